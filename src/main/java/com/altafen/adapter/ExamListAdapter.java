/*
 * Renders exam rows in one of two modes chosen by the type given to the constructor: type 1 shows
 * papers still open, with duration, deadline and the exam_go image, and any other value shows
 * finished attempts with time used, submission time and score. getView reuses rows through a
 * tag-held ViewHolder and fills them from the EntityExam at that position.
 */
package com.altafen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altafen.app.R;
import com.altafen.base.BaseAdapter;
import com.altafen.entity.EntityExam;

import java.text.MessageFormat;
import java.util.List;

/**
 * 考试列表适配器：1、正在考试（试卷） 2、已经考完（考试记录）
 */
public class ExamListAdapter extends BaseAdapter<EntityExam> {

    /**
     * Fixed for the adapter's life; 1 selects the ongoing-exam mode and every other value the
     * finished one.
     */
    private int type;

    public ExamListAdapter(Context context, List<EntityExam> list, int type) {
        super(context, list);
        this.type = type;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Any exception while building or filling the row is caught, and the view as it stands is
        // still returned.
        try {
            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                view = getLayoutInflater().inflate(R.layout.item_exam_list, viewGroup, false);
                holder.exam_name = (TextView) view.findViewById(R.id.exam_name);
                holder.exam_duration = (TextView) view.findViewById(R.id.exam_duration);
                holder.exam_time = (TextView) view.findViewById(R.id.exam_time);
                holder.exam_go = (ImageView) view.findViewById(R.id.exam_go);
                holder.linear = (LinearLayout) view.findViewById(R.id.linear);
                holder.code = (TextView) view.findViewById(R.id.code);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            EntityExam exam = getList().get(position);
            // Each branch sets both visibilities explicitly so the row does not depend on the
            // layout's defaults.
            if (type == 1) {//正在考试
                holder.linear.setVisibility(View.GONE);
                holder.exam_go.setVisibility(View.VISIBLE);
                holder.exam_name.setText(exam.getName());
                holder.exam_duration.setText(MessageFormat.format("时长：{0}分钟", exam.getReplyTime()));
                holder.exam_time.setText(MessageFormat.format("截止时间:{0}", exam.getEndTime()));
            } else {//已经考完
                holder.linear.setVisibility(View.VISIBLE);
                holder.exam_go.setVisibility(View.GONE);
                holder.exam_name.setText(exam.getPaperName());
                // testTime is in seconds: 125 gives 125 / 60 = 2 and 125 % 60 = 5, shown as
                // 用时：2分5秒.
                int time = exam.getTestTime();
                holder.exam_duration.setText("用时：" + time / 60 + "分" + time % 60 + "秒");
                holder.exam_time.setText(MessageFormat.format("交卷时间:{0}", exam.getAddTime()));
                holder.code.setText(String.valueOf(exam.getUserScore()));
            }
        } catch (Exception e) {
        }
        return view;
    }

    class ViewHolder {
        TextView exam_name;
        TextView exam_duration;
        TextView exam_time;
        TextView code;
        ImageView exam_go;
        LinearLayout linear;
    }
}
