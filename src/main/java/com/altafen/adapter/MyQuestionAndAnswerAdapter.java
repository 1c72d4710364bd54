/*
 * Fills a ListView of the user's questions, one row per QuestionAndAnswer from the list kept by
 * BaseAdapter. getView inflates item_my_question_and_answer only when no recycled row is given and
 * stores a ViewHolder in the row's tag. It then binds the asker's avatar, name and time, the
 * question summary, the latest reply and the reply count from the item at the position.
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

/**
 * 我的问答适配器
 */
public class MyQuestionAndAnswerAdapter extends BaseAdapter<QuestionAndAnswer> {


    public MyQuestionAndAnswerAdapter(Context context, List<QuestionAndAnswer> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView already carries its ViewHolder in its tag, so findViewById runs
        // once per inflated row rather than on every scroll.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Passing parent with attachToRoot false lets the parent's layout params apply while
            // leaving attachment to the ListView.
            convertView = getLayoutInflater().inflate(R.layout.item_my_question_and_answer,parent,false);
            holder.userHead = (ImageView) convertView.findViewById(R.id.qusetioner_head);
            holder.userName = (TextView) convertView.findViewById(R.id.questioner_name);
            holder.time = (TextView) convertView.findViewById(R.id.question_time);
            holder.questionNewAnswer = (TextView) convertView.findViewById(R.id.answer);
            holder.questionContent = (TextView) convertView.findViewById(R.id.question);
            holder.answerName = (TextView) convertView.findViewById(R.id.answer_name);
            holder.answerCount = (TextView) convertView.findViewById(R.id.answer_count);

            convertView.setTag(holder);
        } else{
            holder = (ViewHolder) convertView.getTag();
        }

        QuestionAndAnswer question = getList().get(position);

        // The avatar comes from the question's asking customer, is prefixed with Address.IMAGE_NET
        // and is loaded as a circle.
        GlideUtil.loadCircleHeadImage(getContext(), Address.IMAGE_NET + question.getQueryCustomer().getAvatar(), holder.userHead);
        holder.userName.setText(question.getShowname());
        holder.time.setText(question.getAddtime());
        holder.questionContent.setText(question.getSummary());
        holder.questionNewAnswer.setText(question.getReplyContent());
        // The label is fixed; only the reply text bound above changes per item.
        holder.answerName.setText("最新回复");
        // Plain string concatenation, so a count of 3 shows "3个回答".
        holder.answerCount.setText(question.getReplycount()+"个回答");
        return convertView;
    }

    static class ViewHolder{
        private ImageView userHead;
        private TextView userName;
        private TextView time;
        private TextView questionContent;
        private TextView questionNewAnswer;
        private TextView answerName;
        private TextView answerCount;
    }
}
