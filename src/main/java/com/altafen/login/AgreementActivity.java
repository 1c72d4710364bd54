/*
 * Shows the user agreement by loading Address.USER_AGREEMENT into the Tencent X5 WebView as soon
 * as the views are bound, and finishes the activity when the back area is tapped.
 */
package com.altafen.login;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altafen.app.R;
import com.altafen.base.BaseActivity;
import com.altafen.utils.Address;
import com.tencent.smtt.sdk.WebView;

/**
 * 用户协议
 */
public class AgreementActivity extends BaseActivity {

    @BindView(R.id.back_layout)
    LinearLayout backLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected int initContentView() {
        return R.layout.activity_agreement;
    }

    @Override
    protected void initComponent() {
        // The page is loaded in initComponent, so loading starts together with the screen rather
        // than in initData.
        webView.loadUrl(Address.USER_AGREEMENT);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void addListener() {

    }

    /**
     * Only back_layout is bound to this handler, so the view argument is not checked.
     */
    @OnClick(R.id.back_layout)
    public void onClick(View view) {
        finish();
    }
}
