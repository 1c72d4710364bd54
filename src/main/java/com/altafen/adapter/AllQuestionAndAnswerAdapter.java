/*
 * Fills a ListView with question rows: the asker's round avatar and nickname, the time, the
 * question summary, the latest reply and two counters. getView inflates a row and caches its views
 * in a ViewHolder tag only when no reusable view is passed in. It then binds the QuestionAndAnswer
 * at that position.
 */
package com.altafen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.altafen.app.R;
import com.altafen.base.BaseAdapter;
import com.altafen.entity.QuestionAndAnswer;
import com.altafen.utils.Address;
import com.altafen.utils.GlideUtil;

import java.util.List;

public class AllQuestionAndAnswerAdapter extends BaseAdapter<QuestionAndAnswer> {

    public AllQuestionAndAnswerAdapter(Context context, List<QuestionAndAnswer> questionAndAnswerlist) {
        super(context, questionAndAnswerlist);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = getLayoutInflater().inflate(R.layout.item_all_question_and_answer, parent, false);
            holder.userHead = (ImageView) convertView.findViewById(R.id.qusetioner_head);
            holder.userName = (TextView) convertView.findViewById(R.id.questioner_name);
            holder.time = (TextView) convertView.findViewById(R.id.question_time);
            holder.questionNewAnswer = (TextView) convertView.findViewById(R.id.answer);
            holder.questionContent = (TextView) convertView.findViewById(R.id.question);
            holder.LookCount = (TextView) convertView.findViewById(R.id.look_count);
            holder.CompentCount = (TextView) convertView.findViewById(R.id.compent_count);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        QuestionAndAnswer questionAndAnswer = getList().get(position);
        // A question with no asker record loads the avatar from an empty URL and shows a fixed
        // placeholder name. Otherwise the avatar URL is Address.IMAGE_NET plus the asker's avatar
        // path.
        if (questionAndAnswer.getQueryCustomer() == null) {
            GlideUtil.loadCircleHeadImage(getContext(), "", holder.userHead);
            holder.userName.setText("用户名");
        } else {
            GlideUtil.loadCircleHeadImage(getContext(), Address.IMAGE_NET + questionAndAnswer.getQueryCustomer().getAvatar(), holder.userHead);
            holder.userName.setText(questionAndAnswer.getQueryCustomer().getNickname());
        }

        holder.time.setText(questionAndAnswer.getAddtime());
        holder.questionContent.setText(questionAndAnswer.getSummary());
        holder.questionNewAnswer.setText(questionAndAnswer.getReplyContent());
        // The numbers are turned into strings with + "" because setText with an int is read as a
        // string resource id. LookCount shows the praise number and CompentCount shows the reply
        // count.
        holder.LookCount.setText(questionAndAnswer.getPraiseNum() + "");
        holder.CompentCount.setText(questionAndAnswer.getReplycount() + "");
        return convertView;
    }

    /**
     * Static, so holders keep no reference to the adapter; there is one per inflated row, stored
     * in the row's tag.
     */
    static class ViewHolder {
        private ImageView userHead;
        private TextView userName;
        private TextView time;
        private TextView questionNewAnswer;
        private TextView questionContent;
        private TextView LookCount;
        private TextView CompentCount;
    }
}
