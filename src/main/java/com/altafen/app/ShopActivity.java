/*
 * Shows the points mall as a web page whose title follows the page that finished loading, and
 * turns the back button into web-history navigation. initComponent enables JavaScript and installs
 * the title-switching client. It then loads the mall address with the saved token as a query
 * parameter. onViewClicked steps back through earlier pages before closing the activity.
 */
package com.altafen.app;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altafen.base.BaseActivity;
import com.altafen.base.DemoApplication;
import com.altafen.utils.Address;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 积分商城（网页）：礼品列表、礼品详情、兑换都在网页里，标题随页面变
 */
public class ShopActivity extends BaseActivity {

    @BindView(R.id.back_layout)
    LinearLayout backLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.web_view)
    WebView webView;

    @Override
    protected int initContentView() {
        return R.layout.activity_web_page;
    }

    @Override
    protected void initComponent() {
        titleText.setText("积分商城");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The detail prefix is tested first, then the exchange prefix; any other URL,
                // including a return to the list, resets the title to the mall.
                if (url.startsWith(Address.GOODE_DETAIL)) {
                    titleText.setText("礼品详情");
                } else if (url.startsWith(Address.GOOD_EXCHANGE)) {
                    titleText.setText("礼品兑换");
                } else {
                    titleText.setText("积分商城");
                }
            }
        });
        // The token comes from the shared preferences object that DemoApplication creates in its
        // onCreate.
        String token = DemoApplication.getInstance().iSharedPreferences.getString("token");
        webView.loadUrl(Address.INTEGER_SHOP + "?token=" + token);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void addListener() {

    }

    @OnClick(R.id.back_layout)
    public void onViewClicked() {
        // The activity closes only when the web view has no earlier page to return to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }
}
