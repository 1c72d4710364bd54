/*
 * Shows the home screen's sign-up topics as a RecyclerView of rounded logo images. Each bind loads
 * the logo through GlideUtil and attaches a click handler. The handler opens
 * ActivitySignUpDetailActivity and passes the entity id as "planId".
 */
package com.altafen.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.altafen.app.ActivitySignUpDetailActivity;
import com.altafen.app.R;
import com.altafen.entity.TaskEntity;
import com.altafen.utils.Address;
import com.altafen.utils.ClickUtil;
import com.altafen.utils.GlideUtil;

import java.util.List;

/**
 * 首页专题报名适配器
 */
public class HomeZhuantiSignUpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context mContext;
    /**
     * The caller's list is read directly, not copied, so it must not be null.
     */
    private List<TaskEntity> mList;

    class MyHolder extends RecyclerView.ViewHolder {
        ImageView img;
        LinearLayout item;
        public MyHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
            item = (LinearLayout) itemView.findViewById(R.id.item);
        }

        public void displayData(final TaskEntity entity) {
            // The image URL is Address.IMAGE_NET with the entity's logo path appended.
            GlideUtil.loadRoundedImage(mContext, Address.IMAGE_NET + entity.getLogo(), img);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When ClickUtil reports a fast repeat click the tap is dropped, so rapid
                    // repeated taps do not start the detail screen again.
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    Intent intent = new Intent();
                    // The id is sent under the "planId" key, and the receiving activity must read
                    // it under that same name.
                    intent.putExtra("planId", entity.getId());
                    intent.setClass(mContext, ActivitySignUpDetailActivity.class);
                    // The activity is started from mContext, so the context passed to the
                    // constructor must be able to start activities.
                    mContext.startActivity(intent);
                }
            });
        }
    }

    public HomeZhuantiSignUpAdapter(List<TaskEntity> list, Context context) {
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.item_home_sign_up, parent, false);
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
}
