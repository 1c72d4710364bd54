/*
 * Shows the user's courses in a RecyclerView, one row per EntityPublic. onCreateViewHolder
 * inflates item_my_course into a MyHolder, and onBindViewHolder passes the entity at that position
 * to MyHolder.displayData. displayData fills the title, view count, rounded cover and progress,
 * and sets a row tap that opens CourseDetailsActivity for that course.
 */
package com.altafen.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.altafen.app.R;
import com.altafen.course.CourseDetailsActivity;
import com.altafen.entity.EntityPublic;
import com.altafen.utils.Address;
import com.altafen.utils.GlideUtil;

import java.text.MessageFormat;
import java.util.List;

/**
 * 我的课程适配器
 */
public class MyCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Held by reference, not copied, so the item count and the bound rows follow whatever this
     * list holds when the RecyclerView asks.
     */
    private List<EntityPublic> mList;
    /**
     * Used to inflate rows, load images through GlideUtil and start the details activity.
     */
    private Context mContext;

    public MyCourseAdapter(List<EntityPublic> list, Context context){
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(mContext).inflate(
                R.layout.item_my_course,parent,false));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MyHolder)holder).displayData(mList.get(position));
    }

    /**
     * Caches the six row views once per inflated row so that binding does no view lookups.
     */
    class MyHolder extends RecyclerView.ViewHolder{

        TextView tv_progress;
        TextView learn_title;
        TextView learn_name;
        TextView watch_num;
        ImageView learn_pic;
        ProgressBar progressbar;

        public MyHolder(View itemView) {
            super(itemView);
            tv_progress = (TextView)itemView.findViewById(R.id.tv_progressbar);
            learn_title = (TextView)itemView.findViewById(R.id.title);
            learn_name = (TextView)itemView.findViewById(R.id.name);
            watch_num = (TextView)itemView.findViewById(R.id.watch_count);
            learn_pic = (ImageView)itemView.findViewById(R.id.learn_record_img);
            progressbar = (ProgressBar)itemView.findViewById(R.id.learn_progressbar);
        }
        public void displayData(final EntityPublic ep) {
            learn_title.setText(ep.getName());
            // MessageFormat applies locale number formatting to a numeric argument, so a count of
            // 1500 reads "1,500人观看" in an English locale.
            watch_num.setText(MessageFormat.format("{0}人观看", ep.getViewcount()));
            GlideUtil.loadRoundedImage(mContext, Address.IMAGE_NET+ep.getLogo(),learn_pic);
            // The label keeps the fraction while the bar gets a truncated int: 45.5 shows "45.5%"
            // and sets the bar to 45.
            float progress = ep.getCourseProgress();
            tv_progress.setText(MessageFormat.format("{0}%",progress));
            progressbar.setProgress((int) progress);
            // The listener is replaced on every bind, so a recycled row opens the course it
            // currently shows, with the id sent as the "courseId" extra.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent it = new Intent();
                    it.setClass(mContext, CourseDetailsActivity.class);
                    it.putExtra("courseId", ep.getId());
                    mContext.startActivity(it);
                }
            });
        }
    }

}
