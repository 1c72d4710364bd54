/*
 * RecyclerView adapter that shows one item_community_group row per entry in the supplied list. The
 * type given at construction picks the row background, with 1 and 2 mapping to different
 * drawables, and an optional OnItemClickListener receives the clicked position. Each bind loads a
 * circular image into the row and sets its title text.
 */
package com.altafen.community;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altafen.app.R;
import com.altafen.entity.EntityPublic;
import com.altafen.utils.GlideUtil;

import java.util.List;

public class CommunityGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<EntityPublic> mList;
    private int type;
    /**
     * Must be set before rows are bound; rows bound while it is null get no click handler.
     */
    OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public CommunityGroupAdapter(Context context, List<EntityPublic> list, int type) {
        mContext = context;
        mList = list;
        this.type = type;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_community_group, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when this row was bound.
                    mOnItemClickListener.onItemClick(position);
                }
            });
        }
        // Types other than 1 or 2 leave the row's background unchanged.
        if (type == 1) {
            ((MyHolder) holder).relativeLayout.setBackgroundResource(R.drawable.mine_circle);
        } else if (type == 2) {
            ((MyHolder) holder).relativeLayout.setBackgroundResource(R.drawable.hot_circle);
        }
        GlideUtil.loadCircleHeadImage(mContext, "http://pic27.nipic.com/20130228/11046210_103720858000_2.jpg", ((MyHolder) holder).img);
        ((MyHolder) holder).title.setText("中国万岁");
    }

    class MyHolder extends RecyclerView.ViewHolder {
        RelativeLayout relativeLayout;
        ImageView img;
        TextView title;

        /**
         * Looks up the row's views once per holder so each bind reuses them instead of searching
         * the view tree again.
         */
        public MyHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.group_name);
            relativeLayout = (RelativeLayout) itemView.findViewById(R.id.relate_circle);
            img = (ImageView) itemView.findViewById(R.id.img);
        }
    }
}
