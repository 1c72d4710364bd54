/*
 * Lists news articles in a RecyclerView, each with a title, a trimmed update time, a click count
 * and a rounded picture. Each bind reformats the update time string. It also attaches a click
 * handler that opens InfoDetailActivity with the article's id and title.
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

import com.altafen.app.InfoDetailActivity;
import com.altafen.app.R;
import com.altafen.entity.EntityPublic;
import com.altafen.utils.Address;
import com.altafen.utils.GlideUtil;

import java.util.List;

public class InformationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * The caller's list is read directly, not copied, so it must not be null.
     */
    private List<EntityPublic> mList;

    public InformationListAdapter(List<EntityPublic> list,Context context) {
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.item_information_child_list, parent, false);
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
        TextView articleTitle;
        TextView articleTime;
        TextView articleNum;
        ImageView articleImage;
        LinearLayout item;
        public MyHolder(View itemView) {
            super(itemView);
            articleTitle = (TextView) itemView.findViewById(R.id.article_title);
            articleTime = (TextView) itemView.findViewById(R.id.article_time);
            articleNum = (TextView) itemView.findViewById(R.id.article_num);
            articleImage = (ImageView) itemView.findViewById(R.id.article_image);
            item = (LinearLayout) itemView.findViewById(R.id.item);
        }

        public void displayData(final EntityPublic entity) {
            articleTitle.setText(entity.getTitle());
            // updateTime must not be null and must contain at least one colon, or the index 1
            // lookup below fails.
            String updateTime = entity.getUpdateTime();
            // The time is cut to hours and minutes. For "<date> 10:30:45" this gives "<date> 10",
            // the next step gives "30", and the row shows "<date> 10:30".
            String dateAndHour = updateTime.split(":")[0];
            String minute = updateTime.split(":")[1].split(":")[0];
            articleTime.setText(dateAndHour+":"+minute);
            // Appending "" turns the click count into a String for setText.
            articleNum.setText(entity.getClickTimes()+"");
            // The picture URL is Address.IMAGE_NET with the article's picture path appended.
            GlideUtil.loadRoundedImage(mContext, Address.IMAGE_NET + entity.getPicture(), articleImage);

            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    // The extras "id" and "name" carry the article's id and title to
                    // InfoDetailActivity.
                    intent.putExtra("id",entity.getId());
                    intent.putExtra("name",entity.getTitle());
                    intent.setClass(mContext, InfoDetailActivity.class);
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
