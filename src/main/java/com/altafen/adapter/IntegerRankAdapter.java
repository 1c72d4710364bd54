/*
 * Shows the points leaderboard in a RecyclerView. Each row has a display name, total score,
 * circular avatar and rank marker. The list's order is taken as the ranking, because the rank
 * comes from the adapter position. The first three positions show medal images and the rest show
 * numbers.
 */
package com.altafen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.altafen.app.R;
import com.altafen.entity.EntityPublic;
import com.altafen.utils.Address;
import com.altafen.utils.GlideUtil;

import java.util.List;

/**
 * 积分排行
 */
public class IntegerRankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * The caller's list is read directly, not copied, and must already be in ranking order.
     */
    private List<EntityPublic> mList;

    public IntegerRankAdapter(List<EntityPublic> list, Context context) {
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.item_integer_rank, parent, false);
        vh = new MyHolder(view);
        return vh;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // 绑定数据
        MyHolder mHolder = (MyHolder) holder;
        mHolder.displayData(mList.get(position), position);
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView rank;
        TextView core;
        ImageView img;
        ImageView pic;

        public MyHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            rank = (TextView) itemView.findViewById(R.id.rank);
            core = (TextView) itemView.findViewById(R.id.core);
            img = (ImageView) itemView.findViewById(R.id.img);
            pic = (ImageView) itemView.findViewById(R.id.pic);
        }

        public void displayData(EntityPublic ep, int position) {
            // Uses the first non-null, non-empty value of real name, nickname, email and mobile.
            // If all four are missing the row reads "暂无名字" (no name yet).
            if (ep.getRealname() != null && !ep.getRealname().equals("")) {
                name.setText(ep.getRealname());
            } else if (ep.getNickname() != null && !ep.getNickname().equals("")) {
                name.setText(ep.getNickname());
            } else if (ep.getEmail() != null && !ep.getEmail().equals("")) {
                name.setText(ep.getEmail());
            } else if (ep.getMobile() != null && !ep.getMobile().equals("")) {
                name.setText(ep.getMobile());
            } else {
                name.setText("暂无名字");
            }

            core.setText(String.valueOf(ep.getTotalScore()));
            // The avatar URL is Address.IMAGE_NET with the entry's avatar path appended.
            GlideUtil.loadCircleHeadImage(mContext, Address.IMAGE_NET + ep.getAvatar(), pic);
            // Every branch sets the visibility of both rank and img, because holders are recycled
            // between top-three rows and other rows.
            if (position == 0) {
                rank.setVisibility(View.GONE);
                img.setVisibility(View.VISIBLE);
                img.setImageResource(R.drawable.diming);
            } else if (position == 1) {
                rank.setVisibility(View.GONE);
                img.setVisibility(View.VISIBLE);
                img.setImageResource(R.drawable.dierming);
            } else if (position == 2) {
                rank.setVisibility(View.GONE);
                img.setVisibility(View.VISIBLE);
                img.setImageResource(R.drawable.disanming);
            } else {
                rank.setVisibility(View.VISIBLE);
                img.setVisibility(View.GONE);
                // Ranks shown are 1-based: position 3 shows "4".
                rank.setText(String.valueOf(position + 1));
            }
        }
    }
}
