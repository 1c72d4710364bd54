/*
 * Reports the screen width in pixels from display metrics. It keeps the application context when
 * one exists, so an instance does not hold on to an activity.
 */
package com.altafen.utils;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public class ScreenUtil {

    private final Context context;

    private ScreenUtil(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static ScreenUtil getInstance(Context context) {
        return new ScreenUtil(context);
    }

    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
