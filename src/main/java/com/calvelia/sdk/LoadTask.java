/*
 * Runs its downloader's load as this task's work.
 */
package com.calvelia.sdk;

final class LoadTask extends Task {

    LoadTask(Downloader owner) {
        super(owner);
    }

    @Override
    void run() throws Exception {
        downloader.load();
    }
}
