/*
 * Shows messages (EntityPublic) in a RecyclerView and sends taps to the screen that matches each
 * message's type. displayData renders the content as HTML, a name label derived from the type
 * string, and the add time. It then sets a click listener that reads the same type string to
 * choose one of three detail activities, passing along the message's typeId. Types are compared as
 * exact strings, so the shown label and the opened screen both depend on the same fixed values.
 */
package com.altafen.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altafen.app.ActivitySignUpDetailActivity;
import com.altafen.app.R;
import com.altafen.app.SignUpDetailActivity;
import com.altafen.entity.EntityPublic;
import com.altafen.train.TrainDetailsActivity;

import java.util.List;

public class SysMessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference; count and binding read the caller's list directly.
     */
    private List<EntityPublic> mList;
    private Context mContext;

    public SysMessageListAdapter(List<EntityPublic> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent for correct layout params but not attached, since RecyclerView
        // adds the row itself.
        MyHolder holder = new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_sys_message_list, parent, false));
        return holder;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder myholder = (MyHolder) holder;
        EntityPublic message = mList.get(position);
        myholder.displayData(message);
    }

    class MyHolder extends RecyclerView.ViewHolder {

        TextView name;
        TextView time;
        TextView content;
        ImageView type;
        LinearLayout item;

        public MyHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            time = (TextView) view.findViewById(R.id.time);
            content = (TextView) view.findViewById(R.id.content);
            type = (ImageView) view.findViewById(R.id.type);
            item = (LinearLayout) view.findViewById(R.id.item);
        }

        public void displayData(final EntityPublic entity) {
            // Content is parsed as HTML so markup in a message renders as styled text. Null
            // content skips setText, leaving whatever the recycled row showed before.
            if (entity.getContent() != null) {
                Spanned htmlString = Html.fromHtml(entity.getContent());
                content.setText(htmlString);//显示文本
            }
            // A null type falls back to the same label that SYSTEM uses. A non-null type outside
            // the four listed values leaves the name from the previous binding.
            if (entity.getType() != null) {
                if (entity.getType().equals("SYSTEM")) {
                    name.setText("系统消息");
                } else if (entity.getType().equals("PLAN_NORMAL")) {//培训消息
                    name.setText("培训消息");
                } else if (entity.getType().equals("PLAN_SIGN_ONLINE")) {//报名消息
                    name.setText("报名消息");
                } else if (entity.getType().equals("PLAN_SIGN_LINE")) {//报名
                    name.setText("报名消息");
                }
            } else {
                name.setText("系统消息");
            }
            time.setText(entity.getAddTime());

            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A message without a type returns before any intent is built, so tapping it
                    // does nothing.
                    if (entity.getType() == null) {
                        return;
                    }
                    Intent intent = new Intent();
                    // SYSTEM and unknown types match no branch, so tapping them starts nothing.
                    // Each branch calls startActivity itself, so the intent is only used once a
                    // target class is set.
                    if (entity.getType().equals("PLAN_NORMAL")) {//培训消息
                        intent.setClass(mContext, TrainDetailsActivity.class);
                        intent.putExtra("planId", entity.getTypeId());
                        mContext.startActivity(intent);
                    } else if (entity.getType().equals("PLAN_SIGN_ONLINE")) {//报名消息
                        // This target receives typeId under the key id, while the other two
                        // targets use planId.
                        intent.setClass(mContext, SignUpDetailActivity.class);
                        intent.putExtra("id", entity.getTypeId());
                        mContext.startActivity(intent);
                    } else if (entity.getType().equals("PLAN_SIGN_LINE")) {//报名
                        intent.setClass(mContext, ActivitySignUpDetailActivity.class);
                        intent.putExtra("planId", entity.getTypeId());
                        mContext.startActivity(intent);
                    }


                }
            });

        }
    }
}
