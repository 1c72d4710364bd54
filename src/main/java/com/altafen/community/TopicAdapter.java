/*
 * Binds a list of community topics into RecyclerView rows and handles the two row actions.
 * onCreateViewHolder inflates item_community_topic into a MyHolder that caches its views.
 * onBindViewHolder then fills that holder from the topic at the position: author, time, title, an
 * optional HTML excerpt, the counts, up to three pictures and the like icon. Tapping the row opens
 * TopicDetailAcivity for that topic. Tapping the like icon updates the row at once and calls Zan,
 * which posts the like and, on success, asks the registered OnPariseClickListener to reload data.
 */
package com.altafen.community;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.altafen.app.R;
import com.altafen.base.DemoApplication;
import com.altafen.community.bean.EntityCommunityTopic;
import com.altafen.entity.PublicEntity;
import com.altafen.entity.PublicEntityCallback;
import com.altafen.utils.Address;
import com.altafen.utils.GlideUtil;
import com.altafen.utils.IToast;
import com.altafen.utils.SignUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class TopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used to inflate rows, load images, show toasts and start the detail screen.
     */
    private Context mContext;
    /**
     * Kept as the caller's own list, not a copy, so getItemCount and onBindViewHolder always read
     * its current contents. The caller must notify the adapter after changing it.
     */
    private List<EntityCommunityTopic> mList;

    /**
     * Gets onRefreshData after a like succeeds. setListener must have been called by then,
     * otherwise the callback's exception is caught and ignored and nothing reloads.
     */
    OnPariseClickListener listener;

    public void setListener(OnPariseClickListener listener) {
        this.listener = listener;
    }

    public TopicAdapter(List<EntityCommunityTopic> mList, Context mContext) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_community_topic, parent, false));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        final EntityCommunityTopic entity = mList.get(position);

        ((MyHolder) holder).topic_user_name.setText(entity.getNickName());
        ((MyHolder) holder).topic_time.setText(entity.getCreateTime());
        ((MyHolder) holder).topic_title.setText(entity.getTitle());
        // A null or empty excerpt hides the text view. Otherwise the excerpt is parsed as HTML so
        // its tags render as formatting.
        if (entity.getContentShort() == null || entity.getContentShort().length() == 0) {
            ((MyHolder) holder).topic_content.setVisibility(View.GONE);
        } else {
            ((MyHolder) holder).topic_content.setVisibility(View.VISIBLE);
            ((MyHolder) holder).topic_content.setText(Html.fromHtml(entity.getContentShort()));
        }
        ((MyHolder) holder).topic_browse.setText("共" + entity.getBrowseCounts() + "次浏览");
        ((MyHolder) holder).from.setText("来自  " + entity.getGroupName());
        // The avatar field holds a path that is appended to the IMAGE_NET base to form the full
        // URL.
        GlideUtil.loadCircleHeadImage(mContext, Address.IMAGE_NET + entity.getAvatar(), ((MyHolder) holder).topic_user_head);

        ((MyHolder) holder).zanCount.setText(String.valueOf(entity.getPraiseCounts()));
        ((MyHolder) holder).commentCount.setText(String.valueOf(entity.getCommentCounts()));

        // The topic's pictures are copied into a local list so the slot logic below works the same
        // when the source is null or empty (size 0).
        List<String> list = new ArrayList<String>();
        if (entity.getHtmlImagesList() == null || entity.getHtmlImagesList().size() == 0) {
            ((MyHolder) holder).linearLayout.setVisibility(View.GONE);
        } else {
            ((MyHolder) holder).linearLayout.setVisibility(View.VISIBLE);
            list.addAll(entity.getHtmlImagesList());
        }

        // Fills the three image slots in order from the first pictures. Slots past the list length
        // are passed to Glide with an empty string instead of a URL. For example, two pictures go
        // to img1 and img2 and img3 gets the empty load, while five pictures show only the first
        // three.
        if (list.size() == 1) {
            GlideUtil.loadImage(mContext, list.get(0), ((MyHolder) holder).imageView1);
            Glide.with(mContext).load("").into(((MyHolder) holder).imageView2);
            Glide.with(mContext).load("").into(((MyHolder) holder).imageView3);
        } else if (list.size() == 2) {
            GlideUtil.loadImage(mContext, list.get(0), ((MyHolder) holder).imageView1);
            GlideUtil.loadImage(mContext, list.get(1), ((MyHolder) holder).imageView2);
            Glide.with(mContext).load("").into(((MyHolder) holder).imageView3);
        } else if (list.size() >= 3) {
            GlideUtil.loadImage(mContext, list.get(0), ((MyHolder) holder).imageView1);
            GlideUtil.loadImage(mContext, list.get(1), ((MyHolder) holder).imageView2);
            GlideUtil.loadImage(mContext, list.get(2), ((MyHolder) holder).imageView3);
        }

        // An isLike of 0 shows the plain icon, and any other value shows the liked icon.
        if (entity.getIsLike() == 0) {
            ((MyHolder) holder).zan.setImageResource(R.drawable.community_home_zan);
        } else {
            ((MyHolder) holder).zan.setImageResource(R.drawable.community_home_zan_pre);
        }

        ((MyHolder) holder).zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // only a topic that is not liked yet can be liked
                if (entity.getIsLike() == 0) {
                    ((MyHolder) holder).zan.setImageResource(R.drawable.community_home_zan_pre);
                    ((MyHolder) holder).zanCount.setText(String.valueOf(entity.getPraiseCounts() + 1));
                    // The shown count is praiseCounts plus one before the server answers, for
                    // example 7 becomes 8. The entity itself keeps isLike 0 and the old count
                    // until the owner reloads after onRefreshData.
                    Zan(entity.getId());
                }
            }
        });

        ((MyHolder) holder).topic_adapter.setOnClickListener(new View.OnClickListener() {
            // Opens the detail screen with the topic id passed under the topicId extra key.
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, TopicDetailAcivity.class);
                intent.putExtra("topicId", entity.getId());
                mContext.startActivity(intent);
            }
        });

    }

    /**
     * Caches each row's view lookups once, so rebinding a recycled row does not search the
     * hierarchy again. The avatar view comes from the user_head id and the picture row from
     * pic_linear.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        TextView topic_user_name, topic_time, topic_browse, zanCount, commentCount, topic_content, topic_title, from;
        ImageView zan, comment, topic_user_head, imageView1, imageView2, imageView3;
        LinearLayout zan_linear, linearLayout, topic_adapter;

        public MyHolder(View view) {
            super(view);
            topic_user_name = view.findViewById(R.id.topic_user_name);
            topic_time = view.findViewById(R.id.topic_time);
            topic_browse = view.findViewById(R.id.topic_browse);
            topic_user_head = view.findViewById(R.id.user_head);
            zanCount = view.findViewById(R.id.zan_count);
            zan = view.findViewById(R.id.zan);
            comment = view.findViewById(R.id.comment);
            imageView1 = view.findViewById(R.id.img1);
            imageView2 = view.findViewById(R.id.img2);
            imageView3 = view.findViewById(R.id.img3);
            commentCount = view.findViewById(R.id.comment_count);
            topic_content = view.findViewById(R.id.topic_content);
            topic_title = view.findViewById(R.id.topic_title);
            from = view.findViewById(R.id.from);

            linearLayout = view.findViewById(R.id.pic_linear);
            zan_linear = view.findViewById(R.id.zan_linear);
            topic_adapter = view.findViewById(R.id.topic_adapter);
        }
    }

    /**
     * Posts a like for topicId as the user whose id is stored in shared preferences. The sign step
     * runs on an empty map, and userId and topicId are added afterwards to the map it returns, so
     * the request carries the sign fields plus these two ids. Any exception while building or
     * sending is caught and ignored, and the error callback does nothing.
     */
    private void Zan(int topicId) {
        try {
            int userId = DemoApplication.getInstance().iSharedPreferences.getInt("userId");
            HashMap<String, String> map = new HashMap<>();
            Map<String, String> params = SignUtil.getInstance().addSign(map);
            params.put("userId", String.valueOf(userId));
            params.put("topicId", String.valueOf(topicId));

            OkHttpUtils//
                    .post()//
                    .params(params)
                    .url(Address.TOPIC_ZAN)
                    .build()//
                    .execute(new PublicEntityCallback() {
                        @Override
                        public void onResponse(PublicEntity response, int id) {
                            try {
                                // On success the server message is shown and the listener is told
                                // to reload, so the list can pick up the server's like state and
                                // count. On failure only the message is shown.
                                if (response.isSuccess()) {
                                    IToast.makeText(mContext, response.getMessage());
                                    listener.onRefreshData();
                                } else {
                                    IToast.makeText(mContext, response.getMessage());
                                }
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }
                    });

        } catch (Exception e) {
        }
    }

    /**
     * Implemented by whoever owns the topic list, to reload it after a like has been accepted.
     */
    public interface OnPariseClickListener {
        void onRefreshData();
    }


}
