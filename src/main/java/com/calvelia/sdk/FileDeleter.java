/*
 * Deletes a path recursively, children first, because a directory must be empty to be deleted;
 * failed deletions are not reported.
 */
package com.calvelia.sdk;

import java.io.File;

final class FileDeleter {

    static void delete(String path) {
        File file = new File(path);
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                delete(f.getAbsolutePath());
            }
        }
        file.delete();
    }
}
