/*
 * Lists the steps of a training plan as RecyclerView rows, one per TrainResultEntity. Each row
 * shows a 1-based sequence number, a completion percentage, and an icon and label chosen from the
 * entity's type string. A row whose progress is 100 shows a seal, and a finished EXAM with
 * getExamCount() above zero also shows a retake button. The host sets two callbacks that all rows
 * share: one gets the row position when the row is tapped, the other when the retake button is
 * tapped. Both are called directly, so the host sets them before any row can be tapped.
 */
package com.altafen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altafen.app.R;
import com.altafen.entity.TrainResultEntity;

import java.util.List;

public class TrainMissionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<TrainResultEntity> mList;
    private Context mContext;
    private int planId;
    /**
     * Receives the position of a tapped row; it is read at tap time, so setting it after binding
     * still takes effect.
     */
    TrainMissionAdapter.OnItemClickListener mOnItemClickListener;
    public void setListener(TrainMissionAdapter.OnAgainClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the position whose retake button was tapped.
     */
    private TrainMissionAdapter.OnAgainClickListener listener;
    public void setOnItemClickListener(TrainMissionAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
    /**
     * Callback for the retake button; pos is the row's adapter position at the time it was bound.
     */
    public interface OnAgainClickListener{
        void onClick(int pos);
    }
    public TrainMissionAdapter(List<TrainResultEntity> mList, Context mContext,int planId) {
        this.mList = mList;
        this.mContext = mContext;
        this.planId = planId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_trian_mission_list, parent,false));
    }

    @Override
    public int getItemCount() {
        // Calls size() on mList directly, so the list passed to the constructor must not be null.
        return mList.size();
    }
    public interface OnItemClickListener {
        public void onClick(int pos);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHolder = (MyHolder) holder;
        myHolder.displayData(mList.get(position),position);
        // The click handler captures the position value from this bind and passes it to
        // mOnItemClickListener.
        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onClick(position);
            }
        });
    }
    class MyHolder extends RecyclerView.ViewHolder{
        TextView title;
        TextView type;
        ImageView img;
        TextView progress;
        ImageView seal;
        LinearLayout item;
        TextView kaoAgain;
        TextView shunxu;
        public MyHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            progress = (TextView) view.findViewById(R.id.progress);
            type = (TextView) view.findViewById(R.id.type);
            item = (LinearLayout) view.findViewById(R.id.item);
            img = (ImageView) view.findViewById(R.id.img);
            kaoAgain = (TextView) view.findViewById(R.id.kao_again);
            shunxu = (TextView) view.findViewById(R.id.shunxu);
            seal = (ImageView) view.findViewById(R.id.seal);
        }
        public void displayData(TrainResultEntity entity, final int pos){
            title.setText(entity.getName());
            // Java adds before it concatenates here, so position 0 becomes 1 and the text reads "1
            // · ".
            shunxu.setText(pos+1+ " · ");
            // This is the default progress text, for example " · 完成 40%" for progress 40; HOMEWORK
            // rows may replace it below.
            progress.setText(" · 完成 " + entity.getProgress()+"%");
            // The type string is compared exactly, so the case matters; COURSE, LIVE and HOMEWORK
            // share the live_top icon.
            if(entity.getType().equals("COURSE")){
                img.setImageResource(R.drawable.live_top);
                type.setText("课程");

            }
            else if(entity.getType().equals("EXAM")){
                img.setImageResource(R.drawable.exam_top);
                type.setText("考试");

            }
            else if(entity.getType().equals("TESTING")){
                img.setImageResource(R.drawable.juan_top);
                type.setText("问卷");

            }else if (entity.getType().equals("LIVE")){
                img.setImageResource(R.drawable.live_top);
                type.setText("直播");
            }
            else if(entity.getType().equals("HOMEWORK")){
                img.setImageResource(R.drawable.live_top);
                type.setText("作业");
                // For HOMEWORK the text follows getApplyStatus(): 0 shows 0% and 1 shows 100%, and
                // any other value keeps the getProgress() text. The seal visibility set here is
                // always replaced by the progress check that follows.
                if(entity.getApplyStatus()==0){
                    progress.setText(" · 完成0%");
                    seal.setVisibility(View.GONE);
                }else if( entity.getApplyStatus()==1){
                    progress.setText(" · 完成100%");
                    seal.setVisibility(View.VISIBLE);
                }
            }
            // Only a progress of exactly 100 counts as finished; for example, 99 hides both the
            // seal and the retake button.
            if(entity.getProgress()==100){
                if(entity.getType().equals("EXAM")){
                    // The retake button needs both a finished EXAM and an exam count above 0; a
                    // finished EXAM with count 0 keeps it hidden.
                    if(entity.getExamCount()>0){
                        kaoAgain.setVisibility(View.VISIBLE);
                    }else{
                        kaoAgain.setVisibility(View.GONE);
                    }

                }else{
                    kaoAgain.setVisibility(View.GONE);
                }
                seal.setVisibility(View.VISIBLE);
            }else{
                seal.setVisibility(View.GONE);
                kaoAgain.setVisibility(View.GONE);
            }
            // A new listener is attached on each bind so that the retake callback gets this row's
            // pos.
            kaoAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(pos);
                }
            });
        }
    }
}
