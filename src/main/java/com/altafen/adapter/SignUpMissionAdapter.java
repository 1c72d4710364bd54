/*
 * Lists TrainResultEntity training items in a RecyclerView and reports taps back to the owner
 * through OnItemClickListener. onBindViewHolder fills the row through MyHolder.displayData and
 * then sets a click listener that forwards the bound position. The click handler calls the
 * listener field directly, so the owner registers a listener with setOnItemClickListener before
 * rows are tapped.
 */
package com.altafen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altafen.app.R;
import com.altafen.entity.TrainResultEntity;

import java.util.List;

public class SignUpMissionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference; count and binding read the caller's list directly.
     */
    private List<TrainResultEntity> mList;
    private Context mContext;
    /**
     * Read only when a row is clicked, not at bind time, so a listener set after rows are bound
     * still receives their clicks.
     */
    OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public SignUpMissionAdapter(List<TrainResultEntity> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyHolder holder = new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_trian_mission_list, parent, false));
        return holder;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyHolder myholder = (MyHolder) holder;
        TrainResultEntity task = mList.get(position);
        // position is captured as final at bind time. If items are inserted or removed without a
        // rebind, the reported index can point at a different entry.
        myholder.displayData(task, position);
        myholder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onClick(position);
            }
        });
    }

    class MyHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView progress;
        TextView type;
        LinearLayout item;
        ImageView img;
        ImageView seal;

        public MyHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            progress = (TextView) view.findViewById(R.id.progress);
            type = (TextView) view.findViewById(R.id.type);
            item = (LinearLayout) view.findViewById(R.id.item);
            img = (ImageView) view.findViewById(R.id.img);
            seal = (ImageView) view.findViewById(R.id.seal);
        }

        public void displayData(final TrainResultEntity entity, final int position) {

            title.setText(entity.getName());
            // The type string picks the icon and the type label, and COURSE, EXAM and TESTING all
            // produce the same progress text. Any other type leaves the progress, icon and label
            // from the holder's previous binding.
            if (entity.getType().equals("COURSE")) {
                // Html.fromHtml colours only the number. For example, progress 40 shows the fixed
                // prefix followed by 40 % in #222222.
                progress.setText(Html.fromHtml("   .   完成 <font color='#222222'>" + entity.getProgress() + " %</font>"));
                img.setImageResource(R.drawable.live_top);
                type.setText("课程");

            } else if (entity.getType().equals("EXAM")) {
                progress.setText(Html.fromHtml("   .   完成 <font color='#222222'>" + entity.getProgress() + " %</font>"));
                img.setImageResource(R.drawable.exam_top);
                type.setText("考试");

            } else if (entity.getType().equals("TESTING")) {
                progress.setText(Html.fromHtml("   .   完成 <font color='#222222'>" + entity.getProgress() + " %</font>"));
                img.setImageResource(R.drawable.juan_top);
                type.setText("问卷");
            }


            // The seal shows only at exactly 100, so 99 hides it. Both branches set visibility so
            // a recycled row never keeps the other state.
            if (entity.getProgress() == 100) {
                seal.setVisibility(View.VISIBLE);

            } else {
                seal.setVisibility(View.GONE);

            }

        }
    }

    /**
     * Implemented by the owner to react to a tapped row, and receives that row's adapter position.
     */
    public interface OnItemClickListener {
        void onClick(int position);
    }
}
