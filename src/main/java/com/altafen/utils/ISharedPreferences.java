/*
 * Reads and writes strings, ints and floats by key in the app's private preferences file. A
 * missing key reads as an empty string, 0 or 0f.
 */
package com.altafen.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存的用户信息和设置
 */
public class ISharedPreferences {

    private final SharedPreferences sp;

    public ISharedPreferences(Context context) {
        sp = context.getSharedPreferences("altafen", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply saves to disk asynchronously, but later reads in this process already see the new
        // value.
        sp.edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        return sp.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public float getFloat(String key) {
        return sp.getFloat(key, 0f);
    }

    public void putFloat(String key, float value) {
        sp.edit().putFloat(key, value).apply();
    }
}
