/*
 * Sets the owning download's status to 7, then deletes its directory tree.
 */
package com.calvelia.sdk;

final class DeleteTask extends Task {

    DeleteTask(Downloader owner) {
        super(owner);
    }

    @Override
    void run() throws Exception {
        downloader.downloadInfo.setStatus(7);
        FileDeleter.delete(downloader.dir());
    }
}
