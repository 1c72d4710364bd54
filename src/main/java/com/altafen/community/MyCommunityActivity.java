/*
 * Shows the user's joined groups in a horizontal strip and a paged, time-ordered topic list below
 * it. Both are fetched by signed POST requests whose callbacks append into mine_group and
 * topicList, the lists the two adapters were built over in initComponent. initData reads userId
 * and starts both requests. Pull-to-refresh, EventBus strings and the topic adapter's callback
 * reset currentPage and clear the lists before refetching, while load-more raises currentPage and
 * appends. The activity registers with EventBus in initComponent and unregisters in onDestroy.
 */
package com.altafen.community;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altafen.app.R;
import com.altafen.base.BaseActivity;
import com.altafen.base.DemoApplication;
import com.altafen.community.bean.EntityCommunityTopic;
import com.altafen.entity.EntityPublic;
import com.altafen.entity.PageEntity;
import com.altafen.entity.PublicEntity;
import com.altafen.entity.PublicEntityCallback;
import com.altafen.utils.Address;
import com.altafen.utils.GlideUtil;
import com.altafen.utils.SignUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCommunityActivity extends BaseActivity {


    @BindView(R.id.back_layout)
    LinearLayout backLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.right_image)
    ImageView rightImage;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.right_layout)
    LinearLayout rightLayout;
    @BindView(R.id.mine_group_more)
    TextView mineGroupMore;
    @BindView(R.id.mine_group_ry_null)
    TextView mineGroupRyNull;
    @BindView(R.id.mine_group_ry)
    RecyclerView mineGroupRy;
    @BindView(R.id.list_view)
    RecyclerView listView;
    @BindView(R.id.null_text)
    TextView nullText;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;


    private CommunityGroupAdapter communityGroupAdapter;
    /**
     * Backs communityGroupAdapter as the same list instance, so appending here and calling
     * notifyDataSetChanged is enough to redraw; the item click handler indexes it by adapter
     * position.
     */
    private List<EntityPublic> mine_group;
    /**
     * One-based page number sent as page.currentPage: reset to 1 on refresh and on the
     * topic-praise event, raised by load-more, and lowered again by one when a later page fails.
     */
    private int currentPage = 1;
    /**
     * Sent with both requests; getMineGroup treats 0 as not logged in when choosing its
     * empty-state text.
     */
    private int userId = 0;
    private TopicAdapter topicAdapter;
    /**
     * Backs topicAdapter as the same list instance; getTopicList only appends, so every caller
     * that restarts from page 1 clears it first.
     */
    private List<EntityCommunityTopic> topicList;

    @Override
    protected int initContentView() {
        return R.layout.activity_my_community;
    }

    @Override
    protected void initComponent() {
        try {
            titleText.setText(R.string.my_community);
            // Registration is paired with the unregister in onDestroy; onEveMain then receives
            // posted strings on the main thread.
            EventBus.getDefault().register(this);
            mine_group = new ArrayList<>();
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mineGroupRy.setLayoutManager(manager);
            // Type 1 makes CommunityGroupAdapter draw each item on the mine_circle background.
            communityGroupAdapter = new CommunityGroupAdapter(this, mine_group, 1);
            mineGroupRy.setAdapter(communityGroupAdapter);
            topicList = new ArrayList<>();
            LinearLayoutManager topicManager = new LinearLayoutManager(this);
            topicManager.setOrientation(LinearLayoutManager.VERTICAL);
            listView.setLayoutManager(topicManager);
            // Nested scrolling is turned off so the topic list does not scroll on its own inside
            // the page.
            listView.setNestedScrollingEnabled(false);
            listView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, R.drawable.group_divider, 0));
            topicAdapter = new TopicAdapter(topicList, this);
            listView.setAdapter(topicAdapter);
        } catch (Exception e) {
        }
    }

    @Override
    protected void initData() {
        // userId must be loaded before the two requests below, since both send it as a parameter.
        userId = DemoApplication.getInstance().iSharedPreferences.getInt("userId");
        getMineGroup();//获取加入了小组
        // Both topic callbacks call cancelLoading, so this spinner is dismissed however the topic
        // request ends.
        showLoading(this);
        getTopicList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reading userId here means later refreshes and page loads send the current value after
        // returning from another screen; nothing is refetched at this point.
        userId = DemoApplication.getInstance().iSharedPreferences.getInt("userId");
    }

    @Override
    protected void addListener() {
        // The activity itself serves as both listeners, through its onRefresh and onLoadmore
        // below.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        communityGroupAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(MyCommunityActivity.this, GroupDetailActivity.class);
                intent.putExtra("groupId", mine_group.get(position).getId());
                startActivity(intent);
            }
        });

        topicAdapter.setListener(new TopicAdapter.OnPariseClickListener() {
            @Override
            public void onRefreshData() {
                // The topic adapter asks for a full reload through the same delayed path as
                // pull-to-refresh.
                onRefresh(refreshLayout);
            }
        });
    }

    //订阅
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEveMain(String str) {
        // The join-or-leave-group event reloads both the group strip and the topics.
        if (str.equals("加入或退出小组")) {
            onRefresh(refreshLayout);
        }
        // The topic-praise event reloads only the topics, from page 1 and without delay; the group
        // strip is left as it is.
        if (str.equals("话题点赞成功")) {
            currentPage = 1;
            topicList.clear();
            topicAdapter.notifyDataSetChanged();
            getTopicList();
        }
    }

    /**
     * Posts userId to JOINED_GROUP and, on success with a non-empty myList, appends those groups
     * to mine_group. Because it appends, callers clear mine_group first. Failure, an unsuccessful
     * response and a null or empty list all hide the strip and show one empty-state text, chosen
     * by whether userId is 0.
     */
    private void getMineGroup() {
        try {
            HashMap<String, String> map = new HashMap<>();
            // The signature is computed over the empty map, and userId is added to the returned
            // map afterwards.
            Map<String, String> params = SignUtil.getInstance().addSign(map);
            params.put("userId", String.valueOf(userId));//用户id
            OkHttpUtils.post().params(params).url(Address.JOINED_GROUP).build().execute(new PublicEntityCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Unlike onResponse, this path does not call cancelLoading and leaves that to
                    // the topic request.
                    mineGroupRy.setVisibility(View.GONE);
                    mineGroupRyNull.setVisibility(View.VISIBLE);
                    if (userId == 0) {
                        mineGroupRyNull.setText("未登录，请登录后查看我加入的小组");
                    } else {
                        mineGroupRyNull.setText("暂无加入的小组");
                    }
                }

                @Override
                public void onResponse(PublicEntity response, int id) {
                    try {
                        cancelLoading();
                        if (response.isSuccess()) {
                            if (response.getEntity().getMyList() == null || response.getEntity().getMyList().size() == 0) {
                                mineGroupRy.setVisibility(View.GONE);
                                mineGroupRyNull.setVisibility(View.VISIBLE);
                                if (userId == 0) {
                                    mineGroupRyNull.setText("未登录，请登录后查看我加入的小组");
                                } else {
                                    mineGroupRyNull.setText("暂无加入的小组");
                                }
                            } else {
                                mineGroupRy.setVisibility(View.VISIBLE);
                                mineGroupRyNull.setVisibility(View.GONE);
                                mine_group.addAll(response.getEntity().getMyList());
                                communityGroupAdapter.notifyDataSetChanged();
                            }
                        } else {
                            mineGroupRy.setVisibility(View.GONE);
                            mineGroupRyNull.setVisibility(View.VISIBLE);
                            if (userId == 0) {
                                mineGroupRyNull.setText("未登录，请登录后查看我加入的小组");
                            } else {
                                mineGroupRyNull.setText("暂无加入的小组");
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Posts a time-ordered request for page currentPage with userId to HOME_TOPIC and appends the
     * returned topics to topicList. It also ends whichever refresh or load-more gesture is
     * pending, passing success or failure.
     */
    private void getTopicList() {
        try {
            HashMap<String, String> map = new HashMap<>();
            Map<String, String> params = SignUtil.getInstance().addSign(map);
            params.put("topic.orderStr", "time");
            params.put("page.currentPage", String.valueOf(currentPage));//分页
            params.put("userId", String.valueOf(userId));//用户id
            OkHttpUtils.post().params(params).url(Address.HOME_TOPIC).build().execute(new PublicEntityCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    cancelLoading();
                    refreshLayout.finishRefresh(false);
                    refreshLayout.finishLoadmore(false);
                    // Stepping back lets the next load-more ask for the same page again. For
                    // example, a failure on page 3 leaves currentPage at 2, and the next load-more
                    // requests 3.
                    if (currentPage > 1) {
                        currentPage--;
                    }
                }

                @Override
                public void onResponse(PublicEntity response, int id) {
                    try {
                        cancelLoading();
                        if (response.isSuccess()) {
                            refreshLayout.finishRefresh(true);
                            refreshLayout.finishLoadmore(true);
                            PageEntity p = response.getEntity().getPage();
                            // With currentPage 2 and totalPageSize 2, load-more is switched off;
                            // at page 1 of 3 it stays on. A totalPageSize of 0 also switches it
                            // off, since 1 >= 0.
                            if (currentPage >= p.getTotalPageSize()) {
                                refreshLayout.setLoadmoreFinished(true);
                            } else {
                                refreshLayout.setLoadmoreFinished(false);
                            }
                            // Only a null topic list shows the empty text; a non-null empty list
                            // keeps the list visible with no rows.
                            if (response.getEntity().getTopicList() == null) {
                                listView.setVisibility(View.GONE);
                                nullText.setVisibility(View.VISIBLE);
                            } else {
                                listView.setVisibility(View.VISIBLE);
                                nullText.setVisibility(View.GONE);
                                topicList.addAll(response.getEntity().getTopicList());
                                topicAdapter.notifyDataSetChanged();
                            }
                        } else {
                            refreshLayout.finishRefresh(false);
                            refreshLayout.finishLoadmore(false);
                            if (currentPage > 1) {
                                currentPage--;
                            }
                            listView.setVisibility(View.GONE);
                            nullText.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 1 the topic rows are cleared and refetched using the current value of
        // currentPage.
        if (requestCode == 1) {
            topicList.clear();
            getTopicList();
        }
    }

    @OnClick({R.id.mine_group_more, R.id.back_layout})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.mine_group_more:
                intent.setClass(this, CommunityMoreGroupActivity.class);
                // Passes the extras type=mine and where=home for CommunityMoreGroupActivity to
                // read.
                intent.putExtra("type", "mine");
                intent.putExtra("where", "home");
                startActivity(intent);
                break;
        }

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // After a 2-second delay, both lists are cleared and both requests are sent again from
        // page 1. The field refreshLayout is used rather than the parameter, so the event and
        // adapter callers that pass the field behave the same way.
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                currentPage = 1;
                topicList.clear();
                mine_group.clear();
                topicAdapter.notifyDataSetChanged();
                communityGroupAdapter.notifyDataSetChanged();
                getTopicList();
                getMineGroup();//获取加入了小组
            }
        }, 2000);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // After a 2-second delay, the next page is requested and getTopicList appends its rows to
        // those already shown.
        refreshlayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                currentPage += 1;
                getTopicList();
            }
        }, 2000);
    }


    /**
     * Draws the horizontal strip of group images and names over the list it is given, which the
     * activity passes as mine_group.
     */
    public class CommunityGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context mContext;
        private List<EntityPublic> mList;
        OnItemClickListener mOnItemClickListener;
        /**
         * Selects the item background: 1 uses mine_circle, 2 uses hot_circle, and any other value
         * leaves the layout's own background.
         */
        private int type;

        public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
            this.mOnItemClickListener = mOnItemClickListener;
        }

        public CommunityGroupAdapter(Context mContext, List<EntityPublic> mList, int type) {
            this.mContext = mContext;
            this.mList = mList;
            this.type = type;
        }


        @Override
        public int getItemCount() {
            return mList.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_community_group, parent, false));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            // A click handler is attached only if a listener was set before binding. It reports
            // the position captured at bind time.
            if (mOnItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemClick(position);
                    }
                });
            }
            switch (type) {
                case 1:
                    ((MyHolder) holder).relativeLayout.setBackgroundResource(R.drawable.mine_circle);
                    break;
                case 2:
                    ((MyHolder) holder).relativeLayout.setBackgroundResource(R.drawable.hot_circle);
                    break;
                default:
                    break;
            }
            // The image URL is Address.IMAGE_NET followed by the group's imageUrl.
            GlideUtil.loadCircleHeadImage(mContext, Address.IMAGE_NET + mList.get(position).getImageUrl(), ((MyHolder) holder).img);
            ((MyHolder) holder).title.setText(mList.get(position).getName());
        }

        class MyHolder extends RecyclerView.ViewHolder {
            TextView title;//名字
            RelativeLayout relativeLayout;//布局
            ImageView img;//图片

            public MyHolder(View view) {
                super(view);
                title = (TextView) view.findViewById(R.id.group_name);
                relativeLayout = (RelativeLayout) view.findViewById(R.id.relate_circle);
                img = (ImageView) view.findViewById(R.id.img);
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in initComponent, so EventBus stops delivering strings to this
        // instance once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

}
