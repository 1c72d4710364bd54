/*
 * Receives connectivity-change broadcasts and, once a NetEvent has been set, passes it the
 * NetWorkUtils code: -1 for none, 0 for non-Wi-Fi, 1 for Wi-Fi.
 */
package com.altafen.utils.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.altafen.utils.NetWorkUtils;

/**
 * 网络变化广播，把网络状态交给 NetEvent
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    private NetEvent netEvent;

    public void setNetEvent(NetEvent netEvent) {
        this.netEvent = netEvent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored, and so is any broadcast that arrives before a NetEvent is
        // set.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) && netEvent != null) {
            netEvent.onNetChange(NetWorkUtils.getNetWorkState(context));
        }
    }
}
