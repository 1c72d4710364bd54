/*
 * Parses a response body into a QuestionAndAnswerEntity with Gson for the okhttputils Callback
 * base, so subclasses receive the typed object.
 */
package com.altafen.entity;

import android.util.Log;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

public abstract class QuesionCallback extends Callback<QuestionAndAnswerEntity> {


    @Override
    public QuestionAndAnswerEntity parseNetworkResponse(Response response, int id) throws IOException {
        Gson gson = new Gson();
        QuestionAndAnswerEntity questionEntity = null;
        String data = response.body().string();
        questionEntity = gson.fromJson(data,QuestionAndAnswerEntity.class);
        // Runs after parsing, so the raw body is logged only if fromJson did not throw.
        Log.i("114444", "parserHomeCourse: " + data);
        return questionEntity;
    }
}
