/*
 * Shows earned certificates in a RecyclerView with the time earned, the name and an image loaded
 * through GlideUtil. Row taps are reported to an OnItemClickListener. The listener must be set
 * through setOnItemClickListener before any row is tapped, because the click handler calls it
 * without a null check.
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
import com.altafen.entity.CerEntity;
import com.altafen.utils.Address;
import com.altafen.utils.GlideUtil;

import java.util.List;

public class CertificateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<CerEntity> mList;
    private Context mContext;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {

        /**
         * Receives the position the row had when it was bound.
         */
        void onClick(int position);
    }

    public CertificateAdapter(List<CerEntity> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_certificate, parent, false));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHolder = (MyHolder) holder;
        myHolder.displayData(mList.get(position));
        // position is captured when the row is bound. If the list changes without a rebind, the
        // listener receives the old position.
        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onClick(position);
            }
        });
    }

    class MyHolder extends RecyclerView.ViewHolder {
        LinearLayout item;
        TextView time, title;
        ImageView img;

        public MyHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            time = (TextView) itemView.findViewById(R.id.time);
            img = (ImageView) itemView.findViewById(R.id.img);
            item = (LinearLayout) itemView.findViewById(R.id.item);
        }

        public void displayData(CerEntity entity) {
            time.setText("获得时间：" + entity.getUserCreateTime());
            title.setText(entity.getName());
            // The image URL is Address.IMAGE_NET followed by the certificate URL.
            GlideUtil.loadImage(mContext, Address.IMAGE_NET + entity.getUrl(), img);
        }
    }
}
