/*
 * Pause variant of StopTask, with the same cancellation and queue handling, but it saves status 8
 * instead of 6 and leaves statuses 4 through 7 untouched, so resume can restart the download.
 */
package com.calvelia.sdk;

final class PauseTask extends StopTask {

    PauseTask(Downloader owner) {
        super(owner);
    }

    @Override
    void run() throws Exception {
        switch (downloader.downloadInfo.getStatus()) {
            case 4:
            case 5:
            case 6:
            case 7:
                break;
            default:
                downloader.downloadInfo.setStatus(8);
                downloader.save();
                break;
        }
    }
}
