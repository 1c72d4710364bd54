/*
 * Shows a short toast with the given text from the given context.
 */
package com.altafen.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 短提示
 */
public class IToast {

    public static void makeText(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
