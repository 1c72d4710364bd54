/*
 * Shows second-level subjects as RecyclerView rows, each displaying the subject name of an
 * EntityPublic. Tapping a row passes that entry's subject name and id to the SubjectItemClick
 * listener, which the host sets through setListener. The class is package-private, so only code in
 * com.altafen.adapter can create it.
 */
package com.altafen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altafen.app.R;
import com.altafen.entity.EntityPublic;

import java.util.List;

class WenkuTwoSubjectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<EntityPublic> mList;
    private Context mContext;
    /**
     * It is read only when a row is tapped, so setListener can be called after the rows are bound.
     */
    SubjectItemClick listener;

    public void setListener(SubjectItemClick listener) {
        this.listener = listener;
    }

    public interface SubjectItemClick{

        /**
         * Gets the tapped entry's subject name and id.
         */
        void onSubjectItem(String subjectName,int subjectId);
    }
    public WenkuTwoSubjectAdapter(List<EntityPublic> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyHolder holder = new MyHolder(LayoutInflater.from(mContext).
                inflate(R.layout.item_course_subject_two,parent,false));
        return holder;
    }

    @Override
    public int getItemCount() {
        // Calls size() on mList directly, so the list passed to the constructor must not be null.
        return mList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        myHolder.displayData(mList.get(position));
    }
    class MyHolder extends RecyclerView.ViewHolder{
        TextView two_subject_text;
        public MyHolder(View view) {
            super(view);
           two_subject_text = (TextView) view.findViewById(R.id.two_subject_text);
        }

        public void displayData(final EntityPublic entity){
            two_subject_text.setText(entity.getSubjectName());
            // The listener is replaced on each bind and captures the final entity, so a recycled
            // row reports the subject it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onSubjectItem(entity.getSubjectName(),entity.getSubjectId());
                }
            });
        }
    }
}
