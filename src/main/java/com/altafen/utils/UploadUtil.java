/*
 * Sends form fields and files as one multipart/form-data POST through a shared OkHttpClient with a
 * 30 s connect timeout and a 60 s read timeout, and returns the trimmed response body. execute
 * blocks until the reply arrives, so the call has to run off the main thread.
 */
package com.altafen.utils;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 文件上传（在后台线程调用）
 */
public class UploadUtil {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();

    /**
     * 以 multipart/form-data 提交表单参数和文件，返回服务器的应答文本
     */
    public static String post(String url, Map<String, String> params, Map<String, File> files) throws IOException {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // A null field value is sent as an empty field rather than passed on.
                builder.addFormDataPart(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        if (files != null) {
            for (Map.Entry<String, File> entry : files.entrySet()) {
                File file = entry.getValue();
                // Every file is sent as application/octet-stream, with its own name as the part's
                // file name, whatever its real type.
                builder.addFormDataPart(entry.getKey(), file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
            }
        }
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        Response response = CLIENT.newCall(request).execute();
        try {
            // A status outside 2xx becomes an IOException carrying the code. The finally block
            // closes the response on both paths.
            if (!response.isSuccessful()) {
                throw new IOException("upload failed: " + response.code());
            }
            return response.body().string().trim();
        } finally {
            response.close();
        }
    }
}
