/*
 * Base step of a Downloader's serial queue: subclasses override run, which executes on a
 * background thread, while the UI-thread hooks set isRunning and forward to the Downloader. An
 * exception from run sets status 5, saves, and is returned so the Downloader clears its queue.
 */
package com.calvelia.sdk;

import android.os.AsyncTask;

class Task extends AsyncTask<Void, Void, Exception> {

    Downloader downloader;
    boolean isRunning = false;

    Task(Downloader owner) {
        this.downloader = owner;
    }

    @Override
    protected void onPreExecute() {
        isRunning = true;
        downloader.onPreExecute();
    }

    @Override
    protected Exception doInBackground(Void... params) {
        try {
            run();
            return null;
        } catch (Exception exception) {
            exception.printStackTrace();
            downloader.downloadInfo.setStatus(5);
            downloader.save();
            return exception;
        }
    }

    @Override
    protected void onPostExecute(Exception result) {
        isRunning = false;
        downloader.onPostExecute(result);
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        downloader.onProgressUpdate();
    }

    void run() throws Exception {
    }
}
