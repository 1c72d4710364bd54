/*
 * Resolves the stream URL for a download that has none stored yet. onPreExecute sets status 3
 * unless the status is 4 or 7. For other statuses, run requests video info from the media host
 * when url is null or empty. It picks one URL field of the JSON reply by channel and speed, stores
 * it on the Downloader and saves it, so later runs restore it through load.
 */
package com.calvelia.sdk;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

final class GetUrlTask extends Task {

    GetUrlTask(Downloader owner) {
        super(owner);
    }

    @Override
    protected void onPreExecute() {
        int status = downloader.downloadInfo.getStatus();
        if (status != 4 && status != 7) {
            downloader.downloadInfo.setStatus(3);
        }
        super.onPreExecute();
    }

    @Override
    void run() throws Exception {
        int status = downloader.downloadInfo.getStatus();
        if (status != 4 && status != 7) {
            // Skipped when load already restored a URL, so the request is made only while no URL
            // has been saved in the download directory.
            if (downloader.url == null || downloader.url.length() == 0) {
                // Debug mode uses the test host's getVideoInfo endpoint; otherwise
                // getVideoInfoByIndex on the main host is called with index fixed at 1.
                String url = DownloadManager.isDebugMode ? String.format("%s/common/getVideoInfo?videoId=%s", MediaServer.MEDIA_HOST_TEST, downloader.downloadInfo.name) : String.format("%s/common/getVideoInfoByIndex?videoId=%s&index=1", MediaServer.MEDIA_HOST, downloader.downloadInfo.name);
                HttpResponse reponse = new DefaultHttpClient().execute(new HttpGet(url));
                // A reply body that is not JSON, or that lacks the chosen key, throws here or
                // below, and Task.doInBackground then records status 5.
                JSONObject json = new JSONObject(EntityUtils.toString(reponse.getEntity()));
                // Pick the stream URL by channel and playback speed
                switch (downloader.channel) {
                    // Channels 2 and 3 read the keys containing "high" and "audio"; any other
                    // channel, including the default 1, reads the "low" keys. Speeds 12 and 15
                    // pick the matching variant, and any other speed, such as the default 10,
                    // picks the plain key.
                    case 2:
                        switch (downloader.speed) {
                            case 12:
                                downloader.url = json.getString("96ke_high_12x_url");
                                break;
                            case 15:
                                downloader.url = json.getString("96ke_high_15x_url");
                                break;
                            default:
                                downloader.url = json.getString("96ke_high_url");
                        }
                        break;
                    case 3:
                        switch (downloader.speed) {
                            case 12:
                                downloader.url = json.getString("96ke_audio_12x_url");
                                break;
                            case 15:
                                downloader.url = json.getString("96ke_audio_15x_url");
                                break;
                            default:
                                downloader.url = json.getString("96ke_audio_url");
                        }
                        break;
                    default:
                        switch (downloader.speed) {
                            case 12:
                                downloader.url = json.getString("96ke_low_12x_url");
                                break;
                            case 15:
                                downloader.url = json.getString("96ke_low_15x_url");
                                break;
                            default:
                                downloader.url = json.getString("96ke_low_url");
                        }
                }
                downloader.save();
            }
        }
    }
}
