/*
 * Shows courses in a RecyclerView, each row with name, learner count and logo, and opens
 * CourseDetailsActivity for the tapped course. onCreateViewHolder inflates item_course_list into a
 * MyHolder, and onBindViewHolder hands the entity at that position to MyHolder.displayData, which
 * fills the views and sets the click target.
 */
package com.altafen.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.altafen.app.R;
import com.altafen.course.CourseDetailsActivity;
import com.altafen.entity.EntityPublic;
import com.altafen.utils.Address;
import com.altafen.utils.GlideUtil;

import java.util.List;

/**
 * 课程列表适配器，点击进入课程详情
 */
public class CourseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<EntityPublic> mList;
    private Context mContext;

    public CourseListAdapter(List<EntityPublic> list, Context context) {
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row the parent's layout
        // params while leaving it to RecyclerView to add the row.
        return new MyHolder(LayoutInflater.from(mContext).inflate(
                R.layout.item_course_list, parent, false));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MyHolder) holder).displayData(mList.get(position));
    }

    class MyHolder extends RecyclerView.ViewHolder {

        TextView courseName, learnNum;
        ImageView courseImage;

        public MyHolder(View itemView) {
            super(itemView);
            courseName = (TextView) itemView.findViewById(R.id.course_name);
            learnNum = (TextView) itemView.findViewById(R.id.learn_num);
            courseImage = (ImageView) itemView.findViewById(R.id.course_image);
        }

        /**
         * entity is final so the click listener below can capture it; each bind replaces the
         * listener, so a recycled holder always opens the course it currently shows.
         */
        public void displayData(final EntityPublic entity) {
            courseName.setText(entity.getName());
            // A learner number of 35, for example, shows as 35人在学.
            learnNum.setText(entity.getLearnUserNumber() + "人在学");
            GlideUtil.loadRoundedImage(mContext, Address.IMAGE_NET + entity.getLogo(), courseImage);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent it = new Intent(mContext, CourseDetailsActivity.class);
                    it.putExtra("courseId", entity.getId());
                    mContext.startActivity(it);
                }
            });
        }
    }
}
