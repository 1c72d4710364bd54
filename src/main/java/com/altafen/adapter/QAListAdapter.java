/*
 * Fills a ListView of exams whose row layout depends on the type given to the constructor. Type 1
 * shows pending exams with a deadline and a go arrow; type 2 shows finished papers with duration,
 * completion time and score. getView reuses a row's ViewHolder from its tag and binds the
 * EntityExam at the position. Any exception during binding is caught, and the view is returned as
 * it is.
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
 * 考试列表适配器
 */
public class QAListAdapter extends BaseAdapter<EntityExam> {

    /**
     * Fixed for the adapter's lifetime; values other than 1 and 2 leave the row's fields unset.
     */
    private int type;

    public QAListAdapter(Context context, List<EntityExam> list,int type) {
        super(context, list);
        this.type = type;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        try {
            ViewHolder holder = null;
            if (view == null) {
                holder = new ViewHolder();
                view = getLayoutInflater().inflate(R.layout.item_exam_list, null);
                holder.exam_name = (TextView) view.findViewById(R.id.exam_name);
                holder.exam_duration = (TextView) view.findViewById(R.id.exam_duration);
                holder.exam_time = (TextView) view.findViewById(R.id.exam_time);
                holder.exam_go = (ImageView) view.findViewById(R.id.exam_go);
                holder.linear = (LinearLayout) view.findViewById(R.id.linear);
                holder.code = (TextView) view.findViewById(R.id.code);
                view.setTag(holder);
            } else{
                holder = (ViewHolder) view.getTag();
            }
            EntityExam ee  = getList().get(position);
            // Both branches set the visibility of linear and of exam_go, so a recycled row never
            // keeps the other mode's layout.
            switch (type){
                case 1://待考试
                    holder.linear.setVisibility(View.GONE);
                    holder.exam_go.setVisibility(View.VISIBLE);
                    holder.exam_name.setText(ee.getName());
                    holder.exam_time.setText(MessageFormat.format("截止时间:{0}", ee.getEndTime()));
                    break;
                case 2://已考试
                    holder.linear.setVisibility(View.VISIBLE);
                    holder.exam_go.setVisibility(View.GONE);
                    holder.exam_name.setText(ee.getPaperName());
                    // answerTime is treated as seconds: 125 gives minute 2 and second 125-120=5,
                    // shown as "时长：2分5秒".
                    int time = ee.getAnswerTime();
                    int minute = time/60;
                    int second = time-minute*60;
                    holder.exam_duration.setText("时长："+minute+"分"+second+"秒");
                    holder.exam_time.setText(MessageFormat.format("完成时间:{0}", ee.getAddTime()));
                    // String.valueOf shows the score exactly as returned, with no rounding.
                    holder.code.setText(String.valueOf(ee.getScore()));
                    break;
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
