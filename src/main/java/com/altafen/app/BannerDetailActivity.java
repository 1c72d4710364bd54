/*
 * Opens a page in a WebView, with the title and address taken from the intent extras title and
 * url; the back button closes the screen.
 */
package com.altafen.app;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altafen.base.BaseActivity;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 首页轮播图的详情页：extra "title" 为标题，"url" 为页面地址
 */
public class BannerDetailActivity extends BaseActivity {

    @BindView(R.id.back_layout)
    LinearLayout backLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.right_image)
    ImageView rightImage;
    @BindView(R.id.right_layout)
    LinearLayout rightLayout;
    @BindView(R.id.web_view)
    WebView webView;

    @Override
    protected int initContentView() {
        return R.layout.activity_web_page;
    }

    @Override
    protected void initComponent() {
        // A missing title extra yields null, which leaves the title empty.
        titleText.setText(getIntent().getStringExtra("title"));
        // A plain WebViewClient is set before loadUrl so that the page and the links it follows
        // load inside this view.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void addListener() {

    }

    @OnClick(R.id.back_layout)
    public void onViewClicked() {
        finish();
    }
}
