/*
 * Adapter for a horizontal row of group tiles, reusing item views through a holder kept in each
 * view's tag. The type given at construction picks the tile background for every item: 1 and 2
 * choose different drawables, any other value keeps the layout's own. Each tile shows the same
 * fixed image address and fixed title, whatever the position or the list contents.
 */
package com.altafen.community;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altafen.app.R;
import com.altafen.base.BaseAdapter;
import com.altafen.entity.EntityPublic;
import com.altafen.utils.GlideUtil;

import java.util.List;

public class HorizontalListViewAdapter extends BaseAdapter<EntityPublic> {

    /**
     * 1 or 2 selects the tile background; other values leave it as inflated.
     */
    private int type;

    public HorizontalListViewAdapter(Context context, List<EntityPublic> list, int type) {
        super(context, list);
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            MyHolder holder;
            // A view is inflated only when there is no recycled one, and its holder is cached in
            // the tag, so findViewById runs once per view instance.
            if (convertView == null) {
                holder = new MyHolder();
                // Inflating with a null parent means the item root's layout parameters from XML
                // are not applied.
                convertView = getLayoutInflater().inflate(R.layout.item_community_group, null);
                //获取id
                holder.title = (TextView) convertView.findViewById(R.id.group_name);
                holder.relativeLayout = (RelativeLayout) convertView.findViewById(R.id.relate_circle);
                holder.img = (ImageView) convertView.findViewById(R.id.img);
                //设置tag
                convertView.setTag(holder);
            } else {
                //获取tag
                holder = (MyHolder) convertView.getTag();
            }
            if (type == 1) {
                holder.relativeLayout.setBackgroundResource(R.drawable.mine_circle);
            }else if (type==2){
                holder.relativeLayout.setBackgroundResource(R.drawable.hot_circle);
            }
            //设置图片和标题
            GlideUtil.loadCircleHeadImage(getContext(),"http://pic27.nipic.com/20130228/11046210_103720858000_2.jpg",holder.img);
            holder.title.setText("中国万岁");
        }catch (Exception e){
        }
        return convertView;
    }

    class MyHolder {
        TextView title;
        RelativeLayout relativeLayout;
        ImageView img;
    }
}
