/*
 * Plain holder of an article row's views: one image plus title, count and time text.
 */
package com.altafen.adapter.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * @description:资讯
 */
public class InfoViewHolder {
    public ImageView articleImage;
    public TextView articleTitle;
    public TextView articleNum;
    public TextView articleTime;
}
