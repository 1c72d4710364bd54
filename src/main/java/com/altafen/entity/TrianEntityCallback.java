/*
 * Reads each response body as text, maps it onto a TrainEntity with a fresh Gson, logs the body
 * and returns the object to the subclass's handlers.
 */
package com.altafen.entity;

import android.util.Log;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

public abstract class TrianEntityCallback extends Callback<TrainEntity> {

    @Override
    public TrainEntity parseNetworkResponse(Response response, int id) throws IOException {
        Gson gson = new Gson();
        TrainEntity trainEntity = null;
        String data = response.body().string();
        trainEntity = gson.fromJson(data,TrainEntity.class);
        Log.i("114444", "parserHomeCourse: " + data);
        return trainEntity;
    }
}
