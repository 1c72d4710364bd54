/*
 * Backs a two-level expandable list of courses: each EntityCourse in the list is a group row, and
 * the entries from its getChildKpoints() are that group's child rows. Group and child rows are
 * inflated once, given a holder through setTag, and rebound on each reuse, so the holders keep
 * only view references and look up their course by position on every bind. Rows whose type is 1
 * hide both viewing icons, and other rows show them. Tapping an icon opens LoadPDFActivity with
 * the course's video URL, its name and a "type" extra of "online" or "offline".
 */
package com.altafen.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.altafen.app.LoadPDFActivity;
import com.altafen.app.R;
import com.altafen.entity.EntityCourse;

import java.util.ArrayList;

public class TrainExpandableAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    /**
     * Top-level courses, one per group, each carrying its own child list; getGroupCount treats a
     * null list as zero groups.
     */
    private ArrayList<EntityCourse> mChilds;
    public TrainExpandableAdapter( Context mContext, ArrayList<EntityCourse> mChilds) {
        this.mContext = mContext;
        this.mChilds = mChilds;
    }

    @Override
    public int getGroupCount() {
        // A null list gives zero groups, so the expandable list shows nothing instead of failing.
        return mChilds!=null?mChilds.size():0;
    }

    /**
     * 获得指定组位置的子元素个数
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose getChildKpoints() is null counts as having 0 children, so expanding it
        // shows no rows.
        return mChilds.get(groupPosition).getChildKpoints()!=null ? mChilds.get(groupPosition).getChildKpoints().size() : 0;
    }

    /**
     * 获得指定组位置的对象
     */
    @Override
    public Object getGroup(int groupPosition) {
        // Returns null for a null or empty list; otherwise it indexes directly, so groupPosition
        // must lie in 0..size-1.
        return (mChilds!=null && mChilds.size() > 0) ? mChilds.get(groupPosition) : null;
    }

    /**
     * 获得指定组位置的指定子元素位置的对象
     */
    @Override
    public EntityCourse getChild(int groupPosition, int childPosition) {
        // Returns null when the group's child list is null or empty; otherwise it returns the
        // element at childPosition from that group's getChildKpoints().
        return (mChilds.get(groupPosition).getChildKpoints()!=null && mChilds.get(groupPosition).getChildKpoints().size()>0) ? mChilds.get(groupPosition).getChildKpoints().get(childPosition):null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The id is the position itself, so it identifies a group only until the data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only childPosition is used, so the first child of every group gets id 0; ids are
        // therefore not unique across groups.
        return childPosition;
    }

    /**
     * Returning false tells the expandable list that ids may change when the data changes, which
     * matches the position-based ids above.
     */
    public boolean hasStableIds() {
        return false;
    }

    /**
     * 获得组视图
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder mHolder = null;
        // A view is inflated only when none is being recycled; the holder stored with setTag lets
        // a recycled view skip the findViewById calls.
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_trian_materials_two,null);
            mHolder = new GroupHolder(convertView);
            convertView.setTag(mHolder);
        }else{
            mHolder = (GroupHolder) convertView.getTag();
        }
        // Runs for new and recycled views alike, because a recycled view may still show another
        // group's name, icons and click targets.
        mHolder.update(groupPosition);
        return convertView;

    }
    class GroupHolder{
        private  ImageView look_online;
        private  ImageView look_offline;
        private TextView childGroupTV;
        public GroupHolder(View convertView) {
            childGroupTV = (TextView) convertView.findViewById(R.id.train_materials_two_name);
            look_online = (ImageView) convertView.findViewById(R.id.look_online);
            look_offline = (ImageView) convertView.findViewById(R.id.look_offline);
        }

        /**
         * Looks the course up by position on each bind and replaces both click listeners, so a
         * recycled row opens the course it shows now rather than the one it showed before.
         */
        public void update(int groupPosition) {
            final EntityCourse entityCourse = (EntityCourse) getGroup(groupPosition);
            childGroupTV.setText(entityCourse.getName());
            // Both branches set visibility, because a recycled row keeps whatever visibility it
            // had from its previous group.
            if (entityCourse.getType() == 1) {
                look_online.setVisibility(View.GONE);
                look_offline.setVisibility(View.GONE);
            } else {
                look_online.setVisibility(View.VISIBLE);
                look_offline.setVisibility(View.VISIBLE);
            }
            // The online and offline handlers build the same intent and differ only in the "type"
            // extra.
            look_online.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    // The activity is started from mContext, the context handed to the
                    // constructor.
                    intent.setClass(mContext, LoadPDFActivity.class);
                    intent.putExtra("url", entityCourse.getVideourl());
                    intent.putExtra("type","online");
                    intent.putExtra("name",entityCourse.getName());
                    mContext.startActivity(intent);
                }
            });
            look_offline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, LoadPDFActivity.class);
                    intent.putExtra("url", entityCourse.getVideourl());
                    intent.putExtra("type","offline");
                    intent.putExtra("name",entityCourse.getName());
                    mContext.startActivity(intent);
                }
            });

        }
    }
    /**
     * 获得子元素视图
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Reuses the same holder pattern as getGroupView, with the layout for child rows.
        ChildHolder childHolder = null;
        if(convertView==null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_trian_materials_three,null);
            childHolder = new ChildHolder(convertView);
            convertView.setTag(childHolder);
        }else{
            childHolder = (ChildHolder) convertView.getTag();
        }
        // Child rows are rebound on every call for the same reason as group rows.
        childHolder.update(groupPosition,childPosition);
        return convertView;
    }
    /**
     * Holds the child-row views; the child layout reuses the look_online and look_offline ids, so
     * the same show, hide and open logic applies.
     */
    class ChildHolder{
        private  TextView childChildTV;
        private  ImageView look_online;
        private  ImageView look_offline;
        public ChildHolder(View view) {
            childChildTV = (TextView) view.findViewById(R.id.train_materials_three_name);
            look_online = (ImageView) view.findViewById(R.id.look_online);
            look_offline = (ImageView) view.findViewById(R.id.look_offline);
        }
        public void update(int groupPosition,int childPosition){
            // getChild returns null when the group has no child list or an empty one.
            final EntityCourse entityCourse =getChild(groupPosition, childPosition);
            if (entityCourse != null) {
                childChildTV.setText(entityCourse.getName());
            }

            // Uses the same rule as group rows: type 1 hides both icons, and any other value shows
            // both.
            if (entityCourse.getType() == 1) {
                look_online.setVisibility(View.GONE);
                look_offline.setVisibility(View.GONE);
            } else {
                look_online.setVisibility(View.VISIBLE);
                look_offline.setVisibility(View.VISIBLE);
            }

            // Each listener captures the final entityCourse from this bind, so the tap opens the
            // child the row currently shows.
            look_online.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, LoadPDFActivity.class);
                    intent.putExtra("url", entityCourse.getVideourl());
                    intent.putExtra("type","online");
                    intent.putExtra("name",entityCourse.getName());
                    mContext.startActivity(intent);
                }
            });
            look_offline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, LoadPDFActivity.class);
                    intent.putExtra("url", entityCourse.getVideourl());
                    intent.putExtra("type","offline");
                    intent.putExtra("name",entityCourse.getName());
                    mContext.startActivity(intent);
                }
            });


        }

    }

    /**
     * Returning true lets the expandable list deliver child click events for every child row.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
