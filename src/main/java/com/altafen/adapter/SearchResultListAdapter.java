/*
 * Shows search results in a ListView, one text row per EntityPublic with its name and a label for
 * its sell type. getView reuses the CourseViewHolder kept in a row's tag. It catches any exception
 * during binding and returns the view as it is.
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
 * 搜索结果列表页
 * 使用最基本的adapter
 */
public class SearchResultListAdapter extends BaseAdapter<EntityPublic> {

    public SearchResultListAdapter(Context context, List<EntityPublic> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        try {
            CourseViewHolder holder = null;
            if (view == null) {
                holder = new CourseViewHolder();
                view = getLayoutInflater().inflate(R.layout.item_search_result_list, null);
                holder.courseName = (TextView) view.findViewById(R.id.search_title);
                // Here the coursePrice field holds the sell-type label, not a price.
                holder.coursePrice = (TextView) view.findViewById(R.id.search_type);
                view.setTag(holder);
            } else{
                holder = (CourseViewHolder) view.getTag();
            }

            EntityPublic ep = getList().get(position);
            holder.courseName.setText(ep.getName());
            // Putting the constant first keeps a null sell type from throwing; COURSE and
            // SCHOOLING both map to "课程", and other types set no label.
            if("LIVE".equals(ep.getSellType())){
                holder.coursePrice.setText("直播");
            }else if("EBOOKS".equals(ep.getSellType())){
                holder.coursePrice.setText("图书");
            }else if("COURSE".equals(ep.getSellType())){
                holder.coursePrice.setText("课程");
            }else if("SCHOOLING".equals(ep.getSellType())){
                holder.coursePrice.setText("课程");
            }

        } catch (Exception e) {
        }
        return view;
    }
}
