/*
 * Lazily created singleton that asks the MediaServer SDK to prepare a media source and passes the
 * resulting playback URL to a caller's listener. Each of the four public setters stores its
 * listener in a field and starts an asynchronous prepare. The three network variants read one key
 * from the JSON the SDK returns: video_low_url, video_high_url or mp3_audio_url. The local variant
 * passes the SDK's string result straight through. Each listener is held in a single field, so if
 * a second request of the same kind starts before the first returns, both results go to the newer
 * listener. SDK errors and missing keys produce no callback at all.
 */
package com.altafen.course.video;

import android.os.Environment;

import com.calvelia.sdk.MediaServer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频播放地址获取工具类
 */
public class NSKUtils {
    private static NSKUtils instance;
    /**
     * These strings are the JSON keys read from the SDK result, so changing one changes which
     * entry is delivered.
     */
    public String VIDEO_LOW_URL = "video_low_url";//视频 非高清
    public String VIDEO_HIGH_URL = "video_high_url";//视频  高清
    public String MP3_AUDIO_URL = "mp3_audio_url";//MP3音频
    protected NskStandardResultUrlListener nskStandardResultUrlListener;
    protected NskHDResultUrlListener nskHDResultUrlListener;
    protected NskAudioResultUrlListener nskAudioResultUrlListener;
    protected NskLocalResultUrlListener nskLocalResultUrlListener;
    public static String DOWNLOAD96K_LOW_URL = "96k_low_url";// 96k 视频非高清
    public static String DOWNLOAD96K_HIGH_URL = "96k_high_url";// 96k 视频高清
    public static String DOWNLOAD96K_AUDIO_URL = "96k_audio_url";// 96k 音频

    public interface NskStandardResultUrlListener {
        void nskStandardResultUrl(String url);
    }

    public interface NskHDResultUrlListener {
        void nskHDResultUrl(String url);
    }

    public interface NskAudioResultUrlListener {
        void nskAudioResultUrl(String url);
    }

    public interface NskLocalResultUrlListener {
        void nskLocalResultUrl(String url);
    }

    /**
     * Locking on the class means concurrent first calls still create only one instance, but every
     * call pays for the lock.
     */
    public static NSKUtils getInstance() {
        synchronized (NSKUtils.class) {
            if (instance == null) {
                instance = new NSKUtils();
            }
            return instance;
        }
    }

    /**
     * 获取非高清的播放地址
     *
     * @param nskStandardResultUrlListener
     * @param path
     */
    public void setNskStandardResultUrlListener(NskStandardResultUrlListener nskStandardResultUrlListener, String path) {
        // The listener must be stored before the request starts, because the callback reads this
        // field when the result arrives.
        this.nskStandardResultUrlListener = nskStandardResultUrlListener;
        getStandardNetUrl(path);
    }


    private void getStandardNetUrl(String path) {
        MediaServer.setDebugMode(false);
        // Network streams answer through the JSONObject form of onPrepared; the String form is
        // ignored here.
        MediaServer.prepareNetworkStreamAsync(path, false, new MediaServer.OnPreparedListener() {
            @Override
            public void onPrepared(JSONObject jsonObject) {
                try {
                    // getString throws when the key is absent. The exception is printed and the
                    // listener is never called, so callers get no result in that case.
                    nskStandardResultUrlListener.nskStandardResultUrl(jsonObject.getString(VIDEO_LOW_URL));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPrepared(String command) {
            }

            @Override
            public void onError() {

            }
        });
    }


    /**
     * 获取高清的播放地址
     *
     * @param nskHDResultUrlListener
     * @param path
     */
    public void setNskHDResultUrlListener(NskHDResultUrlListener nskHDResultUrlListener, String path) {
        // Works like the standard variant but reads the high-definition key into its own listener
        // field.
        this.nskHDResultUrlListener = nskHDResultUrlListener;
        getHDNetUrl(path);
    }

    private void getHDNetUrl(String path) {
        MediaServer.setDebugMode(false);
        MediaServer.prepareNetworkStreamAsync(path, false, new MediaServer.OnPreparedListener() {
            @Override
            public void onPrepared(JSONObject jsonObject) {
                try {
                    nskHDResultUrlListener.nskHDResultUrl(jsonObject.getString(VIDEO_HIGH_URL));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPrepared(String command) {
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 获取音频的播放地址
     *
     * @param nskAudioResultUrlListener
     * @param path
     */
    public void setNskAudioResultUrlListener(NskAudioResultUrlListener nskAudioResultUrlListener, String path) {
        // Works like the standard variant but reads the MP3 audio key into its own listener field.
        this.nskAudioResultUrlListener = nskAudioResultUrlListener;
        getAudioNetUrl(path);
    }

    private void getAudioNetUrl(String path) {
        MediaServer.setDebugMode(false);
        MediaServer.prepareNetworkStreamAsync(path, false, new MediaServer.OnPreparedListener() {
            @Override
            public void onPrepared(JSONObject jsonObject) {
                try {
                    nskAudioResultUrlListener.nskAudioResultUrl(jsonObject.getString(MP3_AUDIO_URL));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPrepared(String command) {
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 获取本地播放地址
     *
     * @param nskLocalResultUrlListener
     * @param path
     */
    public void setNskLocalResultUrlListener(NskLocalResultUrlListener nskLocalResultUrlListener, String path) {
        // Local playback uses its own listener field, so it does not interfere with the network
        // requests.
        this.nskLocalResultUrlListener = nskLocalResultUrlListener;
        getLocalUrl(path);
    }

    //获取本地视频的url
    private void getLocalUrl(String path) {
        MediaServer.setDebugMode(false);
        // The file path joins the external storage root, DOWNLOAD_FILE_NAME and path. For example,
        // a root of /sdcard and path lesson1 give /sdcard/268videodownload/lesson1.
        // DOWNLOAD_FILE_NAME is an instance field set at construction, so it is ready here even
        // though it is declared last.
        MediaServer.prepareLocalFileAsync(Environment.getExternalStorageDirectory().getPath() + DOWNLOAD_FILE_NAME + path, 1, 10, new MediaServer.OnPreparedListener() {
            @Override
            public void onPrepared(JSONObject jsonObject) {
            }

            // Local files answer through the String form of onPrepared, the reverse of the network
            // calls.
            @Override
            public void onPrepared(String command) {
                try {
                    // The catch also covers exceptions thrown inside the caller's listener, which
                    // are printed and go no further.
                    nskLocalResultUrlListener.nskLocalResultUrl(command);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    private static String getStandardDownloadUrl(String path) {
        return null;
    }
    private static String getHDDownloadUrl(String path) {
        return null;
    }
    private static String getAudioDownloadUrl(String audioURL) {
        return null;
    }


    /**
     * 视频下载的路径
     */
    public String DOWNLOAD_FILE_NAME = "/268videodownload/";
}
