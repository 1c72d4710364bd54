/*
 * Lists the TaskEntity tasks of one plan in a RecyclerView, using a single status for the whole
 * list that is passed in at construction. Each bind shows the date range, progress and name. It
 * also shows a remaining-time line chosen by that shared status and a badge chosen by the task's
 * numeric type. Tapping a row starts an activity with the task's id.
 */
package com.altafen.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altafen.app.ActivitySignUpActivity;
import com.altafen.app.R;
import com.altafen.entity.TaskEntity;
import com.altafen.train.TrainDetailsActivity;

import java.util.List;

public class TrainChildListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<TaskEntity> mList;
    private Context mContext;
    /**
     * Shared by every row: 0 shows remaining days, while 1 and 2 show fixed completed or overdue
     * labels. Other values set no text, so the line from the last binding remains.
     */
    private int status;

    public TrainChildListAdapter(List<TaskEntity> mList, Context mContext, int status) {
        this.mList = mList;
        this.mContext = mContext;
        this.status = status;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent for correct layout params but not attached, since RecyclerView
        // adds the row itself.
        MyHolder holder = new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_trian_child_list, parent, false));
        return holder;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder myholder = (MyHolder) holder;
        TaskEntity task = mList.get(position);
        myholder.displayData(task);
    }

    class MyHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView time;
        TextView latday;
        TextView type;
        TextView progress;
        LinearLayout item;

        public MyHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.task_title);
            time = (TextView) view.findViewById(R.id.time);
            latday = (TextView) view.findViewById(R.id.last_day);
            type = (TextView) view.findViewById(R.id.type);
            progress = (TextView) view.findViewById(R.id.progress);
            item = (LinearLayout) view.findViewById(R.id.item);
        }

        public void displayData(final TaskEntity entity) {
            // Shows the begin and end values exactly as the entity returns them, joined by a
            // hyphen.
            time.setText(entity.getBeginTime() + "-" + entity.getEndTime());
            if (status == 0) {
                // Under status 0, an overDays value from 0 up to but not including 1 shows the
                // ending-soon label instead of a count. For example, 0 gives that label, while 3
                // shows the count 3 in #2b3242. Negative values fall into the count branch and
                // print as they are.
                if (entity.getOverDays() < 1 && entity.getOverDays() >= 0) {
                    latday.setText("即将结束");
                } else {
                    latday.setText(Html.fromHtml("剩余天数：<font color='#2b3242'>" + entity.getOverDays() + "</font>"));
                }
            } else if (status == 1) {
                latday.setText("任务已完成");
            } else if (status == 2) {
                latday.setText("任务已逾期");
            }
            // A percent sign is appended, so 75 becomes 75%.
            progress.setText(entity.getProgress() + "%");
            title.setText(entity.getName());
            // Type codes 1 to 4 each set a badge drawable and a label. Any other code leaves the
            // badge from the previous binding.
            if (entity.getType() == 1) {
                type.setBackgroundResource(R.drawable.task_task_all);
                type.setText("任务");
            } else if (entity.getType() == 2) {
                type.setBackgroundResource(R.drawable.task_exam_all);
                type.setText("考试");
            } else if (entity.getType() == 3) {
                type.setBackgroundResource(R.drawable.task_diaoyan_all);
                type.setText("调研");
            } else if (entity.getType() == 4) {
                type.setBackgroundResource(R.drawable.task_live_all);
                type.setText("直播");
            }

            // The listener is replaced on each bind so it holds this row's entity.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (entity.equals("NO")) {
                        Intent intent = new Intent(mContext, ActivitySignUpActivity.class);
                        intent.putExtra("planId", entity.getId());
                        mContext.startActivity(intent);
                    } else {
                        // TrainDetailsActivity receives planId, planName and the status shared by
                        // the whole adapter.
                        Intent intent = new Intent(mContext, TrainDetailsActivity.class);
                        intent.putExtra("planId", entity.getId());
                        intent.putExtra("planName", entity.getName());
                        intent.putExtra("status", status);
                        mContext.startActivity(intent);
                    }

                }
            });

        }
    }


}
