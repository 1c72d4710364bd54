/*
 * Cancels the running download and saves status 6 unless the status is already 4, 5 or 7.
 * onPreExecute sets isCancelled so a DownloadTask in progress stops reading, and onPostExecute
 * clears isRunning, so a later start can queue the work again.
 */
package com.calvelia.sdk;

class StopTask extends Task {

    StopTask(Downloader owner) {
        super(owner);
    }

    @Override
    protected void onPreExecute() {
        downloader.isRunning = true;
        downloader.isCancelled.set(true);
        super.onPreExecute();
    }

    @Override
    void run() throws Exception {
        switch (downloader.downloadInfo.getStatus()) {
            case 4:
            case 5:
            case 7:
                break;
            default:
                downloader.downloadInfo.setStatus(6);
                downloader.save();
                break;
        }
    }

    @Override
    protected void onPostExecute(Exception result) {
        downloader.isRunning = false;
        super.onPostExecute(result);
    }
}
