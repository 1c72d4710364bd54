/*
 * Fills a ListView with sign-up activity rows, each showing the activity name, its time span, a
 * status badge and a picture loaded through GlideUtil. getView inflates the row and looks up its
 * views only when no reusable row is passed in. Otherwise it takes the cached ViewHolder from the
 * row's tag.
 */
package com.altafen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.altafen.app.R;
import com.altafen.base.BaseAdapter;
import com.altafen.entity.SignUpDetailEntity;
import com.altafen.utils.Address;
import com.altafen.utils.GlideUtil;

import java.util.List;

public class ActivitySignUpListAdapter extends BaseAdapter<SignUpDetailEntity> {
    public ActivitySignUpListAdapter(Context context, List<SignUpDetailEntity> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = getLayoutInflater().inflate(R.layout.item_sign_up_child_list, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.state = (TextView) convertView.findViewById(R.id.state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SignUpDetailEntity entity = getList().get(position);
        holder.title.setText(entity.getName());
        // A label is followed by the begin and end times joined by a dash; for example, begin
        // "9:00" and end "11:00" end the text with "9:00-11:00".
        holder.time.setText("活动时间：" + entity.getBeginTime() + "-" + entity.getEndTime());


        // Plan status 0, 1 and 2 each pick their own badge background and text. Any other value
        // sets neither, so the badge keeps whatever the reused row last showed.
        if (entity.getPlanStatus() == 0) {
            holder.state.setBackgroundResource(R.drawable.jijiang_begin_bg);
            holder.state.setText("即开始");
        } else if (entity.getPlanStatus() == 1) {
            holder.state.setBackgroundResource(R.drawable.already_begin_bg);
            holder.state.setText("已开始");
        } else if (entity.getPlanStatus() == 2) {
            holder.state.setBackgroundResource(R.drawable.over_bg);
            holder.state.setText("已结束");
        }
        // The picture URL is the plan URL with Address.IMAGE_NET put in front.
        GlideUtil.loadImage(getContext(), Address.IMAGE_NET + entity.getPlanUrl(), holder.img);
        return convertView;
    }

    public class ViewHolder {
        TextView title;
        TextView time;
        ImageView img;
        TextView state;
    }
}
