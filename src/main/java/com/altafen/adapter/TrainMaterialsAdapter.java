/*
 * Shows training materials as a flat RecyclerView list, with one row per EntityTrainPublic showing
 * its name. onCreateViewHolder creates only MyHolder, so the cast in onBindViewHolder always
 * holds, and displayData attaches fresh click listeners on each bind. Tapping a row's item layout
 * opens LoadPDFActivity with that entry's name, its URL and the type "online".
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
import android.widget.TextView;

import com.altafen.app.LoadPDFActivity;
import com.altafen.app.R;
import com.altafen.entity.EntityTrainPublic;

import java.util.List;

public class TrainMaterialsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<EntityTrainPublic> mList;
    private Context mContext;
    public TrainMaterialsAdapter(List<EntityTrainPublic> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and false applies the parent's layout params but leaves
        // attaching the view to the RecyclerView.
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_trian_materials_one,parent,false));
    }

    @Override
    public int getItemCount() {
        // Calls size() on mList directly, so the list passed to the constructor must not be null.
        return mList.size();
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        // Binds the entity at this position into the holder.
        myHolder.displayData(mList.get(position),position);

    }
    class MyHolder extends RecyclerView.ViewHolder{
        TextView title;
        LinearLayout item;
        ImageView download;
        ImageView look;
        ImageView img;
        public MyHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            look = (ImageView) view.findViewById(R.id.look);
            item = (LinearLayout) view.findViewById(R.id.item);
            img = (ImageView) view.findViewById(R.id.img);
            download = (ImageView) view.findViewById(R.id.download);
        }
        /**
         * Listeners are replaced on every bind and capture the final entity, so a recycled row
         * opens the entry it currently shows.
         */
        public void displayData(final EntityTrainPublic entity,final int position){
            title.setText(entity.getName());
            download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                }
            });
            // Only the item layout opens the viewer; taps outside it inside the row do not reach
            // this listener.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, LoadPDFActivity.class);
                    intent.putExtra("name",entity.getName());
                    intent.putExtra("url",entity.getUrl());
                    intent.putExtra("type","online");
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
