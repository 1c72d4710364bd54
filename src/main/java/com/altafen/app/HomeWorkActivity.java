/*
 * Shows one homework assignment and submits the user's answer. The intent supplies id and planId;
 * getDetail posts them and fills in the name, deadline and HTML description. Submitting needs
 * non-empty text. Without a picked image, submit posts the text with an empty url. With one,
 * upload posts the image file first and passes the upload's response body to submit as url.
 * picPath, set in onActivityResult, decides between the two paths, and a successful submit closes
 * the screen.
 */
package com.altafen.app;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altafen.base.BaseActivity;
import com.altafen.entity.EntityTrainPublic;
import com.altafen.entity.PublicEntity;
import com.altafen.entity.PublicEntityCallback;
import com.altafen.entity.TrainEntity;
import com.altafen.entity.TrianEntityCallback;
import com.altafen.utils.Address;
import com.altafen.utils.ClickUtil;
import com.altafen.utils.ILog;
import com.altafen.utils.IToast;
import com.altafen.utils.SignUtil;
import com.tencent.smtt.sdk.WebView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 作业详情与提交
 */
public class HomeWorkActivity extends BaseActivity {
    @BindView(R.id.back_layout)
    LinearLayout backLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.right_image)
    ImageView rightImage;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.right_layout)
    LinearLayout rightLayout;
    @BindView(R.id.home_work_name)
    TextView homeWorkName;
    @BindView(R.id.home_work_time)
    TextView homeWorkTime;
    @BindView(R.id.home_work_webview)
    WebView homeWorkWebview;
    @BindView(R.id.ed_home_work)
    EditText edHomeWork;
    @BindView(R.id.button_input)
    TextView buttonInput;
    @BindView(R.id.pic)
    ImageView pic;
    @BindView(R.id.tijiao)
    TextView tijiao;
    /**
     * id and planId default to 0 when the intent lacks them, and both go with the detail request
     * and the submit request.
     */
    private int id;
    private int planId;
    /**
     * Null until an image is picked; the tijiao branch checks it to choose between submit and
     * upload.
     */
    private String picPath;

    @Override
    protected int initContentView() {
        return R.layout.activity_home_work;
    }

    @Override
    protected void initComponent() {
        titleText.setText("作业");
        id = getIntent().getIntExtra("id", 0);
        planId = getIntent().getIntExtra("planId", 0);
    }

    @Override
    protected void initData() {
        getDetail();
    }

    @Override
    protected void addListener() {

    }

    private void getDetail() {
        try {
            Map<String, String> map = SignUtil.getInstance().addSign(new HashMap<String, String>());
            map.put("id", String.valueOf(id));
            map.put("planId", String.valueOf(planId));
            ILog.i(Address.HOME_WORK_DETAIL + "?" + map + "--------------- 作业详情");
            // The reply arrives as a TrainEntity; a request failure only shows a retry toast.
            OkHttpUtils.post().params(map).url(Address.HOME_WORK_DETAIL).build().execute(new TrianEntityCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    IToast.makeText(HomeWorkActivity.this, "获取数据失败，请重试");
                }

                @Override
                public void onResponse(TrainEntity response, int i) {
                    try {
                        if (response.isSuccess()) {
                            EntityTrainPublic homework = response.getEntity();
                            homeWorkName.setText(homework.getName());
                            // The deadline is shown as the end time followed by a fixed suffix.
                            homeWorkTime.setText(homework.getEndTime() + " 截止");
                            // A null base URL with text/html renders the description string as
                            // markup in the WebView.
                            homeWorkWebview.loadDataWithBaseURL(null, homework.getDescription(), "text/html", "utf-8", null);
                        } else {
                            IToast.makeText(HomeWorkActivity.this, response.getMessage());
                        }
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    @OnClick({R.id.back_layout, R.id.button_input, R.id.tijiao})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.button_input:
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                // Request code 1 is the one onActivityResult looks for.
                startActivityForResult(intent, 1);
                break;
            case R.id.tijiao:
                // A tap that ClickUtil reports as too fast is ignored before any request starts.
                if (ClickUtil.isFastClick()) {
                    break;
                }
                // The text is trimmed first, so whitespace-only input counts as empty and is
                // rejected.
                String content = edHomeWork.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    IToast.makeText(this, "请输入作业内容");
                } else if (picPath == null) {
                    submit(content, "");
                } else {
                    upload(content);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            // The Uri path is only the fallback; the DATA column replaces it when the query
            // returns a row with a non-null value.
            picPath = uri.getPath();
            Cursor c = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (c != null) {
                if (c.moveToFirst() && c.getString(0) != null) {
                    picPath = c.getString(0);
                }
                // The cursor is closed on every path where the query returned one.
                c.close();
            }
            // decodeFile returns null for a file it cannot read, which leaves the ImageView empty
            // while picPath stays set.
            pic.setImageBitmap(BitmapFactory.decodeFile(picPath));
        }
    }

    /**
     * 先上传图片，再提交作业
     */
    private void upload(final String content) {
        File file = new File(picPath);
        // Checked before showLoading, so a missing file never leaves a loading indicator up.
        if (!file.exists()) {
            IToast.makeText(this, "图片不存在");
            return;
        }
        showLoading(this);
        Map<String, String> map = SignUtil.getInstance().addSign(new HashMap<String, String>());
        map.put("base", "homework");
        map.put("param", "pic");
        // The file goes under the form field fileupload, together with the signed base and param
        // fields.
        OkHttpUtils.post().url(Address.TOPIC_PIC).addFile("fileupload", file.getName(), file).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                cancelLoading();
                IToast.makeText(HomeWorkActivity.this, "上传失败");
            }

            @Override
            public void onResponse(String response, int i) {
                // The raw response string becomes the url field. The loading indicator is not
                // cancelled here; submit shows it again, and its callbacks cancel it.
                submit(content, response);
            }
        });
    }

    private void submit(String content, String url) {
        try {
            showLoading(this);
            Map<String, String> map = SignUtil.getInstance().addSign(new HashMap<String, String>());
            map.put("id", String.valueOf(id));
            map.put("planId", String.valueOf(planId));
            map.put("content", content);
            // url is the empty string when no image was chosen.
            map.put("url", url);
            ILog.i(Address.HOME_WORK_TIJIAO + "?" + map + "--------------- 提交作业");
            OkHttpUtils.post().params(map).url(Address.HOME_WORK_TIJIAO).build().execute(new PublicEntityCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    // A failed submit only hides the loading indicator; the screen stays open with
                    // the typed content.
                    cancelLoading();
                }

                @Override
                public void onResponse(PublicEntity response, int i) {
                    cancelLoading();
                    // The server message is shown whether or not the submit succeeded; only
                    // success closes the screen.
                    IToast.makeText(HomeWorkActivity.this, response.getMessage());
                    if (response.isSuccess()) {
                        finish();
                    }
                }
            });
        } catch (Exception e) {
        }
    }
}
