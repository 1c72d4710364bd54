/*
 * Plain holder of a teacher row's views: one image plus name, position and content text.
 */
package com.altafen.adapter.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

public class TeacherViewHolder {
    public ImageView teacherImage;
    public TextView teacherName;
    public TextView teacherPosition;
    public TextView teacherContent;

}
