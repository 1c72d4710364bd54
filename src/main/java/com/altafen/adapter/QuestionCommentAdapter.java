/*
 * Fills the answer list of a question: each CommentQuestion row shows the answerer's avatar, name,
 * time and content. Below that sits a nested list of the answer's second-level replies, bound
 * through a new CommentSecondAdapter. Tapping a row's comment icon reports the answer id, as a
 * string, and the answerer's name to an OnCommentClickListener, and then rebinds all rows.
 * setListener has to be called before any tap.
 */
package com.altafen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.altafen.app.R;
import com.altafen.base.BaseAdapter;
import com.altafen.entity.CommentQuestion;
import com.altafen.utils.Address;
import com.altafen.utils.GlideUtil;
import com.altafen.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 问答列表中回答的适配器
 */

public class QuestionCommentAdapter extends BaseAdapter<CommentQuestion> {

    OnCommentClickListener listener;

    /**
     * Receives the tapped answer's id as a string and the answerer's display name.
     */
    public interface OnCommentClickListener {
        void onCommentatorClick(String replyid, String name);
    }

    public void setListener(OnCommentClickListener listener) {
        this.listener = listener;
    }

    public QuestionCommentAdapter(Context context, List<CommentQuestion> list) {
        super(context, list);
    }

    /**
     * Stored in each row's tag so that recycled rows skip view lookups.
     */
    public class ViewHolder {
        ImageView answer_head;//回答者头像
        TextView answer_name;//回答者名字
        TextView answer_time;//回答时间
        TextView answer;//回答内容
        ImageView to_comment;
        NoScrollListView comment_listview;//二级评论列表
    }
    @Override
    public View getView(int i, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = getLayoutInflater().inflate(R.layout.item_question_comment, null);
            holder.answer_name = (TextView) view.findViewById(R.id.answer_name);
            holder.answer_time = (TextView) view.findViewById(R.id.answer_time);
            holder.answer = (TextView) view.findViewById(R.id.answer);
            holder.to_comment = (ImageView) view.findViewById(R.id.to_comment);
            holder.answer_head = (ImageView) view.findViewById(R.id.answer_head);
            holder.comment_listview = (NoScrollListView) view.findViewById(R.id.comment_second_listview);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final CommentQuestion comment = getList().get(i);

        holder.answer_name.setText(comment.getShowname());
        holder.answer.setText(comment.getContent());
        holder.answer_time.setText(comment.getAddtime());
        //回答者头像
        GlideUtil.loadCircleHeadImage(getContext(), Address.IMAGE_NET + comment.getAvatar(),
                holder.answer_head);

        //二级评论
        List<CommentQuestion> comment_list = new ArrayList<>();
        // Copies the second-level replies into a fresh list, so the nested adapter does not hold
        // the entity's own list.
        comment_list.addAll(comment.getSecondReplyList());
        // An answer with no replies hides the nested list, yet a new adapter is still set, so a
        // recycled row drops its old replies.
        if (comment_list.size() == 0) {
            holder.comment_listview.setVisibility(View.GONE);
        } else {
            holder.comment_listview.setVisibility(View.VISIBLE);
        }
        final CommentSecondAdapter adapter = new CommentSecondAdapter(getContext(), comment_list);
        holder.comment_listview.setAdapter(adapter);

        holder.to_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // String.valueOf converts the id to match the callback's String parameter.
                listener.onCommentatorClick(String.valueOf(comment.getId()) , comment.getShowname());
                notifyDataSetChanged();
            }
        });
        return view;
    }
}
