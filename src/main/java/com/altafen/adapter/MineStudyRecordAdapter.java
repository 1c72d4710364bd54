/*
 * Lists the user's study records in a RecyclerView. Each row shows a course and lesson title, a
 * logo, progress as a bar and a percentage, a media type label, the subject and the lesson count.
 * Tapping a row opens CourseDetailsActivity on the recorded course and lesson, with from set to
 * "go_on".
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

import java.util.List;

public class MineStudyRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<EntityPublic> mList;

    public MineStudyRecordAdapter(List<EntityPublic> list, Context context) {
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(mContext).inflate(
                R.layout.item_study_record, parent, false));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // 绑定数据
        MyHolder mHolder = (MyHolder) holder;
        mHolder.displayData(mList.get(position));
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView title,type,course_type, course_count,progressText;
        ImageView img;
        ProgressBar progressBar;
        public MyHolder(View itemView) {
            super(itemView);
            title = (TextView)itemView.findViewById(R.id.title);
            img = (ImageView)itemView.findViewById(R.id.img);
            type = (TextView)itemView.findViewById(R.id.type);
            course_type = (TextView)itemView.findViewById(R.id.course_type);
            course_count = (TextView)itemView.findViewById(R.id.course_count);
            progressText = (TextView)itemView.findViewById(R.id.study_progress);
            progressBar = (ProgressBar)itemView.findViewById(R.id.progress);
        }
        public void displayData(final EntityPublic entity) {

            // The title joins the course name and the lesson name, so "Algebra" and "Lesson 2"
            // show as "Algebra - Lesson 2".
            title.setText(entity.getName()+" - "+ entity.getKpointName());
            GlideUtil.loadRoundedImage(mContext, Address.IMAGE_NET + entity.getLogo(), img);
            // The same value drives the bar and the label, so a progress of 40 sets the bar to 40
            // and shows "40%".
            progressBar.setProgress(entity.getCourseProgress());
            progressText.setText(entity.getCourseProgress()+"%");

            // VIDEO, AUDIO, GRAPHIC and PDF map to the labels video, audio, image-text and PDF.
            // Any other value leaves the label as the recycled row last set it. getPlayType must
            // not be null, since equals is called on it.
            if(entity.getPlayType().equals("VIDEO")){
                type.setText("视频");
            }else if(entity.getPlayType().equals("AUDIO")){
                type.setText("音频");
            }else if(entity.getPlayType().equals("GRAPHIC")){
                type.setText("图文");
            }else if(entity.getPlayType().equals("PDF")){
                type.setText("PDF");
            }
            course_type.setText(entity.getSubjectName());
            // The lesson count gets the 课时 (class hours) suffix, so 12 shows "12课时".
            course_count.setText(String.valueOf(entity.getLessionnum())+"课时");

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, CourseDetailsActivity.class);
                    // The course id, the lesson id and the "go_on" marker are passed as extras for
                    // the details screen.
                    intent.putExtra("courseId", entity.getId());
                    intent.putExtra("kpointId",entity.getKpointId());
                    intent.putExtra("from","go_on");
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
