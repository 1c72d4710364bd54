/*
 * Shows the battery level from a battery broadcast as one of ten icons on the ImageView given to
 * the constructor. The level is turned into a whole percent and matched against 10-point bands
 * whose edges fall at 15, 25, and so on up to 95. For example, level 37 of scale 100 gives 37,
 * which is below 45, so battery_40 is shown.
 */
package com.altafen.course.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Bundle;
import android.widget.ImageView;

import com.altafen.app.R;

/**
 * 接收电量广播并更新电池图标
 */
public class BatteryReceiver extends BroadcastReceiver {
	private ImageView batteryView;

	public BatteryReceiver(ImageView batteryView) {
		this.batteryView = batteryView;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// A broadcast without extras leaves the current icon unchanged.
		if (bundle == null) {
			return;
		}
		int current = bundle.getInt(BatteryManager.EXTRA_LEVEL);// 获得当前电量
		int total = bundle.getInt(BatteryManager.EXTRA_SCALE);// 获得总电量
		// Multiplying before dividing keeps integer precision: level 3 of scale 4 gives 75 rather
		// than 0. 75 is not below 75, so battery_80 is shown.
		int percent = current * 100 / total;
		if (percent < 15) {
			batteryView.setImageResource(R.drawable.ic_action_battery_10);
		} else if (percent < 25) {
			batteryView.setImageResource(R.drawable.ic_action_battery_20);
		} else if (percent < 35) {
			batteryView.setImageResource(R.drawable.ic_action_battery_30);
		} else if (percent < 45) {
			batteryView.setImageResource(R.drawable.ic_action_battery_40);
		} else if (percent < 55) {
			batteryView.setImageResource(R.drawable.ic_action_battery_50);
		} else if (percent < 65) {
			batteryView.setImageResource(R.drawable.ic_action_battery_60);
		} else if (percent < 75) {
			batteryView.setImageResource(R.drawable.ic_action_battery_70);
		} else if (percent < 85) {
			batteryView.setImageResource(R.drawable.ic_action_battery_80);
		} else if (percent < 95) {
			batteryView.setImageResource(R.drawable.ic_action_battery_90);
		} else {
			batteryView.setImageResource(R.drawable.ic_action_battery);
		}
	}

}
