/*
 * Exercises the SDK's MediaServer and DownloadManager under Robolectric against a MediaHost built
 * from stubs/mediahost/videos.json. The static block publishes that host's URL, and a second
 * address, in system properties before any test runs. Each test starts asynchronous work, then
 * drives the main looper with idleUntil until a condition holds, reading results from a Listener,
 * a status map or listDownloadInfo. Download tests call init on the shared DIR, which is emptied
 * only once, when the class loads.
 */
package com.calvelia.sdk;

import android.os.Looper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubs.mediahost.MediaHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SdkTest {
    // "~~~" puts a '+' into the Base64 of any path holding it, as some real download paths do
    static final String DIR = new File("target/sdk-test/dl~~~").getAbsolutePath();
    static final MediaHost HOST;

    static {
        try {
            HOST = new MediaHost("stubs/mediahost/videos.json");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        System.setProperty("calvelia.mediaHost", HOST.url());
        System.setProperty("calvelia.mediaHostTest", "http://127.0.0.1:1"); // nothing listens there
        FileDeleter.delete(DIR);
    }

    /**
     * Keeps the last value of each callback: the JSON overload receives stream lookups, and the
     * String overload receives the URL of a local playlist.
     */
    static class Listener implements MediaServer.OnPreparedListener {
        JSONObject json;
        String url;
        boolean error;

        public void onPrepared(JSONObject result) { json = result; }
        public void onPrepared(String result) { url = result; }
        public void onError() { error = true; }
    }

    /**
     * Runs up to 1000 rounds of idling and 10 ms sleeps, about ten seconds, because under
     * Robolectric a post to the main looper runs only when the test idles it; the final assert
     * turns a timeout into a failure.
     */
    static void idleUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }

    static DownloadInfo info(String id) {
        for (DownloadInfo info : DownloadManager.listDownloadInfo()) {
            if (info.getId().equals(id)) return info;
        }
        return null;
    }

    /**
     * Returns 0 for an id that listDownloadInfo does not hold, so a wait on a status keeps waiting
     * until the download is listed.
     */
    static int status(String id) {
        DownloadInfo info = info(id);
        return info == null ? 0 : info.getStatus();
    }

    static void init() throws Exception {
        boolean[] done = {false};
        DownloadManager.init(DIR, new DownloadManager.OnDownloaderInitCompleteListener() {
            public void onComplete() { done[0] = true; }
            public void onError(Exception e) { }
        });
        idleUntil(() -> done[0]);
    }

    static byte[] get(String url) throws Exception {
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
    }

    @Test
    public void streamLookupHandsOnTheHostsVideoInfo() throws Exception {
        Listener listener = new Listener();
        MediaServer.prepareNetworkStreamAsync("v1002", false, listener);
        idleUntil(() -> listener.json != null);
        assertEquals(MediaServer.MEDIA_HOST + "/media/v1002/high/10/index.m3u8", listener.json.getString("video_high_url"));
    }

    @Test
    public void streamLookupReportsAnUnreachableHostAsError() throws Exception {
        Listener listener = new Listener();
        // setDebugMode is a static call, so the test switches it back off at the end to keep it
        // from later tests.
        MediaServer.setDebugMode(true);
        MediaServer.prepareNetworkStreamAsync("v1002", false, listener);
        idleUntil(() -> listener.error);
        MediaServer.setDebugMode(false);
    }

    @Test
    public void downloadsPausesAllResumesAllStopsAndDeletes() throws Exception {
        init();
        Map<String, Integer> seen = new HashMap<>();
        DownloadManager.setOnDownloadStatusChangedListener(info -> seen.put(info.getId(), info.getStatus()));
        DownloadManager.start("v1001", 1, 10);
        idleUntil(() -> seen.get("v1001.1.10") == 4);
        long bytes = 0;
        for (int i = 0; i < 3; i++) {
            bytes += new File(DIR + "/v1001.1.10/seg" + i + ".ts").length();
        }
        assertEquals(bytes, info("v1001.1.10").getSize());

        DownloadManager.start("v1002", 1, 10);
        // pauseAll, called right after start, must take the new download to 8, and resumeAll must
        // bring it to 4, the status v1001 finished on.
        DownloadManager.pauseAll();
        idleUntil(() -> seen.get("v1002.1.10") == 8);
        DownloadManager.resumeAll();
        idleUntil(() -> seen.get("v1002.1.10") == 4);

        DownloadManager.start("v1002", 2, 15);
        DownloadManager.stop("v1002.2.15");
        idleUntil(() -> seen.get("v1002.2.15") == 6);
        assertEquals(6, status("v1002.2.15"));
        DownloadManager.delete("v1002.2.15");
        idleUntil(() -> seen.get("v1002.2.15") == 7);
        assertEquals(null, info("v1002.2.15"));
        assertFalse(new File(DIR + "/v1002.2.15").exists());
    }

    @Test
    public void downloadOfAnUnknownVideoFails() throws Exception {
        init();
        DownloadManager.start("v404", 3, 12);
        idleUntil(() -> status("v404.3.12") == 5);
    }

    @Test
    public void aSegmentDownloadFromAStalledHostFails() throws Exception {
        init();
        // Uses a backlog of 1 on loopback, so the connection is queued but never accepted or
        // written to, and a read on it gets no data.
        try (ServerSocket stalled = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) { // connects, never answers
            File dir = new File(DIR + "/stalled.1.10");
            dir.mkdirs();
            // Seeds the folder by hand with the file fetched from the host and a db whose first
            // line is a URL on the stalled socket, followed by 3.
            Files.write(new File(dir, "v1001.96ke").toPath(), get(MediaServer.MEDIA_HOST + "/media/v1001/low/10/v1001.96ke"));
            Files.write(new File(dir, "db").toPath(), ("http://127.0.0.1:" + stalled.getLocalPort() + "/v1001.96ke\n3\n").getBytes());
            DownloadManager.start("stalled", 1, 10);
            // Waits 3000 rounds, about 30 seconds, longer than idleUntil's 1000, to leave room for
            // the request on the silent socket to time out.
            for (int i = 0; i < 3000 && status("stalled.1.10") != 5; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertEquals(5, status("stalled.1.10"));
        }
    }

    @Test
    public void playsADownloadOverTheLocalServer() throws Exception {
        init();
        DownloadManager.start("v1002", 3, 12);
        idleUntil(() -> status("v1002.3.12") == 4);
        Listener listener = new Listener();
        // The URL is read right after this call, with no idling, so the test relies on
        // onPrepared(String) having run before the call returns.
        MediaServer.prepareLocalFileAsync(DIR + "/v1002", 3, 12, listener);
        String playlist = new String(get(listener.url), "UTF-8");
        assertTrue(playlist, playlist.startsWith("#EXTM3U") && playlist.contains("\nseg1.ts\n"));
        String base = listener.url.substring(0, listener.url.lastIndexOf('/') + 1);
        // With (?s), the greedy .* keeps only the last URI="..." value in the playlist, so a
        // playlist holding URI="k1" yields k1.
        byte[] key = get(playlist.replaceAll("(?s).*URI=\"([^\"]+)\".*", "$1"));
        byte[] segment = get(base + "seg1.ts");
        assertEquals(new File(DIR + "/v1002.3.12/seg1.ts").length(), segment.length);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The IV holds the number 1 as a 16-byte big-endian value, which HLS uses by default for
        // the segment with media sequence number 1 when the key tag names no IV.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1}));
        byte[] ts = cipher.doFinal(segment);
        // 0x47 is the MPEG-TS sync byte that opens every 188-byte packet, so checking bytes 0 and
        // 188 shows the decryption produced a transport stream.
        assertEquals(0x47, ts[0]);
        assertEquals(0x47, ts[188]);
    }
}
