/*
 * Loads images by URL into an ImageView with Glide: cropped to fill, scaled to fit whole, or drawn
 * as a circle or a rounded rectangle. The two shaped loaders share loadShaped, which asks Glide
 * for a Bitmap and wraps it in a RoundedBitmapDrawable before setting it on the view.
 */
package com.altafen.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * 图片加载
 */
public class GlideUtil {

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).centerCrop().into(imageView);
    }

    /** 报名图片：完整显示 */
    public static void loadSignUpImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).fitCenter().into(imageView);
    }

    /** 圆形头像 */
    public static void loadCircleHeadImage(Context context, String url, ImageView imageView) {
        loadShaped(context, url, imageView, true);
    }

    /** 圆角图片 */
    public static void loadRoundedImage(Context context, String url, ImageView imageView) {
        loadShaped(context, url, imageView, false);
    }

    private static void loadShaped(final Context context, String url, final ImageView imageView, final boolean circular) {
        // asBitmap is needed because RoundedBitmapDrawable wraps a Bitmap. setResource is
        // overridden so that the shaped drawable replaces the plain one Glide would set.
        Glide.with(context).load(url).asBitmap().centerCrop().into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                if (circular) {
                    drawable.setCircular(true);
                } else {
                    // The radius is 8 dp, so on a screen with density 3 the corners have a
                    // 24-pixel radius.
                    drawable.setCornerRadius(8 * context.getResources().getDisplayMetrics().density);
                }
                imageView.setImageDrawable(drawable);
            }
        });
    }
}
