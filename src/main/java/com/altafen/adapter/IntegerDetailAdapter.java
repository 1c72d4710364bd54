/*
 * Lists point-history entries in a RecyclerView. Each row shows an entry's description, its
 * creation time and the signed score change.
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

/**
 * 积分明细
 *
 */
public class IntegerDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * The caller's list is read directly, not copied, so it must not be null.
     */
    private List<EntityPublic> mList;

    public IntegerDetailAdapter(List<EntityPublic> list,Context context) {
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.item_integer_mingxi, parent, false);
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
        mHolder.displayData(mList.get(position));
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView time;
        TextView core;
        public MyHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            time = (TextView) itemView.findViewById(R.id.time);
            core = (TextView) itemView.findViewById(R.id.core);
        }

        public void displayData(EntityPublic ep) {

            // Description and creation time are shown exactly as the entity provides them, with no
            // formatting.
            name.setText(ep.getDescription());
            time.setText(ep.getCreateTime());
            // Only positive scores get an added plus sign: 5 shows "+5", while -3 shows "-3" and 0
            // shows "0".
            if(ep.getScore() > 0){
                core.setText("+"+ep.getScore());
            }else {
                core.setText(""+ep.getScore());
            }
        }
    }
}
