/*
 * Lists PDF documents in a RecyclerView and reports taps to a caller-supplied SubjectItemClick.
 * MyHolder.displayData binds each EntityPublic row with its name, its intro (or a placeholder when
 * the intro is empty), its subject name and a rounded image. A tap passes the document's name, PDF
 * URL and list position to the listener. setListener has to be called before the first tap,
 * because the click handler calls the listener directly.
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
 * PDF列表适配器
 */
public class PDFListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    SubjectItemClick listener;
    public void setListener(SubjectItemClick listener) {
        this.listener = listener;
    }

    /**
     * Held by reference, so the count and the bound rows follow this list.
     */
    private List<EntityPublic> mList;
    private Context mContext;

    public PDFListAdapter(List<EntityPublic> list, Context context){
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(mContext).inflate(
                R.layout.item_pdf_list,parent,false));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Passes the position along so that a tap can report which row it came from.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MyHolder)holder).displayData(mList.get(position),position);
    }

    class MyHolder extends RecyclerView.ViewHolder{

        ImageView img;
        TextView name,type,intro;

        public MyHolder(View itemView) {
            super(itemView);
            img = (ImageView)itemView.findViewById(R.id.img);
            name = (TextView)itemView.findViewById(R.id.title);
            type = (TextView)itemView.findViewById(R.id.type);
            intro = (TextView)itemView.findViewById(R.id.intro);
        }

        public void displayData(final EntityPublic entity,final int pos) {
            name.setText(entity.getName());
            // An empty intro string is replaced by the placeholder "暂无简介", so the row never shows
            // a blank intro.
            if(entity.getIntro().equals("")){
                intro.setText("暂无简介");
            }else{
                intro.setText(entity.getIntro());
            }
            type.setText(entity.getSubjectName());
            GlideUtil.loadRoundedImage(mContext, Address.IMAGE_NET+entity.getImgUrl(),img);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // pos is the position captured at bind time; the listener is rebound on every
                    // bind, so it matches the row currently shown.
                    listener.onSubjectItem(entity.getName(),entity.getPdfUrl(),pos);
                }
            });

        }
    }

    /**
     * Callback for row taps, giving the document name, its PDF URL and the row index.
     */
    public interface SubjectItemClick {
        void onSubjectItem(String name, String url, int index);
    }
}
