/*
 * Field-only holder of public view references, mixing images, texts, layouts, a progress bar, a
 * nested RecyclerView and a grid. It has no constructor logic or methods, so each field stays null
 * until the code using it assigns it, and a given row may set only some of them.
 */
package com.altafen.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.altafen.widget.NoScrollGridView;

public class CourseViewHolder {
    /**
     * A nested list reference, so one row can carry a scrolling list of its own next to the
     * single-image fields.
     */
    public RecyclerView courseImageRecycler;
    public ImageView courseImage;
    public ImageView teacherImage;
    public TextView teacherName;
    public ImageView learn_pic;
    public TextView learn_title;
    public LinearLayout ordered_good;
    public LinearLayout learn_click;
    public LinearLayout click_topay;
    public TextView learn_date;
    public TextView learn_name;
    public ImageView order_pic;
    public ImageView topay;
    public TextView order_title;
    public TextView order_number;
    public TextView order_date;
    public TextView view;
    public TextView watch_num;
    public ProgressBar progressbar;
    public TextView tv_progress;
    public TextView canceld;
    public ImageView course_pic;
    public TextView course_title;
    public TextView course_watch_num;
    public TextView real_price;
    public TextView old_price;
    public TextView kpointName;
    public TextView collectTime;

    /**
     * Despite the name, this is a NoScrollGridView rather than a text view, so it holds a grid of
     * items.
     */
    public NoScrollGridView techer_name;
    public TextView coursePrice;
    public TextView coursePlayNum;
    public TextView coursePlayTime;
    public TextView courseName;
    public TextView courseContent;
    public TextView courseCommentNum;
    public ImageView courseType;
    public ImageView courseFree;
}
