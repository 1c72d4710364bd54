/*
 * Maps each response body onto a SignUpEntity with Gson and logs the raw text; subclasses supply
 * only the result and error handlers.
 */
package com.altafen.entity;

import android.util.Log;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

public abstract class SignUpCallBack extends Callback<SignUpEntity> {
    @Override
    public SignUpEntity parseNetworkResponse(Response response, int id) throws IOException {
        Gson gson = new Gson();
        SignUpEntity signUpEntity = null;
        String data = response.body().string();
        // Invalid JSON throws here, before the log line, and the exception propagates to the
        // caller.
        signUpEntity = gson.fromJson(data,SignUpEntity.class);
        Log.i("114444", "parserHomeCourse: " + data);
        return signUpEntity;
    }
}
