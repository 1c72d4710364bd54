/*
 * Backs a ListView-style list of collected courses whose rows slide to reveal a menu with delete
 * and look buttons. Each row wraps a TSlidLayout holding a separately inflated content view and
 * menu view. These are kept in a HolderView tag so recycled rows skip the inflation. Deleting
 * removes the entry from the shared list and refreshes the whole list.
 */
package com.altafen.adapter;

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
import com.altafen.utils.TSlidLayout;

import java.util.List;

public class MyCollectAdapter extends BaseAdapter<EntityPublic> {
    private String type;
    /**
     * The same list passed to BaseAdapter, and deletions go through this reference.
     */
    private List<EntityPublic> mList;

    public MyCollectAdapter(Context context, List<EntityPublic> list, String type) {
        super(context, list);
        this.mList = list;
        this.type = type;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Any exception while building or binding a row is caught and dropped, and convertView is
        // returned as it stands.
        try {
            // Only the "COURSE" type builds rows. For any other type convertView is returned
            // exactly as passed in.
            if ("COURSE".equals(type)) {
                final HolderView holder;
                if (convertView == null) {
                    holder = new HolderView();
                    convertView = getLayoutInflater().inflate(R.layout.item_collect_course, null);
                    holder.tsl = (TSlidLayout) convertView.findViewById(R.id.tsl);
                    // The content placed in the slide layout is a second inflation of the course
                    // row, not convertView itself. That is why the data below is bound through
                    // holder.content.
                    holder.content = getLayoutInflater().inflate(R.layout.item_collect_course, null);
                    holder.menu = getLayoutInflater().inflate(R.layout.slidmenuright, null);
                    holder.tsl.addItemAndMenu(holder.content, holder.menu);
                    convertView.setTag(holder);
                } else {
                    holder = (HolderView) convertView.getTag();
                }

                EntityPublic ep = getList().get(position);
                GlideUtil.loadRoundedImage(getContext(), Address.IMAGE_NET + ep.getLogo(), (ImageView) holder.content.findViewById(R.id.course_image));
                ((TextView) holder.content.findViewById(R.id.course_name)).setText(ep.getName());
                ((TextView) holder.content.findViewById(R.id.collect_time)).setText(ep.getAddTime());

                // Stores the row's current position on the slide layout.
                holder.tsl.pos = position;
                holder.menu.findViewById(R.id.menu_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Removes the entry at the position captured when this row was bound.
                        // notifyDataSetChanged then rebinds every row, so each listener gets the
                        // new positions.
                        mList.remove(position);
                        notifyDataSetChanged();
                    }
                });
                holder.menu.findViewById(R.id.menu_look).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
            }
        } catch (Exception e) {

        }
        return convertView;
    }

    class HolderView {
        public View content;
        public View menu;
        public TSlidLayout tsl;
    }
}
