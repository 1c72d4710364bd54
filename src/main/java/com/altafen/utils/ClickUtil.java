/*
 * Global click throttle: isFastClick reports whether less than one second has passed since the
 * last accepted click, using static state shared by every caller.
 */
package com.altafen.utils;

import android.os.SystemClock;

/**
 * 防止过快点击
 */
public class ClickUtil {

    private static final long MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Starts one delay before zero, so even a first call at elapsed time 0 gets a delta of 1000
     * and is accepted.
     */
    private static long lastClickTime = -MIN_CLICK_DELAY_TIME;

    /** 距上次点击不足 1 秒时返回 true */
    public static boolean isFastClick() {
        long time = SystemClock.elapsedRealtime();
        long delta = time - lastClickTime;
        // Rejected calls do not move lastClickTime. For example, with the last click accepted at
        // 5000 ms, a call at 5600 gets 600 and is rejected, and a call at 6000 gets 1000 and is
        // accepted; a negative delta counts as a new click.
        if (delta >= 0 && delta < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
