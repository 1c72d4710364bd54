/*
 * Renders the replies under one comment, one TextView per reply, each reading as the replier's
 * name, a reply word, the replied-to name and then the content.
 */
package com.altafen.community;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altafen.app.R;
import com.altafen.base.BaseAdapter;
import com.altafen.community.bean.EntityTopicComment;

import java.util.List;

public class TopicCommentSecondAdapter extends BaseAdapter<EntityTopicComment.ChildCommentListBean> {

    private String replyTo;//被回复的评论人

    public TopicCommentSecondAdapter(Context context, List<EntityTopicComment.ChildCommentListBean> list, String replyTo) {
        super(context, list);
        this.replyTo = replyTo;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = getLayoutInflater().inflate(
                    R.layout.item_topic_comment_second, null);
            holder.text = (TextView) convertView
                    .findViewById(R.id.left_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        EntityTopicComment.ChildCommentListBean entity = getList().get(position);

        // Both branches build an HTML label with the two names in #333333. For example, nickname
        // A, replyTo B and content hi give A 回复 B:hi. Content starting with <p> is parsed first
        // and only its plain text is inserted, so its own tags never reach the outer parse.
        if (entity.getCommentContent().startsWith("<p>")) {
            holder.text.setText(Html.fromHtml("<font color='#333333'>" + entity.getNickname() + "</font>" + " 回复" + " <font color='#333333'>" + replyTo + "</font>:" + Html.fromHtml(entity.getCommentContent())));
        } else {
            holder.text.setText(Html.fromHtml("<font color='#333333'>" + entity.getNickname() + "</font>" + " 回复" + " <font color='#333333'>" + replyTo + "</font>:" + entity.getCommentContent()));
        }

        return convertView;
    }

    public class ViewHolder {
        TextView text;
    }

}
