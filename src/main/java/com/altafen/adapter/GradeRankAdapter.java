/*
 * Shows the credit ranking in a RecyclerView, where each rank is derived from list position, so
 * rows are ranked in exactly the order the list is given. onBindViewHolder passes the position
 * along with the entity to MyHolder.displayData, which fills rank, name and credit.
 */
package com.altafen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altafen.app.R;
import com.altafen.entity.EntityPublic;

import java.util.List;

/**
 * 学分排行：名次、姓名（无真实姓名时用昵称）、学分
 */
public class GradeRankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<EntityPublic> mList;

    public GradeRankAdapter(List<EntityPublic> list, Context context) {
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_grade_rank, parent, false));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MyHolder) holder).displayData(mList.get(position), position);
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView rank;
        TextView name;
        TextView core;

        public MyHolder(View itemView) {
            super(itemView);
            rank = (TextView) itemView.findViewById(R.id.rank);
            name = (TextView) itemView.findViewById(R.id.name);
            core = (TextView) itemView.findViewById(R.id.core);
        }

        public void displayData(EntityPublic ep, int position) {
            // Position is zero-based, so the first row shows 1 and the tenth shows 10.
            rank.setText(String.valueOf(position + 1));
            // TextUtils.isEmpty covers both null and empty, so either case falls back to the
            // nickname.
            name.setText(TextUtils.isEmpty(ep.getRealname()) ? ep.getNickname() : ep.getRealname());
            // Converting to a String keeps setText from treating a numeric value as a string
            // resource id.
            core.setText(String.valueOf(ep.getUserCredit()));
        }
    }
}
