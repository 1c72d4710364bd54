/*
 * Fills list rows for topic search results with the topic title, comment count and browse count,
 * without an image. getView reuses a recycled row's ViewHolder from its tag. It inflates
 * item_search_topic and looks up the three text views only when no row is passed in.
 */
package com.altafen.community;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altafen.app.R;
import com.altafen.base.BaseAdapter;
import com.altafen.community.bean.EntityCommunityTopic;

import java.util.List;

public class SearchTopicAdapter extends BaseAdapter<EntityCommunityTopic> {

    public SearchTopicAdapter(Context context, List<EntityCommunityTopic> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.item_search_topic, null);
                holder.group_name = (TextView) convertView.findViewById(R.id.group_name);
                holder.comment_count = (TextView) convertView.findViewById(R.id.comment_count);
                holder.browse_count = (TextView) convertView.findViewById(R.id.browse_count);
                // Storing the holder in the tag lets later calls skip the findViewById lookups.
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            EntityCommunityTopic ep = getList().get(position);
            // The topic title goes into the view with the id group_name, the id used in this row
            // layout.
            holder.group_name.setText(ep.getTitle());
            // Each count follows a fixed label and a space.
            holder.comment_count.setText("评论 " + ep.getCommentCounts());
            holder.browse_count.setText("浏览 " + ep.getBrowseCounts());
        } catch (Exception ex) {
        }

        return convertView;
    }

    class ViewHolder {
        TextView group_name;
        TextView comment_count;
        TextView browse_count;
    }
}
