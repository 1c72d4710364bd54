/*
 * Shows a list of TaskEntity sign-up items in a RecyclerView, with one item_sign_up row per
 * entity. The adapter reads mList on every count and bind, so the caller's list is the live data
 * source, and the caller must notify the adapter after changing it. Each bind fills the row's text
 * fields, picks a status label, colour and background from the entity's numeric status, and sets a
 * click listener. That listener opens ActivitySignUpDetailActivity with the entity's id and
 * status.
 */
package com.altafen.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altafen.app.ActivitySignUpDetailActivity;
import com.altafen.app.R;
import com.altafen.entity.TaskEntity;

import java.util.List;

public class SignUpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, not copied: getItemCount and onBindViewHolder read it directly, so
     * adapter positions index this same list.
     */
    private List<TaskEntity> mList;
    /**
     * Used both to inflate rows and as the origin for startActivity when a row is tapped.
     */
    private Context mContext;

    public SignUpAdapter(List<TaskEntity> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent gives the row layout params suited to the RecyclerView.
        // attachToRoot is false because RecyclerView adds the view itself.
        MyHolder holder = new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_sign_up, parent, false));
        return holder;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns a MyHolder for every view type.
        MyHolder myholder = (MyHolder) holder;
        TaskEntity task = mList.get(position);
        myholder.displayData(task);
    }

    class MyHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView time;
        TextView state;
        LinearLayout signUpLinear;
        TextView bohui;
        TextView count;
        TextView allCount;
        LinearLayout item;
        View view;

        public MyHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            time = (TextView) view.findViewById(R.id.time);
            state = (TextView) view.findViewById(R.id.state);
            count = (TextView) view.findViewById(R.id.count);
            bohui = (TextView) view.findViewById(R.id.bohui);
            allCount = (TextView) view.findViewById(R.id.all_count);
            item = (LinearLayout) view.findViewById(R.id.item);
            signUpLinear = (LinearLayout) view.findViewById(R.id.sign_up_linear);
        }

        public void displayData(final TaskEntity entity) {
            // The empty-string prefix turns the count into text. Passing the raw int to setText
            // would make Android treat it as a string resource id.
            count.setText("" + entity.getUserCount());
            // Shown next to count, so the row reads, for example, 12 / 30 for 12 users against a
            // limit of 30.
            allCount.setText(" / " + entity.getLimitUserCount());
            title.setText(entity.getName());
            time.setText(entity.getEndTime() + "  截止");
            // Status codes 0 to 4 each set a label, a colour and a background, and only 0 uses the
            // red colour with the none background. Any other code changes nothing here, so a
            // reused holder keeps the label from its previous row.
            if (entity.getStatus() == 0) {
                state.setText("未报名");
                state.setTextColor(Color.parseColor("#ff5757"));
                state.setBackgroundResource(R.drawable.sign_up_none_bg);
            } else if (entity.getStatus() == 1) {
                state.setText("已结束");
                state.setTextColor(Color.parseColor("#55ce69"));
                state.setBackgroundResource(R.drawable.sign_up_already_bg);
            } else if (entity.getStatus() == 2) {
                state.setText("已报名");
                state.setTextColor(Color.parseColor("#55ce69"));
                state.setBackgroundResource(R.drawable.sign_up_already_bg);
            } else if (entity.getStatus() == 3) {
                state.setText("审核中");
                state.setTextColor(Color.parseColor("#55ce69"));
                state.setBackgroundResource(R.drawable.sign_up_already_bg);
            } else if (entity.getStatus() == 4) {
                state.setText("已满");
                state.setTextColor(Color.parseColor("#55ce69"));
                state.setBackgroundResource(R.drawable.sign_up_already_bg);
            }

            // A new listener is set on every bind so it captures this row's entity rather than the
            // one a recycled holder showed before.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, ActivitySignUpDetailActivity.class);
                    // The detail screen receives the entity id under planId and the raw status
                    // code under status.
                    intent.putExtra("planId", entity.getId());
                    intent.putExtra("status", entity.getStatus());
                    mContext.startActivity(intent);
                }
            });

        }
    }


}
