/*
 * Adapts a list of EntityPublic subjects to a FlowLayout tag cloud, turning each subject into a
 * TextView that shows its subject name.
 */
package com.altafen.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.altafen.app.R;
import com.altafen.entity.EntityPublic;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class TagFlowAdapter extends TagAdapter<EntityPublic> {
    private Context context;
    private List<EntityPublic> list;

    public TagFlowAdapter(Context context, List<EntityPublic> list) {
        super(list);
        this.list = list;
        this.context = context;
    }

    @Override
    public View getView(FlowLayout parent, int position, EntityPublic subject) {
        //自己设计item布局 这里直接使用TextView
        TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.item_tag_text, parent, false);
        // The cast above requires item_tag_text to have a TextView as its root. That view is
        // inflated against parent without being attached, leaving placement to the FlowLayout.
        tv.setText(subject.getSubjectName());
        return tv;
    }
}
