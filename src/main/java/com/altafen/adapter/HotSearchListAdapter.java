/*
 * Backs a ListView-style list of popular search terms, showing each entry's name in a single
 * TextView. A new row is inflated only when convertView is null. That row's CourseViewHolder is
 * stored in the view's tag so later reuse skips the lookups.
 */
package com.altafen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altafen.adapter.viewholder.CourseViewHolder;
import com.altafen.app.R;
import com.altafen.base.BaseAdapter;
import com.altafen.entity.EntityPublic;

import java.util.List;

/**
 * 描述: 热门搜索列表适配器
 *
 */
public class HotSearchListAdapter extends BaseAdapter<EntityPublic> {

    public HotSearchListAdapter(Context context, List<EntityPublic> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CourseViewHolder holder = null;
        if (convertView == null) {
            holder = new CourseViewHolder();
            // Only courseName is looked up, so only that field of the holder is ever used here.
            convertView = getLayoutInflater().inflate(R.layout.item_hot_search_list, null);
            holder.courseName = (TextView) convertView.findViewById(R.id.courseName);
            convertView.setTag(holder);
        } else {
            // On a recycled row the tag holds the holder set when the row was first inflated.
            holder = (CourseViewHolder) convertView.getTag();
        }

        // Reads the entry from the list kept by BaseAdapter.
        EntityPublic ep = getList().get(position);
        holder.courseName.setText(ep.getName());

        return convertView;
    }
}
