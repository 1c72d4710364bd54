/*
 * Downloads one missing segment per run and queues a new DownloadTask after itself, so a
 * Downloader works through its segment list one segment at a time. onPreExecute sets status 3
 * unless the status is 4 or 7. run totals the bytes of the segments already flagged, takes the
 * first unflagged one, fetches it next to the stored URL and writes it into the download
 * directory. When no segment is left, run sets status 4 and saves, and since the status is then no
 * longer 3, onPostExecute queues nothing more.
 */
package com.calvelia.sdk;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

final class DownloadTask extends Task {

    /**
     * A 64 KiB read buffer; each segment gets a new DownloadTask, so this buffer is never shared
     * between tasks.
     */
    byte[] buffer = new byte[64 * 1024];

    DownloadTask(Downloader owner) {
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
            HttpURLConnection httpURLConnection = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                long receivedSize = 0;
                if (downloader.isCancelled.get()) {
                    return;
                }
                // Sum up finished segments and pick the first one still missing
                Segment targetSegment = null;
                Iterator<Segment> segments = downloader.segments.iterator();
                while (segments.hasNext()) {
                    Segment segment = segments.next();
                    if (segment.isDownloaded) {
                        receivedSize += segment.size;
                    } else {
                        if (targetSegment == null) {
                            targetSegment = segment;
                        }
                    }
                }
                if (targetSegment == null) {
                    downloader.downloadInfo.setStatus(4);
                    downloader.save();
                    return;
                }
                downloader.downloadInfo.startRecord();
                // Resets the running total to finished segments only, so bytes recorded for a
                // segment that was cut off in an earlier run are not counted twice.
                downloader.downloadInfo.downloadSize = receivedSize;
                {
                    // Keeps the stored URL up to and including its last slash and appends the
                    // segment name; for a URL ending in "/a/index.m3u8" and segment "s1.ts" this
                    // requests "/a/s1.ts".
                    URL url = new URL(downloader.url.substring(0, downloader.url.lastIndexOf('/') + 1) + targetSegment.name);
                    httpURLConnection = (HttpURLConnection) url.openConnection();
                    httpURLConnection.setDefaultUseCaches(false);
                    httpURLConnection.setInstanceFollowRedirects(true);
                    httpURLConnection.setConnectTimeout(15000);
                    httpURLConnection.setReadTimeout(15000);
                    is = httpURLConnection.getInputStream();
                }
                {
                    String file = downloader.dir() + "/" + targetSegment.name;
                    // Append is false, so a partial file left by an earlier attempt is overwritten
                    // rather than extended.
                    fos = new FileOutputStream(file, false);
                }
                int length;
                int size = 0;
                while ((length = is.read(buffer)) != -1) {
                    // Cancellation is checked after each read, so a stop or pause takes effect
                    // within one buffer of data, and the segment is left unflagged.
                    if (downloader.isCancelled.get()) {
                        httpURLConnection.disconnect();
                        break;
                    }
                    fos.write(buffer, 0, length);
                    size += length;
                    // Only when record returns true is a progress update published, which reaches
                    // the listener on the UI thread.
                    if (downloader.downloadInfo.record(length)) {
                        publishProgress();
                    }
                }
                if (!downloader.isCancelled.get()) {
                    // A byte count that differs from the saved segment size, such as after a
                    // dropped connection, throws; Task.doInBackground then sets status 5 and
                    // saves, and the segment stays unflagged for the next start.
                    if (size != targetSegment.size) {
                        throw new Exception();
                    }
                    downloader.downloadInfo.downloadSize += targetSegment.size;
                    // Flagging and saving only after the size check is what lets the next
                    // DownloadTask, or a later load, skip this segment.
                    targetSegment.isDownloaded = true;
                    downloader.save();
                }
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    protected void onPostExecute(Exception result) {
        // Queue the next segment while the download is still active
        if (result == null && !downloader.isCancelled.get() && downloader.downloadInfo.getStatus() == 3) {
            downloader.push(new DownloadTask(downloader));
        }
        // The push has to happen before this call: the finished task is still the queue head and
        // still marked running, so push only appends, and the base call then removes the head and
        // starts the new task.
        super.onPostExecute(result);
    }
}
