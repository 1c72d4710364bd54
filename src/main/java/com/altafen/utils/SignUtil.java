/*
 * Adds the saved login token to a request's parameter map in place and returns that same map; a
 * missing or empty token adds nothing.
 */
package com.altafen.utils;

import android.text.TextUtils;

import com.altafen.base.DemoApplication;

import java.util.Map;

/**
 * 请求公共参数：每个请求都带上登录时保存的 token（未登录时不带）
 */
public class SignUtil {

    private static final SignUtil INSTANCE = new SignUtil();

    public static SignUtil getInstance() {
        return INSTANCE;
    }

    public Map<String, String> addSign(Map<String, String> map) {
        String token = DemoApplication.getInstance().iSharedPreferences.getString("token");
        if (!TextUtils.isEmpty(token)) {
            map.put("token", token);
        }
        return map;
    }
}
