// Stand-in for RichEditor's IUploadEngine (not served): uploads an inserted image and reports back.
package io.github.yedaxia.richeditor;

import android.net.Uri;

public interface IUploadEngine {
    void uploadImage(Uri imageUri, UploadProgressListener listener);

    void cancelUpload(Uri imageUri);

    interface UploadProgressListener {
        void onUploadProgress(Uri imageUri, int progress);

        void onUploadSuccess(Uri imageUri, String imageUrl, int width, int height);

        void onUploadFail(Uri imageUri, String errorMsg);
    }
}
