/*
 * Local NanoHTTPD server that feeds a player from a downloaded copy. A .m3u8 request decodes its
 * path into a directory, parses the first .96ke file found there into a Configuration and returns
 * that playlist with every key URI rewritten to this server's /file.key. The configuration is
 * kept, and .key and .ts requests are answered from it, so the playlist has to be fetched first.
 * Unmatched requests, or any exception, fall back to NanoHTTPD's default response.
 */
package com.calvelia.sdk;

import android.util.Base64;

import fi.iki.elonen.NanoHTTPD.IHTTPSession;
import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoHTTPD.Response;
import fi.iki.elonen.NanoHTTPD.Response.Status;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;

final class HttpServer extends NanoHTTPD {

    private Configuration configuration = null;

    HttpServer() {
        // Port 0 lets the system pick a free port, which getListeningPort reports afterwards.
        super(0);
    }

    @Deprecated
	@Override	
    public Response serve(IHTTPSession session) {
        Response response = null;
        try {
            String uri = session.getUri();
            if (uri.endsWith(".key")) {
                // Sends a fixed length of 16 bytes of the key; if no playlist has been served yet,
                // configuration is null, the exception is caught and the default response is sent.
                response = newFixedLengthResponse(Status.OK, "text/plain", new java.io.ByteArrayInputStream(configuration.key), 16);
            } else if (uri.endsWith(".ts")) {
                File file = new File(configuration.dir + uri);
                // Serve only segments inside the download's directory
                if (file.getCanonicalPath().startsWith(new File(configuration.dir).getCanonicalPath() + File.separator)) {
                    FileInputStream fis = new FileInputStream(file);
                    response = newFixedLengthResponse(Status.OK, "video/MP2T", fis, file.length());
                }
            } else if (uri.endsWith(".m3u8")) {
                // The playlist path is the Base64-encoded download directory name
                uri = uri.substring(1, uri.length() - 5);
                String dir = new String(Base64.decode(uri, Base64.URL_SAFE), "UTF-8");
                File[] files = new File(dir).listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File pathname) {
                        return pathname.getName().endsWith(".96ke");
                    }
                });
                if (files.length > 0) {
                    configuration = Configuration.parse(files[0].getAbsolutePath());
                    // Point the key URI at this local server
                    String playlist = configuration.m3u8.replaceAll("URI=\"[^\"]+\"", String.format("URI=\"http://localhost:%d/file.key\"", getListeningPort()));
                    response = newFixedLengthResponse(Status.OK, "application/x-mpegURL", playlist);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (response == null) {
                response = super.serve(session);
            }
        }
        return response;
    }
}
