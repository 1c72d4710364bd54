/*
 * Shows first-level subjects as rows, each with a nested two-column grid of its second-level
 * subjects driven by a WenkuTwoSubjectAdapter. displayData decides whether the grid is visible and
 * builds a fresh child adapter and grid layout on every bind. A tap on the row and a tap on a
 * child both go through the same SubjectItemClick with a name and an id, and then
 * notifyDataSetChanged rebinds every row. twoList and adapter are adapter-wide fields that all
 * rows share and that each bind rewrites.
 */
package com.altafen.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altafen.app.R;
import com.altafen.entity.EntityPublic;

import java.util.ArrayList;
import java.util.List;

/**
 * 一级科目适配器
 */
public class PDFOneSubjectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    WenkuTwoSubjectAdapter adapter;
    SubjectItemClick listener;
    private List<EntityPublic> mList;
    /**
     * Starts empty and is overwritten by whichever row was last bound with child subjects; rows
     * without children keep its last value behind a hidden grid.
     */
    private List<EntityPublic> twoList = new ArrayList<>();
    private Context mContext;

    public PDFOneSubjectAdapter(List<EntityPublic> list, Context context){
        this.mList = list;
        this.mContext = context;
    }
    public void setListener(SubjectItemClick listener) {
        this.listener = listener;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(mContext).inflate(
                R.layout.item_course_subject_one,parent,false));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MyHolder)holder).displayData(mList.get(position));
    }

    class MyHolder extends RecyclerView.ViewHolder{
        TextView one_subject_text;
        LinearLayout one_subject_layout;
        RecyclerView recycler;

        public MyHolder(View itemView) {
            super(itemView);
            one_subject_layout = (LinearLayout)itemView.findViewById(R.id.one_subject_layout);
            one_subject_text = (TextView)itemView.findViewById(R.id.one_subject_text);
            recycler = (RecyclerView)itemView.findViewById(R.id.recycler);
        }

        public void displayData(final EntityPublic entity) {
            // The "全部" entry, and any entry with no child list, hides the grid; only in that case
            // is twoList left unchanged.
            if (!entity.getSubjectName().equals("全部")&&entity.getChildSubjectList()!=null){
                recycler.setVisibility(View.VISIBLE);
                twoList = entity.getChildSubjectList();
            }else{
                recycler.setVisibility(View.GONE);
            }
            adapter = new WenkuTwoSubjectAdapter(twoList,mContext);
            // Two columns laid out vertically, with nested scrolling disabled for the inner grid.
            GridLayoutManager manager = new GridLayoutManager(mContext,2);
            manager.setOrientation(GridLayoutManager.VERTICAL);
            recycler.setLayoutManager(manager);
            recycler.setNestedScrollingEnabled(false);
            recycler.setAdapter(adapter);
            one_subject_text.setText(entity.getSubjectName());

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onSubjectItem(entity.getSubjectName(),entity.getSubjectId());
                    // Rebinding every row after the callback lets all rows refresh from the list's
                    // current state.
                    notifyDataSetChanged();
                }
            });

            adapter.setListener(new WenkuTwoSubjectAdapter.SubjectItemClick() {
                @Override
                public void onSubjectItem(String name,int subjectId) {
                    listener.onSubjectItem(name,subjectId);
                    notifyDataSetChanged();
                }
            });

        }
    }

    public interface SubjectItemClick{
        void onSubjectItem(String name,int id);
    }
}
