// Stand-in for RichEditor's IImageLoader (io.github.yedaxia.richeditor, not served): loads an image into its view.
package io.github.yedaxia.richeditor;

import android.net.Uri;
import android.widget.ImageView;

public interface IImageLoader {
    void loadIntoImageView(ImageView imageView, Uri uri);
}
