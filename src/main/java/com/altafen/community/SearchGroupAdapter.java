/*
 * Fills list rows for group search results with the group name, member count, topic count and a
 * circular group image. getView reuses a recycled row by reading its ViewHolder from the tag. It
 * inflates item_search_group and looks up the four child views only when no row is passed in, then
 * binds the entry at the given position.
 */
package com.altafen.community;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.altafen.app.R;
import com.altafen.base.BaseAdapter;
import com.altafen.entity.EntityPublic;
import com.altafen.utils.Address;
import com.altafen.utils.GlideUtil;

import java.util.List;

public class SearchGroupAdapter extends BaseAdapter<EntityPublic> {

    public SearchGroupAdapter(Context context, List<EntityPublic> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                // Inflates with a null parent, so the row does not take layout parameters from the
                // list.
                convertView = getLayoutInflater().inflate(R.layout.item_search_group, null);
                holder.group_name = (TextView) convertView.findViewById(R.id.group_name);
                holder.focus_count = (TextView) convertView.findViewById(R.id.focus_count);
                holder.topic_count = (TextView) convertView.findViewById(R.id.topic_count);
                holder.search_group_pic = (ImageView) convertView.findViewById(R.id.search_group_pic);
                // Storing the holder in the tag lets later calls skip the findViewById lookups.
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            EntityPublic ep = getList().get(position);
            holder.group_name.setText(ep.getName());
            // The counts are shown after fixed labels, for example a member number of 12 is shown
            // as that label followed by 12.
            holder.focus_count.setText("关注 " + ep.getMemberNum());
            holder.topic_count.setText("话题 " + ep.getTopicCounts());
            // The image URL is Address.IMAGE_NET followed by the group's relative imageUrl, loaded
            // as a circle.
            GlideUtil.loadCircleHeadImage(getContext(), Address.IMAGE_NET + ep.getImageUrl(), holder.search_group_pic);
        } catch (Exception ex) {
        }

        return convertView;
    }

    class ViewHolder {
        TextView group_name;
        TextView focus_count;
        TextView topic_count;
        ImageView search_group_pic;
    }
}
