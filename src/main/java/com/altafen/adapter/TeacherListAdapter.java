/*
 * Renders teachers in a list view, with each row showing a circular avatar, a name, and a title
 * label chosen from the star flag. It builds on the project's BaseAdapter and reuses convert views
 * through a TeacherViewHolder stored as the view's tag.
 */
package com.altafen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.altafen.adapter.viewholder.TeacherViewHolder;
import com.altafen.app.R;
import com.altafen.base.BaseAdapter;
import com.altafen.entity.EntityPublic;
import com.altafen.utils.Address;
import com.altafen.utils.GlideUtil;

import java.util.List;

public class TeacherListAdapter extends BaseAdapter<EntityPublic> {
    public TeacherListAdapter(Context context, List<EntityPublic> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup group) {
        TeacherViewHolder holder;
        // Only a new row inflates the layout and looks up its children. A recycled row gets its
        // holder back from the tag and skips the repeated findViewById calls.
        if (convertView == null) {
            holder = new TeacherViewHolder();
            convertView = getLayoutInflater().inflate(R.layout.item_teacher_list, null);
            holder.teacherImage = (ImageView) convertView.findViewById(R.id.teacher_image);
            holder.teacherName = (TextView) convertView.findViewById(R.id.teacher_name);
            holder.teacherPosition = (TextView) convertView.findViewById(R.id.teacher_position);
            convertView.setTag(holder);
        } else {
            holder = (TeacherViewHolder) convertView.getTag();
        }
        EntityPublic entityPublic = getList().get(position);
        // The entity's picture path is appended to the Address.IMAGE_NET base to form the image
        // URL.
        GlideUtil.loadCircleHeadImage(getContext(), Address.IMAGE_NET+entityPublic.getPicPath(),holder.teacherImage);
        holder.teacherName.setText(entityPublic.getName());
        // isStar 0 gives the first label; any other value, not only 1, gives the second label.
        if (entityPublic.getIsStar() == 0) {
            holder.teacherPosition.setText("高级讲师");
        } else
            holder.teacherPosition.setText("首席讲师");

        return convertView;
    }
}
