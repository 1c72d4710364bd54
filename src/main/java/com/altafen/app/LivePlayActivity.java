package com.altafen.app;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altafen.base.BaseActivity;

/**
 * 直播间：CC 直播登录（DWLive）成功后进入
 */
public class LivePlayActivity extends BaseActivity {
    @BindView(R.id.back_layout)
    LinearLayout backLayout;
    @BindView(R.id.title_text)
    TextView titleText;

    @Override
    protected int initContentView() {
        return R.layout.activity_live_play;
    }

    @Override
    protected void initComponent() {
        titleText.setText(R.string.live);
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
