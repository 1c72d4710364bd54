/*
 * Base for the app's screens. onCreate registers the activity in the shared ActivityStack, sets
 * the layout from initContentView and binds annotated views. It then calls initComponent, initData
 * and addListener in that order, so every hook can use the bound views. The class owns one
 * progress dialog: showLoading or showTextLoading shows it, and cancelLoading closes it half a
 * second later through a handler message. The activity leaves the stack when it finishes or is
 * destroyed.
 */
package com.altafen.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.autolayout.AutoLayoutActivity;

/**
 * 页面基类：加载布局、绑定控件，再依次 initComponent、initData、addListener
 */
public abstract class BaseActivity extends AutoLayoutActivity implements
        AdapterView.OnItemClickListener, OnRefreshListener, OnLoadmoreListener {

    protected abstract int initContentView();

    protected abstract void initComponent();

    protected abstract void initData();

    protected abstract void addListener();

    /**
     * Empty defaults let subclasses override only the list, refresh and load-more callbacks they
     * use.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {

    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {

    }

    /**
     * Only one dialog per activity; showing a new one replaces this reference.
     */
    private ProgressDialog dialog = null;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 1 is the only message sent, by cancelLoading; the current dialog is checked
            // when the message arrives.
            if (msg.what == 1 && dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate, so the activity is listed during its own setup.
        DemoApplication.getInstance().getActivityStack().addActivity(this);
        super.onCreate(savedInstanceState);
        setContentView(initContentView());
        // Binding must follow setContentView, otherwise the ids are not found in the layout.
        ButterKnife.bind(this);
        initComponent();
        initData();
        addListener();
    }

    @Override
    public void finish() {
        super.finish();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Also done in onDestroy; removing an activity that is already gone leaves the list
        // unchanged.
        DemoApplication.getInstance().getActivityStack().removeActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending delayed dismiss so it cannot run after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        DemoApplication.getInstance().getActivityStack().removeActivity(this);
    }

    public void showLoading(Context context) {
        showTextLoading(context, "请稍后...");
    }

    public void showTextLoading(Context context, String message) {
        // A dialog still showing is dismissed first, so two dialogs never stack up.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public void cancelLoading() {
        // If showTextLoading runs within the 500 ms delay, it replaces the dialog field, so the
        // pending message then dismisses the newer dialog.
        mHandler.sendEmptyMessageDelayed(1, 500);
    }

    public void openActivity(Class<?> pClass) {
        startActivity(new Intent(this, pClass));
    }

    public void openActivityAndCloseThis(Class<?> pClass) {
        openActivity(pClass);
        finish();
    }
}
