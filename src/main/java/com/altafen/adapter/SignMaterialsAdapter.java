/*
 * Lists sign-up materials in a RecyclerView, one row per EntitySignUpPublic, inflating
 * item_trian_materials_one for each holder. MyHolder looks up the title, image, look and download
 * views and the item layout once per inflated row. displayData sets the title from the entity's
 * name.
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
import com.altafen.entity.EntitySignUpPublic;

import java.util.List;

/**
 * 报名材料列表适配器
 */
public class SignMaterialsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, so the count and the bound rows follow this list.
     */
    private List<EntitySignUpPublic> mList;
    private Context mContext;

    /**
     * The context is used to inflate each row.
     */
    public SignMaterialsAdapter(List<EntitySignUpPublic> list, Context context){
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(mContext).inflate(
                R.layout.item_trian_materials_one,parent,false));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Passes the position alongside the entity to displayData.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MyHolder)holder).displayData(mList.get(position),position);
    }

    class MyHolder extends RecyclerView.ViewHolder{

        TextView title;
        ImageView img,look,download;
        LinearLayout item;

        /**
         * View lookups happen once here; binding only touches these cached references.
         */
        public MyHolder(View itemView) {
            super(itemView);
            title = (TextView)itemView.findViewById(R.id.title);
            look= (ImageView)itemView.findViewById(R.id.look);
            item = (LinearLayout)itemView.findViewById(R.id.item);
            img = (ImageView) itemView.findViewById(R.id.img);
            download = (ImageView)itemView.findViewById(R.id.download);
        }

        public void displayData(final EntitySignUpPublic esup, final int pos) {
            title.setText(esup.getName());

        }
    }

}
