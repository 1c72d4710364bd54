/*
 * Shows an HTML string passed in the intent inside a Tencent X5 WebView and, for course content,
 * reports a playback record to the server. initComponent reads the extras, which also starts
 * loading the HTML. It then sets the title, sends the update request when a course id was given,
 * and configures the web view and its clients. getCourseRecord posts to the add-play-times address
 * and, on success, chains into getUpdateCourseRecord. Both requests send the course id,
 * knowledge-point id and a time of 1. The lifecycle overrides resume, pause and destroy the web
 * view along with the activity.
 */
package com.altafen.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altafen.base.BaseActivity;
import com.altafen.entity.PublicEntity;
import com.altafen.entity.PublicEntityCallback;
import com.altafen.utils.Address;
import com.altafen.utils.SignUtil;
import com.orhanobut.logger.Logger;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ImageAndTxtActivity extends BaseActivity {
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.back_layout)
    LinearLayout backLayout;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.loading)
    TextView loading;
    @BindView(R.id.right_image)
    ImageView rightImage;
    @BindView(R.id.right_layout)
    LinearLayout rightLayout;
    @BindView(R.id.web_view)
    WebView webView;
    private String name;
    /**
     * Holds HTML markup, not an address: it is passed as page data to loadDataWithBaseURL.
     */
    private String url;
    private String type;
    /**
     * 0 means no course was passed, and in that case initComponent sends no playback request.
     */
    private int courseId = 0;
    private int kpointId = 0;

    public void getCourseRecord() {
        try {
            HashMap<String, String> params = new HashMap<>();
            Map<String, String> signedParams = SignUtil.getInstance().addSign(params);
            signedParams.put("courseId", String.valueOf(courseId));
            signedParams.put("kpointId", String.valueOf(kpointId));
            // Each call reports a fixed time value of "1".
            signedParams.put("time", String.valueOf(1));
            OkHttpUtils.post().params(signedParams).url(Address.ADD_COURSE_PLAYERTIMES).build().execute(new PublicEntityCallback() {
                @Override
                public void onResponse(PublicEntity publicEntity, int i) {
                    try {
                        if (publicEntity.isSuccess()) {
                            Logger.d("添加视频进度成功");
                            // The update request runs only after the add request has succeeded, so
                            // the two calls arrive at the server in that order.
                            getUpdateCourseRecord();
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onError(Call call, Exception e, int i) {

                }
            });
        } catch (Exception e) {

        }

    }

    public void getUpdateCourseRecord() {
        try {
            HashMap<String, String> params = new HashMap<>();
            // The same three fields are added after signing, exactly as in getCourseRecord, but
            // they are posted to the play-time address.
            Map<String, String> signedParams = SignUtil.getInstance().addSign(params);
            signedParams.put("courseId", String.valueOf(courseId));
            signedParams.put("kpointId", String.valueOf(kpointId));
            signedParams.put("time", String.valueOf(1));
            OkHttpUtils.post().params(signedParams).url(Address.COURSE_PLAYTIME).build().execute(new PublicEntityCallback() {
                @Override
                public void onResponse(PublicEntity publicEntity, int i) {
                    try {
                        if (publicEntity.isSuccess()) {
                            Logger.d("上传成功");
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onError(Call call, Exception e, int i) {

                }
            });
        } catch (Exception e) {

        }
    }


    @Override
    protected void initData() {

    }

    @Override
    protected int initContentView() {
        return R.layout.activity_image_and_txt;
    }

    @Override
    protected void initComponent() {
        // Must run after the views are bound, because getIntentMessage already calls into webView.
        getIntentMessage();
        titleText.setText(name);
        // Only the update request is sent here; the add request in getCourseRecord is not
        // triggered from this screen.
        if (courseId != 0) {
            getUpdateCourseRecord();
        }
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        // The display flag only has an effect while built-in zoom controls are enabled, and the
        // line above disables them, so no zoom controls appear.
        webView.getSettings().setDisplayZoomControls(true);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                webView.loadUrl(url);
                return true;
            }

        });


        // set the chrome client that hides the loading hint once the page is loaded
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView webView, int progress) {
                // Progress reaches 100 when the page has finished loading; the isFinishing check
                // avoids touching views of an activity that is closing.
                if (progress == 100 && !ImageAndTxtActivity.this.isFinishing()) {//100 means web load is finish
                    loading.setVisibility(View.INVISIBLE);

                    if (View.INVISIBLE == loading.getVisibility()) {

                        if (!ImageAndTxtActivity.this.isFinishing()) {
                            loading.setVisibility(View.VISIBLE);
                        }

                    }
                    // Whatever the intermediate visibility changes do, the hint always ends up
                    // GONE, so it no longer takes layout space.
                    loading.setVisibility(View.GONE);

                }
                super.onProgressChanged(webView, progress);
            }
        });
    }

    /**
     * Reading the extras also starts the page load, so the HTML is already loading before the web
     * view settings in initComponent are applied.
     */
    private void getIntentMessage() {
        name = getIntent().getStringExtra("name");
        url = getIntent().getStringExtra("url");
        courseId = getIntent().getIntExtra("courseId", 0);
        // A null base URL gives relative links and resources in the HTML no base to resolve
        // against.
        kpointId = getIntent().getIntExtra("kpointId", 0);
        /*加载编辑好的html代码*/
        webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
    }

    @Override
    protected void addListener() {

    }

    @OnClick(R.id.back_layout)
    public void onViewClicked() {
        finish();
    }


    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
        // JavaScript is switched on at each resume rather than once at setup.
        webView.getSettings().setJavaScriptEnabled(true);

    }

    @Override
    public void onPause() {
        super.onPause();
        // pause webview
        webView.onPause();
        // Runs after the web view has been paused, together with the activity.
        webView.getSettings().setLightTouchEnabled(false);
    }

    @Override
    public void onDestroy() {
        // The web view is destroyed before super.onDestroy, so it is released while the activity
        // is still tearing down.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

}
