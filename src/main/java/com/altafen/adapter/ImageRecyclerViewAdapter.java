/*
 * Shows entries in a RecyclerView as a circular head image with a name. Each picture is loaded
 * through GlideUtil from Address.IMAGE_NET plus the entry's picture path.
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

import java.util.ArrayList;
import java.util.List;

public class ImageRecyclerViewAdapter extends RecyclerView.Adapter<ImageRecyclerViewAdapter.ViewHolder> {

    private List<EntityPublic> list;
    Context context;

    public ImageRecyclerViewAdapter(List<EntityPublic> list, Context context) {
        // A null list becomes an empty ArrayList, so the adapter shows zero rows instead of
        // failing.
        this.list = list == null ? new ArrayList<EntityPublic>() : list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with no parent, so the parent does not apply the layout_ attributes
        // on the row's root.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image, null);
        ViewHolder holder = new ViewHolder(view);//传入的是View;
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Any exception thrown while binding is caught and dropped, and the row keeps whatever it
        // showed before.
        try {
            // 设置数据
            GlideUtil.loadCircleHeadImage(context, Address.IMAGE_NET + list.get(position).getPicPath(), holder.imageView);
            holder.name.setText(list.get(position).getName());
        }catch (Exception e){

        }
    }

    /**
     * 返回的是list长度
     *
     * @return list为null时返回0
     */
    @Override
    public int getItemCount() {
        // Because the constructor replaces null, list is never null at this point and this returns
        // its size.
        return list != null ? list.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView name;

        public ViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.teacher_image);
            name = (TextView)view.findViewById(R.id.teacher_name);
        }
    }
}
