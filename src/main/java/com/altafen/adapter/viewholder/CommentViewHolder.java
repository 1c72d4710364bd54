/*
 * Plain holder of one comment row's views: avatar image plus name, time and content text.
 */
package com.altafen.adapter.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * @description:评论
 */
public class CommentViewHolder {
    public ImageView userHead;
    public TextView userName;
    public TextView time;
    public TextView content;
}
