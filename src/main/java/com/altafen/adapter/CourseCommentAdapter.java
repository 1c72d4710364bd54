/*
 * Fills each row of a course comment list with the commenter's avatar, nickname, time and text
 * from an EntityPublic, using the list, inflater and context that BaseAdapter supplies. Rows
 * follow the view-holder pattern: a new row is inflated once and its four child views are cached
 * in its tag, and a recycled row reads that tag back instead of looking the views up again.
 */
package com.altafen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.altafen.adapter.viewholder.CommentViewHolder;
import com.altafen.app.R;
import com.altafen.base.BaseAdapter;
import com.altafen.entity.EntityPublic;
import com.altafen.utils.Address;
import com.altafen.utils.GlideUtil;

import java.util.List;

/**
 * 课程评论列表适配器
 */
public class CourseCommentAdapter extends BaseAdapter<EntityPublic> {

    public CourseCommentAdapter(Context context, List<EntityPublic> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        CommentViewHolder holder;
        // A null view means there is no row to recycle, so the layout is inflated and searched
        // once here; the tag set below is what the else branch reads back.
        if (view == null) {
            holder = new CommentViewHolder();
            view = getLayoutInflater().inflate(R.layout.item_course_comment, null);
            holder.userHead = (ImageView) view.findViewById(R.id.user_head);
            holder.userName = (TextView) view.findViewById(R.id.user_name);
            holder.time = (TextView) view.findViewById(R.id.comment_time);
            holder.content = (TextView) view.findViewById(R.id.comment_content);
            view.setTag(holder);
        } else {
            holder = (CommentViewHolder) view.getTag();
        }
        EntityPublic entity = getList().get(position);
        holder.userName.setText(entity.getNickname());
        holder.time.setText(entity.getCreateTime());
        holder.content.setText(entity.getContent());
        // The image URL is Address.IMAGE_NET followed by the avatar path from the entity.
        GlideUtil.loadCircleHeadImage(getContext(), Address.IMAGE_NET + entity.getAvatar(), holder.userHead);
        return view;
    }
}
