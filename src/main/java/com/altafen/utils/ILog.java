/*
 * Logs info lines under one fixed tag; a null message is logged as the text null.
 */
package com.altafen.utils;

import android.util.Log;

/**
 * 日志
 */
public class ILog {

    private static final String TAG = "altafen";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
