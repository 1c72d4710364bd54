/*
 * Shows a community home screen with two horizontal strips of groups (joined and hot) and a
 * vertical, paged list of topics sorted by time or by popularity. initComponent builds the lists
 * and adapters, addListener wires clicks and refresh callbacks, and initData starts the three
 * network requests. Each response appends into a list shared with its adapter and switches between
 * the list and its empty-state text. currentPage and topic_type decide what getTopicList asks for,
 * and every reload path sets currentPage to 1 and clears topicList first because responses are
 * appended. The token read in onResume decides whether clicks go to login and which empty message
 * the joined-group strip shows.
 */
package com.altafen.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altafen.app.R;
import com.altafen.base.BaseFragment;
import com.altafen.base.DemoApplication;
import com.altafen.community.AddTopicActivity;
import com.altafen.community.CommunityMoreGroupActivity;
import com.altafen.community.CommunitySearchActivity;
import com.altafen.community.DividerItemDecoration;
import com.altafen.community.GroupDetailActivity;
import com.altafen.community.OnItemClickListener;
import com.altafen.community.TopicAdapter;
import com.altafen.community.bean.EntityCommunityTopic;
import com.altafen.entity.EntityPublic;
import com.altafen.entity.PageEntity;
import com.altafen.entity.PublicEntity;
import com.altafen.entity.PublicEntityCallback;
import com.altafen.login.LoginActivity;
import com.altafen.utils.Address;
import com.altafen.utils.GlideUtil;
import com.altafen.utils.IToast;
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

public class CommunityFragment extends BaseFragment {
    @BindView(R.id.community_search)
    ImageView communitySearch;
    @BindView(R.id.community_add)
    ImageView communityAdd;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.mine_group_ry)
    RecyclerView mineGroupRy;
    @BindView(R.id.mine_group_more)
    TextView mineGroupMore;
    @BindView(R.id.hot_group_ry)
    RecyclerView hotGroupRy;
    @BindView(R.id.hot_group_more)
    TextView hotGroupMore;
    @BindView(R.id.hot_topic)
    TextView hotTopic;
    @BindView(R.id.hot_view)
    View hotView;
    @BindView(R.id.hot_relate)
    RelativeLayout hotRelate;
    @BindView(R.id.new_topic)
    TextView newTopic;
    @BindView(R.id.new_view)
    View newView;
    @BindView(R.id.new_relate)
    RelativeLayout newRelate;
    @BindView(R.id.list_view)
    RecyclerView listView;
    @BindView(R.id.null_text)
    TextView nullText;
    @BindView(R.id.mine_group_ry_null)
    TextView mineGroupRyNull;
    @BindView(R.id.hot_group_ry_null)
    TextView hotGroupRyNull;
    /**
     * 1-based page of topics last requested; onLoadmore raises it before the request and the
     * failure paths lower it again, so it tracks the last page actually loaded.
     */
    private int currentPage = 1;
    private CommunityGroupAdapter communityGroupAdapter;
    /**
     * Same list object as communityGroupAdapter's mList, so additions here show after
     * notifyDataSetChanged; it must be cleared before a refetch or entries repeat.
     */
    private List<EntityPublic> mine_group;
    private List<EntityPublic> hot_group;
    private CommunityGroupAdapter hotGroupAdapter;
    /**
     * Shared by reference with topicAdapter and filled page by page through addAll.
     */
    private List<EntityCommunityTopic> topicList;
    private TopicAdapter topicAdapter;
    /**
     * 1 sorts topics by time (the "new" tab), 2 by popularity (the "hot" tab); any other value
     * sends no order parameter.
     */
    private int topic_type = 1;
    private int type;
    /**
     * Empty or null means not logged in; it gates every click in onViewClicked and picks the
     * joined-group empty message.
     */
    private String token;

    @Override
    protected void initComponent() {
        try {
            // Pairs with the unregister in onDestroy so onEveMain stops receiving after the
            // fragment is gone.
            EventBus.getDefault().register(this);
            mine_group = new ArrayList<>();
            hot_group = new ArrayList<>();

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mineGroupRy.setLayoutManager(linearLayoutManager);

            LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity());
            linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
            hotGroupRy.setLayoutManager(linearLayoutManager1);

            // The last argument only selects the item background drawable: 1 for joined groups, 2
            // for hot groups.
            communityGroupAdapter = new CommunityGroupAdapter(getActivity(), mine_group, 1);
            hotGroupAdapter = new CommunityGroupAdapter(getActivity(), hot_group, 2);
            mineGroupRy.setAdapter(communityGroupAdapter);
            hotGroupRy.setAdapter(hotGroupAdapter);

            topicList = new ArrayList<>();
            LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity());
            linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
            listView.setLayoutManager(linearLayoutManager2);
            // Turning off nested scrolling lets the topic list move with its scrolling parent
            // rather than handling nested scroll itself.
            listView.setNestedScrollingEnabled(false);

            listView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, R.drawable.group_divider, 0));
            topicAdapter = new TopicAdapter(topicList, getActivity());
            listView.setAdapter(topicAdapter);
        } catch (Exception e) {

        }
    }

    @Override
    protected void initData() {
        // The group requests start before showLoading, and every onResponse calls cancelLoading,
        // so the first successful response of the three hides the indicator.
        getMineGroup();
        getHotGroup();
        showLoading(getActivity());
        getTopicList();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume so a login finished in LoginActivity takes effect when the user
        // comes back.
        token = DemoApplication.getInstance().iSharedPreferences.getString("token");
    }

    @Override
    protected void addListener() {
        // The fragment itself receives these callbacks, in onRefresh and onLoadmore below.
        refreshLayout.setOnRefreshListener(this);//下拉刷新
        refreshLayout.setOnLoadmoreListener(this);//上拉加载

        communityGroupAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), GroupDetailActivity.class);
                // position indexes the same list the adapter renders, so it maps to the tapped
                // group.
                intent.putExtra("groupId", mine_group.get(position).getId());
                startActivity(intent);
            }
        });

        hotGroupAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getActivity(), GroupDetailActivity.class);
                intent.putExtra("groupId", hot_group.get(position).getId());
                startActivity(intent);
            }
        });


        // A change reported by the topic adapter triggers the full delayed refresh of groups and
        // topics.
        topicAdapter.setListener(new TopicAdapter.OnPariseClickListener() {
            @Override
            public void onRefreshData() {
                onRefresh(refreshLayout);
            }
        });
    }

    /**
     * MAIN thread mode lets the handler touch views; it receives every String posted on the
     * default bus and ignores unknown values.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEveMain(String event) {
        // Group membership changed, so both group strips and the topics are reloaded through the
        // delayed refresh.
        if (event.equals("加入或退出小组")) {
            onRefresh(refreshLayout);
        }
        // A like succeeded: only topics reload, from page 1 and without the refresh delay.
        if (event.equals("话题点赞成功")){
            currentPage = 1;
            topicList.clear();
            topicAdapter.notifyDataSetChanged();
            getTopicList();
        }
    }

    private void getMineGroup() {
        try {
            Map<String, String> params = new HashMap<String, String>();
            // addSign returns the map that is actually sent, so the result is reassigned.
            params = SignUtil.getInstance().addSign(params);
            OkHttpUtils.post().params(params).url(Address.JOINED_GROUP)
                    .build().execute(new PublicEntityCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A failed request shows the empty text, worded as a login prompt when token
                    // is empty and as "no joined groups" otherwise.
                    mineGroupRy.setVisibility(View.GONE);
                    mineGroupRyNull.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(token)) {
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
                            // A null list and an empty list are handled the same, as nothing
                            // joined.
                            if (response.getEntity().getMyList() == null || response.getEntity().getMyList().size() == 0) {
                                mineGroupRy.setVisibility(View.GONE);
                                mineGroupRyNull.setVisibility(View.VISIBLE);
                                if (TextUtils.isEmpty(token)) {
                                    mineGroupRyNull.setText("未登录，请登录后查看我加入的小组");
                                } else {
                                    mineGroupRyNull.setText("暂无加入的小组");
                                }
                            } else {
                                mineGroupRy.setVisibility(View.VISIBLE);
                                mineGroupRyNull.setVisibility(View.GONE);
                                // Appends rather than replaces; onRefresh clears mine_group before
                                // calling this again.
                                mine_group.addAll(response.getEntity().getMyList());
                                communityGroupAdapter.notifyDataSetChanged();
                            }
                        } else {
                            mineGroupRy.setVisibility(View.GONE);
                            mineGroupRyNull.setVisibility(View.VISIBLE);
                            if (TextUtils.isEmpty(token)) {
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
     * Same request and append pattern as getMineGroup, for hot groups; the empty text here keeps
     * whatever the layout gives it.
     */
    private void getHotGroup() {
        try {
            Map<String, String> params = new HashMap<String, String>();
            params = SignUtil.getInstance().addSign(params);
            OkHttpUtils.post().params(params).url(Address.HOT_GROUP)
                    .build().execute(new PublicEntityCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    hotGroupRy.setVisibility(View.GONE);
                    hotGroupRyNull.setVisibility(View.VISIBLE);
                }

                @Override
                public void onResponse(PublicEntity response, int id) {
                    try {
                        cancelLoading();
                        if (response.isSuccess()) {
                            if (response.getEntity().getHotList() == null || response.getEntity().getHotList().size() == 0) {
                                hotGroupRy.setVisibility(View.GONE);
                                hotGroupRyNull.setVisibility(View.VISIBLE);
                            } else {
                                hotGroupRy.setVisibility(View.VISIBLE);
                                hotGroupRyNull.setVisibility(View.GONE);
                                hot_group.addAll(response.getEntity().getHotList());
                                hotGroupAdapter.notifyDataSetChanged();
                            }
                        } else {
                            hotGroupRy.setVisibility(View.GONE);
                            hotGroupRyNull.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {

                    }
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * 获取话题列表
     */
    private void getTopicList() {
        try {
            Map<String, String> params = new HashMap<String, String>();
            params = SignUtil.getInstance().addSign(params);
            // topic_type becomes the server sort key: 1 sends "time", 2 sends "hot".
            if (topic_type == 1) {
                params.put("topic.orderStr", "time");
            } else if (topic_type == 2) {
                params.put("topic.orderStr", "hot");
            }
            params.put("page.currentPage", String.valueOf(currentPage));
            OkHttpUtils.post().params(params).url(Address.HOME_TOPIC)
                    .build().execute(new PublicEntityCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Failure ends both refresh and load-more as unsuccessful and undoes the page
                    // increment from onLoadmore, so the next load-more asks for the same page;
                    // page 1 is never lowered.
                    cancelLoading();
                    refreshLayout.finishRefresh(false);
                    refreshLayout.finishLoadmore(false);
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
                            PageEntity pageEntity = response.getEntity().getPage();
                            // Load-more is turned off once the last page is reached: with
                            // totalPageSize 3, page 3 disables it and page 2 keeps it on; an empty
                            // result with totalPageSize 0 on page 1 also disables it.
                            if (currentPage >= pageEntity.getTotalPageSize()) {
                                refreshLayout.setLoadmoreFinished(true);
                            } else {
                                refreshLayout.setLoadmoreFinished(false);
                            }

                            // Only a null list shows the empty text; a non-null empty list keeps
                            // the list visible.
                            if (response.getEntity().getTopicList() == null) {
                                listView.setVisibility(View.GONE);
                                nullText.setVisibility(View.VISIBLE);
                            } else {
                                listView.setVisibility(View.VISIBLE);
                                nullText.setVisibility(View.GONE);
                                // The page is appended, so every reset path clears topicList
                                // before asking for page 1.
                                topicList.addAll(response.getEntity().getTopicList());
                                topicAdapter.notifyDataSetChanged();
                            }
                        } else {
                            refreshLayout.finishRefresh(false);
                            refreshLayout.finishLoadmore(false);
                            // An unsuccessful response rolls back the page like onError and also
                            // shows the empty text.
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
    protected int initContentView() {
        return R.layout.fragment_community;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is only used for AddTopicActivity; on return, whatever the result code,
        // topics reload from page 1.
        if (requestCode == 1) {
            currentPage = 1;
            topicList.clear();
            topicAdapter.notifyDataSetChanged();
            getTopicList();
        }
    }

    @OnClick({R.id.community_search, R.id.community_add, R.id.mine_group_more, R.id.hot_group_more, R.id.new_relate, R.id.hot_relate, R.id.mine_group_ry_null, R.id.hot_group_ry_null})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        // Every handled view needs a login, so without a token any of these clicks opens
        // LoginActivity.
        if (TextUtils.isEmpty(token)) {
            intent.setClass(getActivity(), LoginActivity.class);
            startActivity(intent);
        } else {
            switch (view.getId()) {
                // Tapping either strip's empty text falls through to open search, like the search
                // icon.
                case R.id.hot_group_ry_null:
                case R.id.mine_group_ry_null:
                case R.id.community_search:
                    intent.setClass(getActivity(), CommunitySearchActivity.class);
                    startActivity(intent);
                    break;
                case R.id.community_add:
                    // Posting needs at least one joined group as currently loaded; before
                    // getMineGroup has filled the list this also shows the toast.
                    if (mine_group.size() == 0) {
                        IToast.makeText(getActivity(), "请先加入小组");
                    } else {
                        intent.setClass(getActivity(), AddTopicActivity.class);
                        intent.putExtra("from", "communityFragment");
                        // Started for a result with code 1 so onActivityResult reloads topics
                        // afterwards.
                        startActivityForResult(intent, 1);
                    }
                    break;
                case R.id.mine_group_more:
                    intent.setClass(getActivity(), CommunityMoreGroupActivity.class);
                    intent.putExtra("type", "mine");
                    intent.putExtra("where", "home");
                    startActivity(intent);
                    break;
                case R.id.hot_group_more:
                    intent.setClass(getActivity(), CommunityMoreGroupActivity.class);
                    intent.putExtra("where", "home");
                    intent.putExtra("type", "hot");
                    startActivity(intent);
                    break;
                // Tapping the active tab does nothing; otherwise the tab styling switches, paging
                // resets and topics are fetched in time order.
                case R.id.new_relate:
                    if (topic_type == 1) {
                        return;
                    }
                    topic_type = 1;
                    newTopic.setTextColor(Color.parseColor("#3BA6F6"));
                    hotTopic.setTextColor(Color.parseColor("#444444"));
                    newView.setVisibility(View.VISIBLE);
                    hotView.setVisibility(View.GONE);
                    currentPage = 1;
                    topicList.clear();
                    topicAdapter.notifyDataSetChanged();
                    showLoading(getActivity());
                    getTopicList();
                    break;
                // Mirror of the "new" tab branch, fetching in popularity order.
                case R.id.hot_relate:
                    if (topic_type == 2) {
                        return;
                    }
                    topic_type = 2;
                    hotTopic.setTextColor(Color.parseColor("#3BA6F6"));
                    newTopic.setTextColor(Color.parseColor("#444444"));
                    hotView.setVisibility(View.VISIBLE);
                    newView.setVisibility(View.GONE);
                    currentPage = 1;
                    topicList.clear();
                    topicAdapter.notifyDataSetChanged();
                    showLoading(getActivity());
                    getTopicList();
                    break;
            }
        }

    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The reset runs after 2000 ms and always uses the field refreshLayout, not the argument.
        refreshLayout.getLayout().postDelayed(new Runnable() {

            @Override
            public void run() {
                currentPage = 1;
                topicList.clear();
                // The group lists are cleared too because their callbacks append; without this a
                // refresh would duplicate groups.
                mine_group.clear();
                hot_group.clear();
                topicAdapter.notifyDataSetChanged();
                communityGroupAdapter.notifyDataSetChanged();
                hotGroupAdapter.notifyDataSetChanged();
                getTopicList();
                getHotGroup();
                getMineGroup();
            }
        }, 2000);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Increments and fetches after the same 2000 ms delay; a failed fetch lowers currentPage
        // again.
        refreshlayout.getLayout().postDelayed(new Runnable() {

            @Override
            public void run() {
                currentPage++;
                getTopicList();
            }
        }, 2000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Renders group circles from a list it shares by reference with the fragment; type only
     * selects the background.
     */
    public class CommunityGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context mContext;
        private List<EntityPublic> mList;
        OnItemClickListener mOnItemClickListener;
        private int type;

        public void setOnItemClickListener(OnItemClickListener onclick) {
            mOnItemClickListener = onclick;
        }

        public CommunityGroupAdapter(Context context, List<EntityPublic> list, int type) {
            mContext = context;
            mList = list;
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
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // The listener is checked at bind time, so it must be set (addListener) before items
            // bind or those rows get no click handler.
            if (mOnItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is captured at bind time; after notifyDataSetChanged rows are
                        // bound again, so it stays current.
                        mOnItemClickListener.onItemClick(position);
                    }
                });

            }
            if (type == 1) {
                ((MyHolder) holder).relativeLayout.setBackgroundResource(R.drawable.mine_circle);

            } else if (type == 2) {
                ((MyHolder) holder).relativeLayout.setBackgroundResource(R.drawable.hot_circle);
            }
            // The full image URL is Address.IMAGE_NET followed by the item's relative imageUrl.
            GlideUtil.loadCircleHeadImage(mContext, Address.IMAGE_NET+mList.get(position).getImageUrl(), ((MyHolder) holder).img);
            ((MyHolder) holder).title.setText(mList.get(position).getName());
        }

        class MyHolder extends RecyclerView.ViewHolder {
            TextView title;
            RelativeLayout relativeLayout;
            ImageView img;

            /**
             * Views are looked up once per holder and reused each time the row is bound.
             */
            public MyHolder(View itemView) {
                super(itemView);
                title = (TextView) itemView.findViewById(R.id.group_name);
                relativeLayout = (RelativeLayout) itemView.findViewById(R.id.relate_circle);
                img = (ImageView) itemView.findViewById(R.id.img);
            }
        }
    }
}
