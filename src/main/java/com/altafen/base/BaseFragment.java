/*
 * Base for fragments, following the same pattern as BaseActivity. onCreateView inflates the layout
 * from initContentView, binds annotated views to that root, and runs initComponent, initData and
 * addListener in order before returning the view. It owns one progress dialog that showLoading
 * replaces and cancelLoading dismisses 500 ms later through a handler message. onDestroy drops any
 * pending message and closes a dialog that is still showing.
 */
package com.altafen.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Fragment 基类：加载布局、绑定控件，再依次 initComponent、initData、addListener
 */
public abstract class BaseFragment extends Fragment implements
        AdapterView.OnItemClickListener, OnRefreshListener, OnLoadmoreListener {

    protected abstract int initContentView();

    protected abstract void initComponent();

    protected abstract void initData();

    protected abstract void addListener();

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {

    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {

    }

    private ProgressDialog dialog = null;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1 && dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(initContentView(), container, false);
        ButterKnife.bind(this, view);
        // These hooks run each time the view is created, so initData runs again when the
        // fragment's view is rebuilt.
        initComponent();
        initData();
        addListener();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void showLoading(Context context) {
        // The previous dialog is closed before the field is replaced, otherwise it could no longer
        // be dismissed through this class.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new ProgressDialog(context);
        dialog.setMessage("请稍后...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public void cancelLoading() {
        // The handler reads the dialog field on delivery, so it closes whichever dialog is current
        // at that moment.
        mHandler.sendEmptyMessageDelayed(1, 500);
    }

    public void openActivity(Class<?> pClass) {
        startActivity(new Intent(getActivity(), pClass));
    }
}
