/*
 * Lists exchange records in a RecyclerView: for each EntityPublic it shows the gift image, name,
 * time and the points spent. onCreateViewHolder inflates item_exchange into a MyHolder that caches
 * the four views, and onBindViewHolder passes the item at that position to displayData.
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
 * 兑换记录：礼品图片、名称、兑换时间、所用积分
 */
public class ExChangeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<EntityPublic> mList;

    public ExChangeAdapter(List<EntityPublic> list, Context context) {
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_exchange, parent, false));
    }

    @Override
    public int getItemCount() {
        // The row count follows the list passed in, so a caller that changes the list must notify
        // the adapter for RecyclerView to see it.
        return mList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MyHolder) holder).displayData(mList.get(position));
    }

    class MyHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView name;
        TextView time;
        TextView core;

        public MyHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
            name = (TextView) itemView.findViewById(R.id.name);
            time = (TextView) itemView.findViewById(R.id.time);
            core = (TextView) itemView.findViewById(R.id.core);
        }

        /**
         * The image URL is Address.IMAGE_NET followed by the logo path.
         */
        public void displayData(EntityPublic ep) {
            GlideUtil.loadImage(mContext, Address.IMAGE_NET + ep.getLogo(), img);
            name.setText(ep.getName());
            time.setText(ep.getCreateTime());
            // The score is followed by 积分, so a score of 200 reads 200积分.
            core.setText(ep.getScore() + "积分");
        }
    }
}
