/*
 * Stand-in for the SDK's media host (MediaServer.MEDIA_HOST / MEDIA_HOST_TEST, JVM properties calvelia.mediaHost
 * and calvelia.mediaHostTest), which cannot be had here: a small NanoHTTPD server on 127.0.0.1 with a free port.
 * It answers the video-info lookups and serves every video's streams (channels low, high, audio at speeds 10, 12,
 * 15): the .96ke config in the format of the native 96k stand-in (stubs/native/96k.c), the AES-128 .ts segments it
 * lists, the playlist and the key. All is computed from stubs/mediahost/videos.json: each video's segment lengths
 * in seconds at normal speed, and per channel the 188-byte TS packets per second.
 */
package stubs.mediahost;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import fi.iki.elonen.NanoHTTPD;

public final class MediaHost extends NanoHTTPD {

    private static final List<String> SPEEDS = Arrays.asList("10", "12", "15");

    private final JsonObject videos, packetsPerSecond;

    public MediaHost(String dataFile) throws IOException {
        super("127.0.0.1", 0);
        try (FileReader reader = new FileReader(dataFile)) {
            JsonObject data = new JsonParser().parse(reader).getAsJsonObject();
            videos = data.getAsJsonObject("videos");
            packetsPerSecond = data.getAsJsonObject("packetsPerSecond");
        }
        start(SOCKET_READ_TIMEOUT, true);
    }

    public String url() {
        return "http://127.0.0.1:" + getListeningPort();
    }

    @Override
    public Response serve(IHTTPSession session) {
        String[] path = session.getUri().substring(1).split("/");
        try {
            if (path.length == 2 && path[0].equals("common")) {
                return info(path[1], session.getParms());
            }
            if (path.length == 5 && path[0].equals("media") && videos.has(path[1]) && packetsPerSecond.has(path[2])
                    && SPEEDS.contains(path[3])) {
                Response response = stream(path[1], path[2], Integer.parseInt(path[3]), path[4]);
                if (response != null) {
                    return response;
                }
            }
            return error(Response.Status.NOT_FOUND, "no such file: " + session.getUri());
        } catch (Exception e) {
            return error(Response.Status.INTERNAL_ERROR, e.toString());
        }
    }

    private Response info(String method, Map<String, String> params) {
        String id = params.get("videoId");
        String index = params.get("index");
        if (!method.equals("getVideoInfo") && !(method.equals("getVideoInfoByIndex") && index != null && index.matches("[1-9][0-9]*"))) {
            return error(Response.Status.BAD_REQUEST, "bad request: " + method);
        }
        if (id == null || !videos.has(id)) {
            return error(Response.Status.NOT_FOUND, "no such video: " + id);
        }
        String base = url() + "/media/" + id + "/";
        JsonObject info = new JsonObject();
        info.addProperty("video_low_url", base + "low/10/index.m3u8");
        info.addProperty("video_high_url", base + "high/10/index.m3u8");
        info.addProperty("mp3_audio_url", base + "audio/10/index.m3u8");
        for (String channel : packetsPerSecond.keySet()) {
            for (String speed : SPEEDS) {
                String key = "96ke_" + channel + (speed.equals("10") ? "" : "_" + speed + "x") + "_url";
                info.addProperty(key, base + channel + "/" + speed + "/" + id + ".96ke");
            }
        }
        return newFixedLengthResponse(Response.Status.OK, "application/json", info.toString());
    }

    /** One file of a stream, or null when it has no such file. */
    private Response stream(String id, String channel, int speed, String file) throws Exception {
        JsonArray lengths = videos.getAsJsonObject(id).getAsJsonArray("segments");
        byte[] key = Arrays.copyOf(MessageDigest.getInstance("MD5").digest((id + "/" + channel + "/" + speed).getBytes("UTF-8")), 16);
        StringBuilder segments = new StringBuilder(), playlist = new StringBuilder();
        double longest = 0;
        for (int i = 0; i < lengths.size(); i++) {
            double seconds = lengths.get(i).getAsDouble() * 10 / speed;
            longest = Math.max(longest, seconds);
            byte[] ts = new byte[188 * (int) Math.ceil(seconds * packetsPerSecond.get(channel).getAsInt())];
            new Random((id + channel + speed + i).hashCode()).nextBytes(ts);
            for (int p = 0; p < ts.length; p += 188) {
                ts[p] = 0x47;
            }
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(ByteBuffer.allocate(16).putInt(12, i).array()));
            ts = cipher.doFinal(ts);
            if (file.equals("seg" + i + ".ts")) {
                return newFixedLengthResponse(Response.Status.OK, "video/MP2T", new ByteArrayInputStream(ts), ts.length);
            }
            segments.append("seg").append(i).append(".ts\n").append(ts.length).append('\n');
            playlist.append(String.format(Locale.US, "#EXTINF:%.3f,\nseg%d.ts\n", seconds, i));
        }
        playlist.insert(0, "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + (int) Math.ceil(longest)
                + "\n#EXT-X-MEDIA-SEQUENCE:0\n#EXT-X-KEY:METHOD=AES-128,URI=\"key\"\n").append("#EXT-X-ENDLIST\n");
        if (file.equals("key")) {
            return newFixedLengthResponse(Response.Status.OK, "application/octet-stream", new ByteArrayInputStream(key), key.length);
        } else if (file.equals("index.m3u8")) {
            return newFixedLengthResponse(Response.Status.OK, "application/x-mpegURL", playlist.toString());
        } else if (file.equals(id + ".96ke")) {
            ByteArrayOutputStream config = new ByteArrayOutputStream();
            config.write("96KE\n".getBytes("UTF-8"));
            config.write(key);
            config.write(("\n" + segments + playlist).getBytes("UTF-8"));
            return newFixedLengthResponse(Response.Status.OK, "application/octet-stream", new ByteArrayInputStream(config.toByteArray()), config.size());
        }
        return null;
    }

    private static Response error(Response.Status status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", status.getRequestStatus());
        answer.addProperty("message", message);
        return newFixedLengthResponse(status, "application/json", answer.toString());
    }
}
