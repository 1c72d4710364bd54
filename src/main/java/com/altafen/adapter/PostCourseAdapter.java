/*
 * Lists pre-job study courses in a RecyclerView, one row per EntityPublic. MyHolder.displayData
 * shows the name, learner count, rounded logo and completion percentage. A tap on the row's inner
 * item layout opens CourseDetailsActivity with the course id, under the same "courseId" extra that
 * MyCourseAdapter sends.
 */
package com.altafen.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altafen.app.R;
import com.altafen.course.CourseDetailsActivity;
import com.altafen.entity.EntityPublic;
import com.altafen.utils.Address;
import com.altafen.utils.GlideUtil;

import java.util.List;

/**
 * 岗前学习课程列表适配器
 */
public class PostCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Held by reference, so the count and the bound rows track this list.
     */
    private List<EntityPublic> mList;
    private Context mContext;

    public PostCourseAdapter(List<EntityPublic> list, Context context){
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(mContext).inflate(
                R.layout.item_post_course,parent,false));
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
     * Looks up the row's views once per inflated row; item is the LinearLayout that receives taps.
     */
    class MyHolder extends RecyclerView.ViewHolder{

        TextView title,progress,watchCount;
        ImageView img;
        LinearLayout item;

        public MyHolder(View itemView) {
            super(itemView);
            title = (TextView)itemView.findViewById(R.id.title);
            progress = (TextView)itemView.findViewById(R.id.progress);
            img = (ImageView)itemView.findViewById(R.id.img);
            watchCount = (TextView)itemView.findViewById(R.id.watch_count);
            item = (LinearLayout) itemView.findViewById(R.id.item);
        }

        public void displayData(final EntityPublic entity) {
            title.setText(entity.getName());
            // Plain string concatenation, so 12 learners reads "12人在学" with no locale grouping,
            // unlike the MessageFormat used in MyCourseAdapter.
            watchCount.setText(entity.getLearnUserNumber()+"人在学");
            GlideUtil.loadRoundedImage(mContext, Address.IMAGE_NET+entity.getLogo(),img);
            // The progress value sits between "完成" and "%": 80 gives "完成80%".
            progress.setText("完成"+entity.getProgress()+"%");


            // Taps are taken on the item layout rather than on itemView; the listener is set again
            // on each bind, so a recycled row opens the course it now shows.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent it = new Intent(mContext, CourseDetailsActivity.class);
                    it.putExtra("courseId",entity.getId());
                    mContext.startActivity(it);
                }
            });
        }
    }

}
