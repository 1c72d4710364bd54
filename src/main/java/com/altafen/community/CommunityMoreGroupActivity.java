/*
 * Shows a paged list of community groups: either the user's joined groups or hot groups, chosen by
 * the "type" and "where" intent extras. onStart, pull-to-refresh and load-more each reset or
 * advance currentPage and then call getMineGroupList or getHotGroup. The request callbacks append
 * each page's results to joined_group, the list shared with the adapter, and update the count
 * label. A failed request steps currentPage back so the same page is asked for again. Tapping a
 * row either opens GroupDetailActivity or posts a ChooseGroupEvent and closes the screen.
 */
package com.altafen.community;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altafen.app.R;
import com.altafen.base.BaseActivity;
import com.altafen.base.DemoApplication;
import com.altafen.entity.EntityPublic;
import com.altafen.entity.PublicEntity;
import com.altafen.entity.PublicEntityCallback;
import com.altafen.utils.Address;
import com.altafen.utils.SignUtil;
import com.altafen.widget.NoScrollListView;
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

public class CommunityMoreGroupActivity extends BaseActivity {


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
    @BindView(R.id.joined_count)
    TextView joinedCount;
    @BindView(R.id.null_text)
    TextView nullText;
    @BindView(R.id.list_view)
    NoScrollListView listView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Adapter over joined_group; it renders whatever that list holds, so every change to the list
     * is followed by notifyDataSetChanged.
     */
    private SearchGroupAdapter groupAdapter;
    /**
     * Backing list for both joined and hot groups; each page's results are appended, so it is
     * cleared whenever currentPage returns to 1.
     */
    private List<EntityPublic> joined_group = new ArrayList<>();
    /**
     * Read from shared preferences in initData and sent with every request; a value of 0 selects
     * the not-logged-in empty message in the joined-groups callbacks.
     */
    private int userId;
    /**
     * Page number sent as page.currentPage, starting at 1; raised by load-more and lowered again
     * after a failed page, but never below 1.
     */
    private int currentPage = 1;
    @BindView(R.id.group_type)
    TextView groupType;
    /**
     * Expected to be "mine" or "hot"; any other value leaves the titles unset and loads nothing
     * when where is "home".
     */
    private String type;
    /**
     * Expected to be "home" or "add_topic"; it decides which list loads and what a row tap does,
     * and "add_topic" always loads joined groups whatever type is.
     */
    private String where;

    @Override
    protected void initComponent() {
        // Must run first because type and where are read here; both extras must be present, since
        // equals is called on them directly here and in later callbacks.
        getIntentMessage();
        if (type.equals("mine")) {
            titleText.setText(R.string.mine_group);
            groupType.setText(R.string.joined_group);
        } else if (type.equals("hot")) {
            titleText.setText(R.string.hot_group);
            groupType.setText(R.string.hot_group);
        }
        // The adapter holds the same list instance that the request callbacks fill.
        groupAdapter = new SearchGroupAdapter(this, joined_group);
        listView.setAdapter(groupAdapter);

    }

    public void getIntentMessage() {
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        where = intent.getStringExtra("where");
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_community_more_group;
    }

    @Override
    protected void initData() {
        userId = DemoApplication.getInstance().iSharedPreferences.getInt("userId");

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the foreground, e.g. back from GroupDetailActivity, so the list
        // is cleared before page 1 is loaded again; without the clear, the appended results would
        // show twice.
        currentPage = 1;
        joined_group.clear();
        groupAdapter.notifyDataSetChanged();
        // Same dispatch as in onRefresh and onLoadmore: "home" follows type, while "add_topic"
        // always shows joined groups.
        if (where.equals("home")) {
            if (type.equals("mine")) {
                getMineGroupList();
            } else if (type.equals("hot")) {
                getHotGroup();
            }
        } else if (where.equals("add_topic")) {
            getMineGroupList();
        }

    }

    @Override
    protected void addListener() {
        // The activity itself receives refresh and load-more through onRefresh and onLoadmore.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (where.equals("home")) {
                    Intent intent = new Intent();
                    intent.setClass(CommunityMoreGroupActivity.this, GroupDetailActivity.class);
                    // position indexes joined_group directly, which matches the rows because the
                    // adapter shares that list.
                    intent.putExtra("groupId", joined_group.get(position).getId());
                    startActivity(intent);
                } else if (where.equals("add_topic")) {
                    // Hand the chosen group back to the topic editor
                    sendEvent(joined_group.get(position));
                    finish();
                }

            }
        });
    }

    @Subscribe
    public void sendEvent(EntityPublic ep) {
        // The image URL is the entity's image path prefixed with Address.IMAGE_NET.
        EventBus.getDefault().post(new ChooseGroupEvent(ep.getId(), ep.getName(), Address.IMAGE_NET+ep.getImageUrl()));
    }

    private void getMineGroupList() {
        try {
            Map<String, String> map = new HashMap<String, String>();
            // The map returned by addSign becomes the request parameters; userId and the page
            // number are put into it afterwards.
            Map<String, String> params = SignUtil.getInstance().addSign(map);
            params.put("userId", String.valueOf(userId));

            params.put("page.currentPage", String.valueOf(currentPage));
            OkHttpUtils.post()
                    .params(params)
                    .url(Address.JOINED_GROUP)
                    .build()
                    .execute(new PublicEntityCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            refreshLayout.finishRefresh(false);
                            refreshLayout.finishLoadmore(false);
                            // Undoes the load-more increment so the next attempt requests the same
                            // page: after a failure on page 3, currentPage goes back to 2 and the
                            // next load-more asks for 3 again.
                            if (currentPage > 1) {
                                currentPage--;
                            }
                            // The empty view only appears while the adapter has no rows, so pages
                            // already loaded stay visible after a failure.
                            listView.setEmptyView(nullText);
                            if (userId == 0) {
                                nullText.setText("未登录，请登录后查看我加入的小组");
                            } else {
                                nullText.setText("暂无加入的小组");
                            }
                        }

                        @Override
                        public void onResponse(PublicEntity entity, int id) {
                            try {
                                cancelLoading();
                                if (entity.isSuccess()) {
                                    refreshLayout.finishLoadmore();
                                    refreshLayout.finishRefresh();
                                    // A null or empty page is treated as no groups: the list is
                                    // left as it is and the empty message is set, though it stays
                                    // hidden while earlier rows exist.
                                    if (entity.getEntity().getMyList() == null || entity.getEntity().getMyList().size() == 0) {
                                        listView.setEmptyView(nullText);
                                        if (userId == 0) {
                                            nullText.setText("未登录，请登录后查看我加入的小组");
                                        } else {
                                            nullText.setText("暂无加入的小组");
                                        }
                                    } else {
                                        joined_group.addAll(entity.getEntity().getMyList());
                                        groupAdapter.notifyDataSetChanged();
                                        // The count covers all rows loaded so far, not just this
                                        // page: two pages of 10 give 20.
                                        joinedCount.setText("共" + joined_group.size() + "个小组");
                                    }
                                } else {
                                    // A response whose isSuccess is false is handled like a
                                    // network error: both indicators stop as failed and the page
                                    // is stepped back.
                                    refreshLayout.finishRefresh(false);
                                    refreshLayout.finishLoadmore(false);
                                    if (currentPage > 1) {
                                        currentPage--;
                                    }
                                    listView.setEmptyView(nullText);
                                    if (userId == 0) {
                                        nullText.setText("未登录，请登录后查看我加入的小组");
                                    } else {
                                        nullText.setText("暂无加入的小组");
                                    }
                                }
                            } catch (Exception e) {

                            }

                        }

                    });
        } catch (Exception e) {

        }
    }

    private void getHotGroup() {
        try {
            Map<String, String> map = new HashMap<String, String>();
            Map<String, String> params = SignUtil.getInstance().addSign(map);
            params.put("userId", String.valueOf(userId));
            params.put("page.currentPage", String.valueOf(currentPage));
            OkHttpUtils.post()
                    .params(params)
                    .url(Address.HOT_GROUP)
                    .build()
                    .execute(new PublicEntityCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            refreshLayout.finishRefresh(false);
                            refreshLayout.finishLoadmore(false);
                            if (currentPage > 1) {
                                currentPage--;
                            }
                            // Unlike the joined-groups error path, this one sets no message text,
                            // so nullText keeps whatever it showed last.
                            listView.setEmptyView(nullText);
                        }

                        @Override
                        public void onResponse(PublicEntity entity, int id) {
                            try {
                                cancelLoading();
                                if (entity.isSuccess()) {
                                    refreshLayout.finishLoadmore();
                                    refreshLayout.finishRefresh();
                                    // Only a null hot list shows the empty message; an empty list
                                    // appends nothing but still rewrites the count.
                                    if (entity.getEntity().getHotList() != null) {
                                        joined_group.addAll(entity.getEntity().getHotList());
                                        groupAdapter.notifyDataSetChanged();
                                        joinedCount.setText("共" + joined_group.size() + "个小组");
                                    } else {
                                        listView.setEmptyView(nullText);
                                        nullText.setText("暂无热门小组");
                                    }
                                } else {
                                    refreshLayout.finishRefresh(false);
                                    refreshLayout.finishLoadmore(false);
                                    if (currentPage > 1) {
                                        currentPage--;
                                    }
                                    listView.setEmptyView(nullText);
                                    nullText.setText("暂无热门小组");
                                }
                            } catch (Exception e) {

                            }

                        }

                    });
        } catch (Exception e) {

        }
    }

    @OnClick(R.id.back_layout)
    public void onViewClicked() {
        finish();
    }


    @Override
    public void onRefresh(RefreshLayout layout) {
        // The reload waits 2000 ms on the refresh layout's view, then repeats onStart's reset:
        // page 1, cleared list, fresh request.
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                currentPage = 1;
                joined_group.clear();
                groupAdapter.notifyDataSetChanged();
                if (where.equals("home")) {
                    if (type.equals("mine")) {
                        getMineGroupList();
                    } else if (type.equals("hot")) {
                        getHotGroup();
                    }
                } else if (where.equals("add_topic")) {
                    getMineGroupList();
                }
            }
        }, 2000);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The page is advanced before requesting; a failure in the callback steps it back.
                currentPage++;
                if (where.equals("home")) {
                    if (type.equals("mine")) {
                        getMineGroupList();
                    } else if (type.equals("hot")) {
                        getHotGroup();
                    }
                } else if (where.equals("add_topic")) {
                    getMineGroupList();
                }
            }
        }, 2000);
    }
}
