/*
 * Follows the same parsing path for list payloads: the full body is read as text and mapped onto
 * PublicListEntity with a new Gson instance on each call.
 */
package com.altafen.entity;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Response;

public abstract class PublicListEntityCallback extends Callback<PublicListEntity> {
    @Override
    public PublicListEntity parseNetworkResponse(Response response, int id) throws IOException {
        Gson gson = new Gson();
        PublicListEntity publicEntity = null;
        String data = response.body().string();
        publicEntity = gson.fromJson(data,PublicListEntity.class);
        return publicEntity;
    }
}
