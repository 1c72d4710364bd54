/*
 * Shows a numbered list of homework items in a RecyclerView. Each row has a title, a red
 * submitted/not-submitted answer, a seal image and a fixed icon. Row numbers continue after the
 * entries in task_list, which is read only for its size. The from string decides whether the seal
 * may appear at all. The caller receives taps through the listener set with
 * setOnItemClickListener.
 */
package com.altafen.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altafen.app.R;
import com.altafen.entity.EntityTrainPublic;
import com.altafen.entity.TrainResultEntity;

import java.util.List;

public class HomeWorkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<EntityTrainPublic> mList;
    /**
     * Only its size is used, as the offset added to each row's number.
     */
    private List<TrainResultEntity> task_list;
    /**
     * Compared with "sign_up" on every bind, so it must not be null.
     */
    private String from;

    public interface HomeWorkOnItemClickListener    {
        void onClick(int position);
    }
    /**
     * Receives the adapter position of a tapped row. It must be set before any row is tapped,
     * because onBindViewHolder calls it without a null check.
     */
    HomeWorkOnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(HomeWorkOnItemClickListener mOnItemClickListener)    {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public HomeWorkAdapter(List<EntityTrainPublic> list,Context context, String from,List<TrainResultEntity> task_list) {
        this.mList = list;
        this.task_list = task_list;
        this.mContext = context;
        this.from = from;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.item_home_work_list, parent, false);
        vh = new MyHolder(view);
        return vh;
    }

    @Override
    public int getItemCount() {
        return  mList.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // 绑定数据
        MyHolder mHolder = (MyHolder) holder;
        mHolder.displayData(mList.get(position),position);
        // A new listener is attached on every bind, so the captured position matches the item the
        // row currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnItemClickListener.onClick(position);
            }
        });
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView shunxu;
        TextView progress;
        LinearLayout item;
        ImageView img;
        ImageView seal;
        public MyHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            shunxu = (TextView) itemView.findViewById(R.id.shunxu);
            progress = (TextView) itemView.findViewById(R.id.progress);
            item = (LinearLayout) itemView.findViewById(R.id.item);
            img = (ImageView) itemView.findViewById(R.id.img);
            seal = (ImageView) itemView.findViewById(R.id.seal);
        }

        public void displayData(EntityTrainPublic etp, final int position) {
            title.setText(etp.getName());
            // Numbering starts after task_list. With 3 task entries, position 0 shows "4 · " and
            // position 1 shows "5 · ".
            shunxu.setText((task_list.size()+position+1)+" · " );

            // Status 0 shows "否" (no) and hides the seal, and status 1 shows "是" (yes) and shows
            // the seal. Any other value leaves both as the recycled holder last set them.
            if(etp.getApplyStatus() == 0){
                // Html.fromHtml renders the font tag, so only the answer is colored red.
                progress.setText(Html.fromHtml(" · 是否提交 ： <font color='#EA4335'> 否 </font>"));
                seal.setVisibility(View.GONE);
            }else if(etp.getApplyStatus() == 1){
                progress.setText(Html.fromHtml(" · 是否提交 ：<font color='#EA4335'> 是 </font>"));
                seal.setVisibility(View.VISIBLE);
            }

            // In sign-up mode the seal stays hidden whatever the status.
            if(from.equals("sign_up")){
                seal.setVisibility(View.GONE);
            }
            // Every row gets the same icon.
            img.setImageResource(R.drawable.live_top);

        }
    }

}
