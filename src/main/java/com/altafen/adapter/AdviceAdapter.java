/*
 * Lists articles in a RecyclerView with a title, an update time cut down to hours and minutes, and
 * an HTML-rendered description. Tapping a row opens InfoDetailActivity for that article. Each bind
 * sets a fresh click listener on the row, so the extras always match the entity last bound to that
 * holder.
 */
package com.altafen.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.altafen.app.InfoDetailActivity;
import com.altafen.app.R;
import com.altafen.entity.EntityPublic;

import java.util.List;

public class AdviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<EntityPublic> mList;
    private Context mContext;

    public AdviceAdapter(List<EntityPublic> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_advice_list, parent, false));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        myHolder.displayData(mList.get(position));
    }

    class MyHolder extends RecyclerView.ViewHolder {
        private TextView articleTitle;
        private TextView articleTime;
        private ImageView articleImage;
        private TextView articleNum;
        private TextView description;

        public MyHolder(View itemView) {
            super(itemView);
            articleTitle = (TextView) itemView.findViewById(R.id.article_title);
            articleTime = (TextView) itemView.findViewById(R.id.article_time);
            description = (TextView) itemView.findViewById(R.id.description_text);
        }

        public void displayData(final EntityPublic entity) {
            articleTitle.setText(entity.getTitle());
            String date = entity.getUpdateTime();
            // Drops the seconds from an hours:minutes:seconds time. For a value ending in
            // "14:22:10", the part before the first colon ends in "14" and the second part is
            // "22", giving text ending in "14:22". The value needs at least one colon, otherwise
            // the [1] index throws.
            String dateAndHour = date.split(":")[0];
            String secondPart = date.split(":")[1];
            // secondPart has no colon left after the first split, so this step returns it
            // unchanged.
            String minute = secondPart.split(":")[0];
            articleTime.setText(dateAndHour + ":" + minute);
            description.setText(Html.fromHtml(entity.getDescription()));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // The detail screen receives the article id and its title under the extras
                    // "id" and "name".
                    intent.putExtra("id", entity.getId());
                    intent.putExtra("name", entity.getTitle());
                    intent.setClass(mContext, InfoDetailActivity.class);
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
