package com.altafen.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示：new ToastUtil(context, text, duration) 即显示，duration 为 Toast.LENGTH_SHORT(0) 或 LENGTH_LONG(1)
 */
public class ToastUtil {

    public ToastUtil(Context context, String text, int duration) {
        Toast.makeText(context, text, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
