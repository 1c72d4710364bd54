/*
 * Public entry points a player uses to get a playable source. prepareLocalFileAsync restarts one
 * shared HttpServer and hands the listener a localhost playlist URL built from the download id.
 * prepareNetworkStreamAsync fetches video info JSON on a background thread and passes it to the
 * listener on the UI thread, or calls onError. A shared index counter chooses which info entry is
 * requested and moves forward on each reconnect.
 */
package com.calvelia.sdk;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.util.Base64;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public final class MediaServer {

    /** The media host; set from the JVM property calvelia.mediaHost (debug host: calvelia.mediaHostTest). */
    static final String MEDIA_HOST = System.getProperty("calvelia.mediaHost", "http://v.media-host.example");
    static final String MEDIA_HOST_TEST = System.getProperty("calvelia.mediaHostTest", "http://vtest.media-host.example");

    /**
     * When set, network requests use the test host's getVideoInfo endpoint, which takes no index.
     */
    private static boolean isDebugMode = false;
    /**
     * Sent to getVideoInfoByIndex; it starts at 1 and is only ever increased, once per reconnect.
     */
    private static int index = 1;

    private static HttpServer httpServer;

    public static void setDebugMode(boolean enabled) {
        isDebugMode = enabled;
    }

    @SuppressLint("DefaultLocale")
    public synchronized static void prepareLocalFileAsync(String name, int channel, int speed, final OnPreparedListener listener) {
        try {
            // An earlier server is stopped first, so this class keeps at most one local server and
            // port, and URLs handed out before then stop working.
            if (httpServer != null) {
                httpServer.stop();
                httpServer = null;
            }
            httpServer = new HttpServer();
            httpServer.start();
            if (listener != null) {
                // The path is the URL-safe Base64, without line breaks, of "name.channel.speed",
                // the same id Downloader builds; HttpServer decodes it back when the playlist is
                // requested.
                listener.onPrepared(String.format("http://localhost:%d/%s.m3u8", httpServer.getListeningPort(), Base64.encodeToString(String.format("%s.%d.%d", name, channel, speed).getBytes(), Base64.NO_WRAP | Base64.URL_SAFE)));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError();
            }
        }
    }

    @SuppressLint("DefaultLocale")
    public synchronized static void prepareNetworkStreamAsync(final String name, final boolean reconnect, final OnPreparedListener listener) {
        try {
            new AsyncTask<Void, Void, JSONObject>() {
                @Override
                protected JSONObject doInBackground(Void... params) {
                    // Locking on the class orders the index update and request against the
                    // synchronized static methods and other reconnects, so two reconnects cannot
                    // read the same index.
                    synchronized (MediaServer.class) {
                        JSONObject json = null;
                        try {
                            if (reconnect) {
                                index++;
                                // If the increment overflows and wraps index below zero, Math.max
                                // pulls it back to 1.
                                index = Math.max(index, 1);
                            }
                            DefaultHttpClient client = new DefaultHttpClient();
                            HttpResponse httpResponse = isDebugMode ? client.execute(new HttpGet(String.format("%s/common/getVideoInfo?videoId=%s", MEDIA_HOST_TEST, name)))
                                    : client.execute(new HttpGet(String.format("%s/common/getVideoInfoByIndex?videoId=%s&index=%d", MEDIA_HOST, name, index)));
                            json = new JSONObject(EntityUtils.toString(httpResponse.getEntity()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Any failure leaves json null, which onPostExecute turns into onError.
                        return json;
                    }
                }

                @Override
                protected void onPostExecute(JSONObject result) {
                    if (listener != null && result != null) {
                        listener.onPrepared(result);
                    } else if (listener != null) {
                        listener.onError();
                    }
                }
            }.execute();
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError();
            }
        }
    }

    public static interface OnPreparedListener {
        void onPrepared(JSONObject result);

        void onPrepared(String result);

        void onError();
    }
}
