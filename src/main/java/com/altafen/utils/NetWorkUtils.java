/*
 * Reports the active network as -1 (none, or not connected), 0 (any type other than Wi-Fi) or 1
 * (Wi-Fi). isNetworkAvailable is derived from that code.
 */
package com.altafen.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetWorkUtils {

    /** 无网络 -1，移动网络 0，WIFI 1 */
    public static int getNetWorkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return -1;
        }
        // Every connected type other than Wi-Fi, Ethernet included, counts as 0.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 0;
    }

    public static boolean isNetworkAvailable(Context context) {
        return getNetWorkState(context) != -1;
    }
}
