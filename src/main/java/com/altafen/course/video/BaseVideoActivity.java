/*
 * Base activity for the video screens. In onCreate it fixes the setup order: layout, view binding,
 * initComponent, initData, addListener, then the haveCutOut hook. It also adds itself to the
 * application's activity stack there, and finish removes it again. A connectivity receiver is
 * registered once in onStart and unregistered in onDestroy. One shared ProgressDialog is shown by
 * showLoading or showTextLoading and is dismissed 500 ms after cancelLoading, through mHandler.
 * The list and refresh callbacks are empty defaults for subclasses to override.
 */
package com.altafen.course.video;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.altafen.base.DemoApplication;
import com.altafen.utils.IToast;
import com.altafen.utils.net.NetBroadcastReceiver;
import com.altafen.utils.net.NetEvent;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.autolayout.AutoLayoutActivity;

/**
 * 视频播放的基类 继承 AutoLayoutActivity
 * */
public abstract class BaseVideoActivity extends AutoLayoutActivity implements
		AdapterView.OnItemClickListener, OnRefreshListener,
		OnLoadmoreListener,NetEvent {
	protected abstract int initContentView();

	protected abstract void initComponent();

	protected abstract void initData();

	protected abstract void addListener();

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {

	}

	@Override
	public void onRefresh(RefreshLayout refreshlayout) {

	}

	@Override
	public void onLoadmore(RefreshLayout refreshlayout) {

	}

	private ProgressDialog dialog=null;

	/**
	 * Created with the activity on the main thread, so message 1 dismisses the dialog on the UI
	 * thread, and only if it is still showing.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				break;
			default:
				break;
			}
		}
	};
	// 广播注册
	private NetBroadcastReceiver netBroadcastReceiver;

	protected void onCreate(Bundle savedInstanceState) {
		// An instance launched with BROUGHT_TO_FRONT still calls super.onCreate, as Android
		// requires, then finishes before inflating a layout or joining the activity stack.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			super.onCreate(savedInstanceState);
			finish();
			return;
		}
		DemoApplication.getInstance().getActivityStack().addActivity(this);
		super.onCreate(savedInstanceState);
		// The layout must be set before ButterKnife.bind, because bind looks its views up in the
		// inflated layout.
		setContentView(initContentView());
		//使用 butterknife
		ButterKnife.bind(this);
		initComponent();
		initData();
		addListener();
		haveCutOut();
	}

	/**
	 * Empty hook that runs last in onCreate, after the listeners are added.
	 */
	public void haveCutOut(){

	}

	protected void onStart() {
		super.onStart();
		//动态注册
		if (netBroadcastReceiver == null) {
			netBroadcastReceiver = new NetBroadcastReceiver();
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			registerReceiver(netBroadcastReceiver, intentFilter);
			//可以设置自己的接口  已在com.altafen.utils.net 中做了实现
			netBroadcastReceiver.setNetEvent(this);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		//反注册
		if (netBroadcastReceiver != null) {
			unregisterReceiver(netBroadcastReceiver);
		}
	}

	/**
	 * Dismissing the dialog here stops it from outliving the activity; removal from the stack
	 * follows super.finish.
	 */
	public void finish() {
		super.finish();
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		DemoApplication.getInstance().getActivityStack().removeActivity(this);
	}

	public void showLoading(Context context) {
			// Each call replaces the field, so cancelLoading and finish dismiss only the newest
			// dialog.
			dialog = new ProgressDialog(context);
			dialog.setMessage("请稍后...");
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
	}

	public void showTextLoading(Context context, String message) {
		dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	public void cancelLoading() {
		// The dismiss runs 500 ms later; a showLoading inside that window makes the new dialog the
		// one that is dismissed.
		mHandler.sendEmptyMessageDelayed(1, 500);
	}

	public void openActivity(Class<?> pClass) {
		Intent intent = new Intent(this, pClass);
		startActivity(intent);
	}

	public void openActivity(Class<?> pClass, Bundle pBundle) {
		Intent intent = new Intent(this, pClass);
		intent.putExtras(pBundle);
		startActivity(intent);
	}

	/**
	 * finish also dismisses any dialog and removes this activity from the stack.
	 */
	public void openActivityAndCloseThis(Class<?> pClass) {
		openActivity(pClass);
		finish();
	}

	public void openActivityAndCloseThis(Class<?> pClass, Bundle pBundle) {
		openActivity(pClass, pBundle);
		finish();
	}

	@Override
	public void onNetChange(int netMobile) {
		// -1 is the value treated as no connection; other values show nothing.
		if (netMobile == -1) {
			IToast.makeText(this,"当前没有网络，请检查");
		}
	}
}
