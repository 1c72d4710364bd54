/*
 * Holds the state of one download and runs its work as a serial queue of Task objects. start
 * queues load, URL lookup, config download and the first segment download. push appends a task,
 * and execute starts the head only when it is not already running. onPostExecute then removes the
 * head and starts the next one, so queued tasks run one after another. A failure clears the queue
 * and sets status 5. The URL, status and segment list persist in a text file named "db" in the
 * download directory, written by save and read back by load.
 */
package com.calvelia.sdk;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

final class Downloader {

    String url = null;
    int channel = 1;
    int speed = 10;
    /**
     * Atomic because running tasks read it on background threads while stop, pause and start set
     * it from the caller side.
     */
    AtomicBoolean isCancelled = new AtomicBoolean(false);
    /**
     * Set by start and cleared only when a StopTask or PauseTask finishes; while it is true,
     * another start just reports the current status to the listener.
     */
    boolean isRunning = false;
    List<Task> tasks = new ArrayList<Task>();
    List<Segment> segments = new ArrayList<Segment>();
    DownloadInfo downloadInfo = new DownloadInfo();
    DownloadManager.OnDownloadStatusChangedListener onDownloadStatusChangedListener;

    Downloader(String name, int channel, int speed, DownloadManager.OnDownloadStatusChangedListener onDownloadStatusChangedListener) {
        // The id joins name, channel and speed, for example "lesson.2.12"; it also names the
        // download directory, so each channel and speed pair keeps its own files.
        this.downloadInfo.id = String.format("%s.%d.%d", name, channel, speed);
        this.downloadInfo.name = name;
        this.channel = channel;
        this.speed = speed;
        this.onDownloadStatusChangedListener = onDownloadStatusChangedListener;
    }

    void start() {
        int status = downloadInfo.getStatus();
        // Downloads at status 4 or 7 are left alone, so start does nothing for them.
        if (status != 4 && status != 7) {
            if (!isRunning) {
                isRunning = true;
                // The flag must be cleared before queueing, since an earlier StopTask left it set
                // and the first DownloadTask would otherwise return at once.
                isCancelled.set(false);
                downloadInfo.stopRecord();
                push(new LoadTask(this));
                push(new GetUrlTask(this));
                push(new DownloadConfigTask(this));
                push(new DownloadTask(this));
            } else {
                if (onDownloadStatusChangedListener != null) {
                    onDownloadStatusChangedListener.onDownloadStatusChanged(downloadInfo);
                }
            }
        }
    }

    void resume() {
        // Downloads at status 6, the status StopTask writes, are not restarted here, while paused
        // or failed ones go through start.
        if (downloadInfo.getStatus() != 6) {
            start();
        }
    }

    void stop() {
        if (isRunning) {
            // After the queue is cleared the stop task becomes the head and execute starts it at
            // once; its onPreExecute sets isCancelled, which the task already executing checks
            // between reads.
            tasks.clear();
            push(new StopTask(this));
        }
    }

    void pause() {
        if (isRunning) {
            tasks.clear();
            push(new PauseTask(this));
        }
    }

    void delete() {
        // Calls stop first, so when a download is running the DeleteTask is queued behind a
        // StopTask.
        stop();
        push(new DeleteTask(this));
    }

    void push(Task task) {
        tasks.add(task);
        execute();
    }

    void execute() {
        // Only the head is ever executed, and its isRunning flag keeps a push from starting it a
        // second time while it is under way.
        if (tasks.size() > 0 && !tasks.get(0).isRunning) {
            tasks.get(0).execute();
        }
    }

    void onPreExecute() {
        if (onDownloadStatusChangedListener != null) {
            onDownloadStatusChangedListener.onDownloadStatusChanged(downloadInfo);
        }
    }

    void onPostExecute(Exception result) {
        if (result != null) {
            // On failure the rest of the queue is dropped, so no later task in the chain runs;
            // status 5 is set again here on the UI thread after doInBackground has saved it.
            tasks.clear();
            downloadInfo.setStatus(5);
        } else {
            if (tasks.size() > 0) {
                // On success the finished head is removed and whatever follows it starts, which is
                // how the DownloadTasks queued by onPostExecute get run.
                tasks.remove(0);
            }
            execute();
        }
        if (onDownloadStatusChangedListener != null) {
            onDownloadStatusChangedListener.onDownloadStatusChanged(downloadInfo);
        }
    }

    void onProgressUpdate() {
        if (onDownloadStatusChangedListener != null) {
            onDownloadStatusChangedListener.onDownloadStatusChanged(downloadInfo);
        }
    }

    void addSegment(String name, long size, boolean isDownloaded) {
        // The first segment added zeroes both totals, so a reload through load rebuilds them
        // instead of adding to old sums.
        if (segments.size() == 0) {
            downloadInfo.downloadSize = 0;
            downloadInfo.size = 0;
        }
        Segment segment = new Segment();
        segment.name = name;
        segment.size = size;
        segment.isDownloaded = isDownloaded;
        downloadInfo.size += segment.size;
        // Example: segments of 100 and 200 bytes with only the first flagged give size 300 and
        // downloadSize 100.
        downloadInfo.downloadSize += segment.isDownloaded ? segment.size : 0;
        segments.add(segment);
    }

    String database() {
        return String.format("%s/db", dir());
    }

    String dir() {
        return String.format("%s/%s", DownloadManager.downloadDir, downloadInfo.id);
    }

    void load() throws Exception {
        BufferedReader bufferedReader = null;
        try {
            File file = new File(database());
            // Without a file, the directory and an empty db file are created and url keeps its
            // current value, null on a first run, which makes GetUrlTask fetch it.
            if (file.exists()) {
                bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                url = bufferedReader.readLine();
                String status = bufferedReader.readLine();
                // A file missing the URL line or the status line leaves the status and the segment
                // list unchanged.
                if (url != null && status != null) {
                    downloadInfo.setStatus(Integer.parseInt(status));
                    segments.clear();
                    // Each segment is stored as three lines: name, size, downloaded flag
                    while (true) {
                        String name = bufferedReader.readLine();
                        String size = bufferedReader.readLine();
                        String isDownloaded = bufferedReader.readLine();
                        if (name == null || size == null || isDownloaded == null) {
                            // A final group with only one or two of its three lines throws, while
                            // a clean end of file after a whole group ends the loop.
                            if (name != null || size != null || isDownloaded != null) {
                                throw new Exception();
                            }
                            break;
                        }
                        // Sizes go through Integer.parseInt, so a non-numeric line or a size above
                        // Integer.MAX_VALUE throws NumberFormatException; any flag value above
                        // zero counts as downloaded.
                        addSegment(name, Integer.parseInt(size), Integer.parseInt(isDownloaded) > 0);
                    }
                }
            } else {
                new File(dir()).mkdirs();
                file.createNewFile();
            }
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    void save() {
        FileOutputStream fileOutputStream = null;
        try {
            StringBuilder stringBuilder = new StringBuilder();
            // While url is still null the file is rewritten empty, which load later reads as no
            // saved state.
            if (url != null) {
                stringBuilder.append(url + "\n");
                stringBuilder.append(String.format("%d\n", downloadInfo.getStatus()));
                Iterator<Segment> segments = this.segments.iterator();
                while (segments.hasNext()) {
                    Segment segment = segments.next();
                    stringBuilder.append(String.format("%s\n", segment.name));
                    stringBuilder.append(String.format("%d\n", segment.size));
                    stringBuilder.append(String.format("%d\n", (segment.isDownloaded ? 1 : 0)));
                }
            }
            fileOutputStream = new FileOutputStream(database(), false);
            fileOutputStream.write(stringBuilder.toString().getBytes());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
