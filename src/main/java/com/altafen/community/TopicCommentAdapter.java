/*
 * Renders a topic's first-level comments as ListView rows built from item_topic_comment, with each
 * comment's replies in a nested NoScrollListView. getView reuses rows through a ViewHolder kept as
 * the view tag and fills in name, time, content and avatar. It then attaches a new
 * TopicCommentSecondAdapter built from the comment's child list, with the commenter's nickname as
 * the name being replied to.
 */
package com.altafen.community;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altafen.app.R;
import com.altafen.base.BaseAdapter;
import com.altafen.community.bean.EntityTopicComment;
import com.altafen.utils.Address;
import com.altafen.utils.GlideUtil;
import com.altafen.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class TopicCommentAdapter extends BaseAdapter<EntityTopicComment> {
    OnCommentClickListener listener;

    public void setListener(OnCommentClickListener listener) {
        this.listener = listener;
    }

    public TopicCommentAdapter(Context context, List<EntityTopicComment> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means a fresh row, so the layout is inflated and its view lookups are
        // cached in the tag. Otherwise the cached holder is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = getLayoutInflater().inflate(
                    R.layout.item_topic_comment, null);
            holder.answer_name = (TextView) convertView
                    .findViewById(R.id.answer_name);
            holder.answer_time = (TextView) convertView
                    .findViewById(R.id.answer_time);
            holder.answer = (TextView) convertView.findViewById(R.id.answer);
            holder.answer_head = (ImageView) convertView
                    .findViewById(R.id.answer_head);
            holder.commenter_linear = (LinearLayout) convertView
                    .findViewById(R.id.commenter_linear);
            holder.comment_listview = (NoScrollListView) convertView
                    .findViewById(R.id.comment_second_listview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        EntityTopicComment entity = getList().get(position);

        if (entity.getNickname() != null) {
            holder.answer_name.setText(entity.getNickname());
        }

        // Content that starts with <p> is treated as HTML and parsed. Anything else is shown as
        // literal text, so tags that appear later in the string are displayed as typed.
        if (entity.getCommentContent().startsWith("<p>")) {
            holder.answer.setText(Html.fromHtml(entity.getCommentContent()));
        } else {
            holder.answer.setText(entity.getCommentContent());
        }

        holder.answer_time.setText(entity.getAddTime());
        GlideUtil.loadCircleHeadImage(getContext(), Address.IMAGE_NET + entity.getAvatar(), holder.answer_head);

        // With no replies, the nested list is hidden but still gets an adapter over an empty list.
        // This replaces any adapter a reused row had from an earlier comment.
        List<EntityTopicComment.ChildCommentListBean> list = new ArrayList<>();
        if (entity.getChildCommentList() == null || entity.getChildCommentList().size() == 0) {
            holder.comment_listview.setVisibility(View.GONE);
        } else {
            holder.comment_listview.setVisibility(View.VISIBLE);
            list.addAll(entity.getChildCommentList());
        }

        // The parent comment's nickname is passed along so each reply line can name who it
        // answers.
        TopicCommentSecondAdapter adapter = new TopicCommentSecondAdapter(getContext(), list, entity.getNickname());
        holder.comment_listview.setAdapter(adapter);

        return convertView;
    }

    public class ViewHolder {
        TextView answer_name;
        TextView answer_time;
        TextView answer;
        ImageView answer_head;
        LinearLayout commenter_linear;
        NoScrollListView comment_listview;
    }

    /**
     * A callback that carries a commenter's id and name. setListener stores it in the listener
     * field.
     */
    public interface OnCommentClickListener {
        void onCommentatorClick(String id, String name);
    }

}
