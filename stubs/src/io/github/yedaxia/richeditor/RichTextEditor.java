// Stand-in for RichEditor's RichTextEditor (io.github.yedaxia.richeditor, not served): a column of text boxes
// and images; each inserted image is uploaded through the engine it is given, and the content is read and
// written as HTML (<p> paragraphs and <img> tags with the uploaded urls).
package io.github.yedaxia.richeditor;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RichTextEditor extends LinearLayout implements IUploadEngine.UploadProgressListener {
    private static final Pattern IMG = Pattern.compile("<img[^>]*src=\"([^\"]*)\"[^>]*>");
    private static final int UPLOADING = 1, FAILED = 2, DONE = 3;
    private IImageLoader imageLoader;
    private IUploadEngine uploadEngine;
    private final Map<View, Image> images = new HashMap<>();

    /** An image of the content: its local uri, its url once uploaded, and its upload state. */
    private static class Image {
        Uri uri;
        String url;
        int state;
    }

    public RichTextEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        addText("");
    }

    public void setImageLoader(IImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setUploadEngine(IUploadEngine uploadEngine) {
        this.uploadEngine = uploadEngine;
    }

    /** Adds the image after the text, uploads it, and adds a new text box under it. */
    public void insertImage(Uri uri) {
        Image image = addImage(uri);
        addText("");
        upload(image);
    }

    private void upload(Image image) {
        image.state = UPLOADING;
        uploadEngine.uploadImage(image.uri, this);
    }

    /** 3 when every image is uploaded; else 1 (still uploading) or 2 (one failed; failed ones are sent again). */
    public int tryIfSuccessAndReUpload() {
        int result = DONE;
        for (int i = 0; i < getChildCount(); i++) {
            Image image = images.get(getChildAt(i));
            if (image != null) {
                result = Math.min(result, image.state);
                if (image.state == FAILED) {
                    upload(image);
                }
            }
        }
        return result;
    }

    public String getHtmlContent() {
        StringBuilder html = new StringBuilder();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof EditText) {
                String text = ((EditText) child).getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    html.append("<p>").append(TextUtils.htmlEncode(text)).append("</p>");
                }
            } else {
                Image image = images.get(child);
                html.append("<img src=\"").append(image.url != null ? image.url : image.uri).append("\"/>");
            }
        }
        return html.toString();
    }

    public void setHtmlContent(String html) {
        removeAllViews();
        images.clear();
        Matcher m = IMG.matcher(html);
        int start = 0;
        while (m.find()) {
            addText(html.substring(start, m.start()));
            Image image = addImage(Uri.parse(m.group(1)));
            image.url = m.group(1);
            image.state = DONE;
            start = m.end();
        }
        addText(html.substring(start));
    }

    private void addText(String html) {
        EditText text = new EditText(getContext());
        text.setBackground(null);
        text.setText(Html.fromHtml(html).toString().trim());
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private Image addImage(Uri uri) {
        Image image = new Image();
        image.uri = uri;
        ImageView view = new ImageView(getContext());
        view.setAdjustViewBounds(true);
        images.put(view, image); // not a view tag: Glide keeps its request there
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (imageLoader != null) {
            imageLoader.loadIntoImageView(view, uri);
        }
        return image;
    }

    private Image find(Uri uri) {
        for (int i = 0; i < getChildCount(); i++) {
            Image image = images.get(getChildAt(i));
            if (image != null && image.uri.equals(uri)) {
                return image;
            }
        }
        return null;
    }

    @Override
    public void onUploadProgress(Uri imageUri, int progress) {
    }

    @Override
    public void onUploadSuccess(Uri imageUri, String imageUrl, int width, int height) {
        Image image = find(imageUri);
        if (image != null) {
            image.url = imageUrl;
            image.state = DONE;
        }
    }

    @Override
    public void onUploadFail(Uri imageUri, String errorMsg) {
        Image image = find(imageUri);
        if (image != null) {
            image.state = FAILED;
        }
    }
}
