/*
 * Backs a two-level course catalogue. Groups are the entries in courseKpoints, children are each
 * group's child entries, and play progress is read from kponitProgressList at the same group and
 * child positions. The screen marks one entry as selected through setSelectGroupPosition and
 * setSelectChildPosition, and the row views compare against these to choose highlight colours and
 * icons. The setters do not refresh the list, so the caller must refresh it after changing them.
 * getGroupView also replaces a missing child list with an empty one, which later getChild and
 * getChildrenCount calls then see.
 */
package com.altafen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.altafen.app.R;
import com.altafen.entity.EntityCourse;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程目录二级列表的适配器
 */
public class CatalogueExpandableAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Group entries, each of which may carry its own child list; group type 1 is shown as a
     * chapter with children.
     */
    private List<EntityCourse> courseKpoints;
    /**
     * Read only for play progress, and it must mirror courseKpoints in shape. The same group
     * index, and for children the same child index, is looked up in both lists.
     */
    private List<EntityCourse> kponitProgressList;
    /**
     * Selection starts at -1, which matches no position, so nothing is highlighted until a setter
     * is called.
     */
    private int selectGroupPosition = -1;
    private int selectChildPosition = -1;

    public CatalogueExpandableAdapter(Context context, List<EntityCourse> courseKpoints, List<EntityCourse> kponitProgressList) {
        this.context = context;
        this.courseKpoints = courseKpoints;
        this.kponitProgressList = kponitProgressList;
    }

    public int getSelectGroupPosition() {
        return selectGroupPosition;
    }

    public void setSelectGroupPosition(int selectGroupPosition) {
        this.selectGroupPosition = selectGroupPosition;
    }

    public int getSelectChildPosition() {
        return selectChildPosition;
    }

    public void setSelectChildPosition(int selectChildPosition) {
        this.selectChildPosition = selectChildPosition;
    }

    @Override
    public int getGroupCount() {
        // Unlike getChildrenCount, this reads courseKpoints without a null check, so the list must
        // be set.
        return courseKpoints.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with no child list counts as having zero children rather than failing.
        if (courseKpoints != null && courseKpoints.get(groupPosition).getChildKpoints() != null)
            return courseKpoints.get(groupPosition).getChildKpoints().size();
        else
            return 0;
    }


    @Override
    public Object getGroup(int groupPosition) {
        return courseKpoints.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return courseKpoints.get(groupPosition).getChildKpoints().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, and hasStableIds reports false, so ids are not kept across data
        // changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * 课程内的二级目录
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Any exception while binding is swallowed, and the row is returned as far as it was
        // bound. Examples are a missing course type or a progress list shorter than the catalogue.
        try {
            ViewChild viewChild;
            if (convertView == null) {
                viewChild = new ViewChild();
                // Inflated with no parent, so layout attributes on the row's root element are
                // ignored.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_course_child, null);
                //课程图标
                viewChild.chile_image = (ImageView) convertView.findViewById(R.id.chile_image);
                //播放进度
                viewChild.progress_img = (TextView) convertView.findViewById(R.id.progress_image);

                viewChild.doc = (ImageView) convertView.findViewById(R.id.doc);
                //小节名称
                viewChild.child_name = (TextView) convertView.findViewById(R.id.child_name);
                //课程时间
                viewChild.course_duration = (TextView) convertView.findViewById(R.id.course_duration);
                convertView.setTag(viewChild);
            } else {
                viewChild = (ViewChild) convertView.getTag();
            }
            EntityCourse childKponit = courseKpoints.get(groupPosition).getChildKpoints().get(childPosition);
            viewChild.child_name.setText(childKponit.getName());
            // PDF, GRAPHIC and AUDIO get a fixed label; any other type shows its length, so 18
            // minutes and 33 seconds become "(18 ' 33 '')". A null course type throws here and is
            // caught below.
            if (childKponit.getCourseType().equals("PDF")) {
                viewChild.course_duration.setText("PDF");
            } else if (childKponit.getCourseType().equals("GRAPHIC")) {
                viewChild.course_duration.setText("图文");
            } else if (childKponit.getCourseType().equals("AUDIO")) {
                viewChild.course_duration.setText("MP3");
            } else {
                viewChild.course_duration.setText("(" + childKponit.getCourseMinutes() + " ' " + childKponit.getCourseSeconds() + " '')");
            }
            // A play time of 0 shows the red_doc marker. Setting resource 0 clears it, which is
            // needed because the row may be reused from a watched entry.
            if (childKponit.getUserPlayTime() == 0) {
                viewChild.doc.setImageResource(R.drawable.red_doc);
            } else {
                viewChild.doc.setImageResource(0);
            }
            // Progress comes from the matching child in kponitProgressList; a value of 45 is shown
            // as "45 %".
            viewChild.progress_img.setText(kponitProgressList.get(groupPosition).getChildKpoints().get(childPosition).getPlayProgress() + " %");
            // A child is highlighted only when both its group and child positions match the
            // selection. The icon choice follows the same type order as the label above.
            if (groupPosition == selectGroupPosition && childPosition == selectChildPosition) {
                viewChild.child_name.setTextColor(context.getResources().getColor(R.color.color_main));
                viewChild.course_duration.setTextColor(context.getResources().getColor(R.color.color_main));
                if (childKponit.getCourseType().equals("PDF")) {
                    viewChild.chile_image.setImageResource(R.drawable.course_word_per);
                } else if (childKponit.getCourseType().equals("GRAPHIC")) {
                    viewChild.chile_image.setImageResource(R.drawable.course_text_img_nor);
                } else if (childKponit.getCourseType().equals("AUDIO")) {
                    viewChild.chile_image.setImageResource(R.drawable.course_audio_per);
                } else {
                    viewChild.chile_image.setImageResource(R.drawable.course_video_per);
                }
            } else {
                viewChild.child_name.setTextColor(context.getResources().getColor(R.color.color_55));
                viewChild.course_duration.setTextColor(context.getResources().getColor(R.color.color_55));
                if (childKponit.getCourseType().equals("PDF")) {
                    viewChild.chile_image.setImageResource(R.drawable.course_word_nor);
                } else if (childKponit.getCourseType().equals("GRAPHIC")) {
                    viewChild.chile_image.setImageResource(R.drawable.course_img_text_per);
                } else if (childKponit.getCourseType().equals("AUDIO")) {
                    viewChild.chile_image.setImageResource(R.drawable.course_audio_nor);
                } else {
                    viewChild.chile_image.setImageResource(R.drawable.course_video_nor);
                }
            }
        } catch (Exception e) {
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * 课程图标，课程图标内容
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, final ViewGroup parent) {
        try {
            ViewParent viewParent;
            if (convertView == null) {
                viewParent = new ViewParent();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_course_parent, null);
                //标题
                viewParent.parent_name = (TextView) convertView.findViewById(R.id.parent_name);
                //播放进度
                viewParent.image = (TextView) convertView.findViewById(R.id.image);
                //有二级目录时显示的图标
                viewParent.img = (ImageView) convertView.findViewById(R.id.img);
                //是否观看过
                viewParent.doc = (ImageView) convertView.findViewById(R.id.doc);
                //有一级目录可对应的课程图标
                viewParent.img1 = (ImageView) convertView.findViewById(R.id.img1);
                //时间（如：(18'33'')）
                viewParent.zhang_time = (TextView) convertView.findViewById(R.id.zhang_duration);
                //小节数（如：共5节）
                viewParent.child_number = (TextView) convertView.findViewById(R.id.child_number);
                convertView.setTag(viewParent);
            } else {
                viewParent = (ViewParent) convertView.getTag();
            }
            EntityCourse entity = courseKpoints.get(groupPosition);
            viewParent.parent_name.setText(entity.getName());
            List<EntityCourse> childKponits = entity.getChildKpoints();
            // A missing or empty child list shows a count of zero and is replaced on the entity
            // with an empty list. Later child lookups on this group then find an empty list
            // instead of null.
            if (childKponits != null && childKponits.size() > 0) {
                viewParent.child_number.setText("共" + childKponits.size() + "节");
            } else {
                viewParent.child_number.setText("共0节");
                entity.setChildKpoints(new ArrayList<EntityCourse>());
            }
            // The group title and count take the main colour whenever this group is selected,
            // whatever the selected child is.
            if (selectGroupPosition == groupPosition) {
                viewParent.parent_name.setTextColor(context.getResources().getColor(R.color.color_main));
                viewParent.child_number.setTextColor(context.getResources().getColor(R.color.color_main));
            } else {
                viewParent.parent_name.setTextColor(context.getResources().getColor(R.color.color_33));
                viewParent.child_number.setTextColor(context.getResources().getColor(R.color.color_33));
            }
            // Type 1 groups show the child count and the img icon, hide the progress and img1, and
            // clear the unwatched marker. Any other type is a single entry that shows its own
            // length label, icon, marker and progress, like a child row.
            if (entity.getType() == 1) {
                viewParent.image.setVisibility(View.GONE);
                viewParent.child_number.setVisibility(View.VISIBLE);
                viewParent.img.setVisibility(View.VISIBLE);
                viewParent.img1.setVisibility(View.GONE);
                viewParent.doc.setImageResource(0);
            } else {
                viewParent.img1.setVisibility(View.VISIBLE);
                viewParent.img.setVisibility(View.GONE);
                viewParent.image.setVisibility(View.VISIBLE);
                viewParent.child_number.setVisibility(View.GONE);
                if (entity.getUserPlayTime() == 0) {
                    viewParent.doc.setImageResource(R.drawable.red_doc);
                } else {
                    viewParent.doc.setImageResource(0);
                }
                if (entity.getCourseType().equals("PDF")) {
                    viewParent.zhang_time.setText("PDF");
                } else if (entity.getCourseType().equals("GRAPHIC")) {
                    viewParent.zhang_time.setText("图文");
                } else if (entity.getCourseType().equals("AUDIO")) {
                    viewParent.zhang_time.setText("MP3");
                } else {
                    viewParent.zhang_time.setText("(" + entity.getCourseMinutes() + " ' " + entity.getCourseSeconds() + " '')");
                }
                // The group icon uses the same type-to-icon mapping as getChildView, with the
                // selected set only when this group is the selected one.
                if (groupPosition == selectGroupPosition) {
                    if (entity.getCourseType().equals("PDF")) {
                        viewParent.img1.setImageResource(R.drawable.course_word_per);
                    } else if (entity.getCourseType().equals("GRAPHIC")) {
                        viewParent.img1.setImageResource(R.drawable.course_text_img_nor);
                    } else if (entity.getCourseType().equals("AUDIO")) {
                        viewParent.img1.setImageResource(R.drawable.course_audio_per);
                    } else {
                        viewParent.img1.setImageResource(R.drawable.course_video_per);
                    }
                } else {
                    if (entity.getCourseType().equals("PDF")) {
                        viewParent.img1.setImageResource(R.drawable.course_word_nor);
                    } else if (entity.getCourseType().equals("GRAPHIC")) {
                        viewParent.img1.setImageResource(R.drawable.course_img_text_per);
                    } else if (entity.getCourseType().equals("AUDIO")) {
                        viewParent.img1.setImageResource(R.drawable.course_audio_nor);
                    } else {
                        viewParent.img1.setImageResource(R.drawable.course_video_nor);
                    }
                }
                // Group progress is read from the same group index in kponitProgressList.
                viewParent.image.setText(kponitProgressList.get(groupPosition).getPlayProgress() + " %");
            }
        } catch (Exception ex) {
        }
        return convertView;
    }

    /**
     * Caches the child row's views in the row tag so a reused row skips the lookups.
     */
    class ViewChild {
        //时间
        private TextView course_duration;
        //课程标题
        private TextView child_name;
        //课程图标
        private ImageView chile_image;
        //播放进度
        private TextView progress_img;
        //未观看标记
        private ImageView doc;

    }

    /**
     * Caches the group row's views; the type 1 branch and the other branch each switch which of
     * them are visible.
     */
    class ViewParent {
        //是否观看过
        private ImageView doc;
        //课程标题
        private TextView parent_name;
        //播放进度
        private TextView image;
        //时间
        private TextView zhang_time;
        //总节数
        private TextView child_number;
        //课程图标
        private ImageView img1;
        private ImageView img;//有二级目录时显示的图标


    }
}
