/*
 * Community search screen with two panels: linear1 shows a default set of forums (listView1) and
 * topics (listView2) loaded once in initData, and linear2 shows results for a typed query in
 * listView3 and listView4. Pressing Enter in edGroup stores the trimmed text in searchContext and
 * calls search, which switches to linear2, clears the result lists and calls getSearchResult. Both
 * requests post to Address.SEARCH_DEFAULT and append the returned topicList and snsList to the
 * backing lists before notifying the matching adapters. currentPage is shared by search, onRefresh
 * and onLoadmore, which all feed getSearchResult.
 */
package com.altafen.community;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.altafen.app.R;
import com.altafen.base.BaseActivity;
import com.altafen.base.DemoApplication;
import com.altafen.community.bean.EntityCommunityTopic;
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

public class CommunitySearchActivity extends BaseActivity {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.ed_group)
    EditText edGroup;
    @BindView(R.id.search_cancel)
    ImageView searchCancel;
    @BindView(R.id.group_search_record)
    TextView groupSearchRecord;
    @BindView(R.id.list_view1)
    NoScrollListView listView1;
    @BindView(R.id.null_text1)
    TextView nullText1;
    @BindView(R.id.search_more_group)
    LinearLayout searchMoreGroup;
    @BindView(R.id.topic_search_record)
    TextView topicSearchRecord;
    @BindView(R.id.list_view2)
    NoScrollListView listView2;
    @BindView(R.id.null_text2)
    TextView nullText2;
    @BindView(R.id.search_more_topic)
    LinearLayout searchMoreTopic;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.linear1)
    LinearLayout linear1;

    /**
     * Backing list for the default forum panel, filled by getSearchGroupList and read by position
     * in the listView1 click handler.
     */
    private List<EntityPublic> search_group;
    /**
     * Result lists are cleared on each new search or refresh and then appended to page by page, so
     * loaded pages accumulate.
     */
    private List<EntityPublic> search_group_result;
    private List<EntityCommunityTopic> search_topic;
    private List<EntityCommunityTopic> search_topic_result;
    private SearchTopicAdapter topicAdapter;
    private SearchGroupAdapter groupAdapter;
    private SearchTopicAdapter topicAdapter1;
    private SearchGroupAdapter groupAdapter1;
    private String searchContext;
    @BindView(R.id.list_view3)
    NoScrollListView listView3;
    @BindView(R.id.list_view4)
    NoScrollListView listView4;
    @BindView(R.id.null_text3)
    TextView nullText3;
    @BindView(R.id.linear2)
    LinearLayout linear2;

    /**
     * Sent as page.currentPage; search and onRefresh reset it to 1 and onLoadmore increments it
     * before fetching.
     */
    private int currentPage = 1;
    //用户的id
    private int userId;


    @Override
    protected void initComponent() {
        search_group = new ArrayList<>();
        search_topic = new ArrayList<>();
        search_group_result = new ArrayList<>();
        search_topic_result = new ArrayList<>();
        // Each adapter gets one of the four lists; later code mutates that list and then calls
        // notifyDataSetChanged on the matching adapter to refresh its ListView.
        topicAdapter = new SearchTopicAdapter(this, search_topic);
        topicAdapter1 = new SearchTopicAdapter(this, search_topic_result);
        groupAdapter = new SearchGroupAdapter(this, search_group);
        groupAdapter1 = new SearchGroupAdapter(this, search_group_result);
        listView1.setAdapter(groupAdapter);
        listView2.setAdapter(topicAdapter);
        listView3.setAdapter(groupAdapter1);
        listView4.setAdapter(topicAdapter1);


    }

    @Override
    protected void initData() {
        userId = DemoApplication.getInstance().iSharedPreferences.getInt("userId");
        // Both callbacks of getSearchGroupList call cancelLoading, so the indicator is dismissed
        // on success and on network error.
        showLoading(this);
        getSearchGroupList();

        edGroup.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int code, KeyEvent event) {
                // Enter produces both a down and an up event; checking ACTION_DOWN runs the search
                // once per key press.
                if (code == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(CommunitySearchActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    searchContext = edGroup.getText().toString().trim();
                    search();
                }
                // Returning false leaves the key event unconsumed, so the EditText still gets its
                // default handling.
                return false;
            }
        });
    }

    private void search() {
        // The text was trimmed before this check, so input of only spaces counts as empty and only
        // a short toast is shown, with both panels left as they were.
        if (TextUtils.isEmpty(searchContext)) {
            Toast.makeText(this, "输入框为空，请输入", Toast.LENGTH_SHORT).show();
        } else {
            linear1.setVisibility(View.GONE);
            linear2.setVisibility(View.VISIBLE);
            // A new query always starts from page 1 with empty result lists, so items from the
            // previous query are cleared from view before the request returns.
            currentPage = 1;
            search_group_result.clear();
            search_topic_result.clear();
            groupAdapter1.notifyDataSetChanged();
            topicAdapter1.notifyDataSetChanged();
            showLoading(this);
            getSearchResult();
        }
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_community_search;
    }

    @Override
    protected void addListener() {
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                intent.setClass(CommunitySearchActivity.this, GroupDetailActivity.class);
                // The click position indexes straight into the backing list, so the list and
                // adapter must stay in step.
                intent.putExtra("groupId", search_group.get(i).getId());
                startActivity(intent);
            }
        });

        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //专题详情页面
                Intent intent = new Intent();
                intent.setClass(CommunitySearchActivity.this, TopicDetailAcivity.class);
                intent.putExtra("topicId", search_topic.get(position).getId());
                startActivity(intent);

            }
        });

        listView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(CommunitySearchActivity.this, GroupDetailActivity.class);
                intent.putExtra("groupId", search_group_result.get(position).getId());
                startActivity(intent);
            }
        });
        listView4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //专题详情页面
                Intent intent = new Intent();
                intent.setClass(CommunitySearchActivity.this, TopicDetailAcivity.class);
                intent.putExtra("topicId", search_topic_result.get(position).getId());
                startActivity(intent);

            }
        });
    }

    @OnClick({R.id.back, R.id.search_cancel, R.id.search_more_group, R.id.search_more_topic})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.search_cancel:
                // Cancel restores the default panel but keeps the old results in their lists; they
                // are cleared on the next search.
                edGroup.setText("");
                linear1.setVisibility(View.VISIBLE);
                linear2.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView()
                        .getWindowToken(), 0);
                break;
            case R.id.search_more_group:
                //跳转至更多论坛
                intent.setClass(this, MoreGroupActivity.class);
                startActivity(intent);
                break;

            case R.id.search_more_topic:
                //跳转至更多专题
                intent.setClass(this, MoreTopicActivity.class);
                // groupId 0 is passed to MoreTopicActivity with no group chosen.
                intent.putExtra("groupId", 0);
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    private void getSearchGroupList() {
        try {
            HashMap<String, String> groupMap = new HashMap<String, String>();
            // The request fields are put into the map returned by addSign, after the addSign call
            // on an empty map.
            Map<String, String> params = SignUtil.getInstance().addSign(groupMap);
            params.put("companyId", String.valueOf(1));
            OkHttpUtils.post().params(params).url(Address.SEARCH_DEFAULT).build().execute(new PublicEntityCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    cancelLoading();
                }

                @Override
                public void onResponse(PublicEntity response, int id) {
                    try {
                        cancelLoading();
                        // An unsuccessful response only registers nullText1 as listView1's empty
                        // view; the lists stay unchanged.
                        if (response.isSuccess()) {
                            if (response.getEntity().getTopicList() != null) {
                                search_topic.addAll(response.getEntity().getTopicList());
                                topicAdapter.notifyDataSetChanged();
                            } else {
                                listView1.setEmptyView(nullText1);
                            }
                            if (response.getEntity().getSnsList() != null) {
                                search_group.addAll(response.getEntity().getSnsList());
                                groupAdapter.notifyDataSetChanged();
                            } else {
                                listView2.setEmptyView(nullText1);
                            }
                            // The counts come from the list sizes after appending, for example 3
                            // forums and 5 topics give 共搜索到3条记录 and 共搜索到5条记录.
                            CommunitySearchActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    groupSearchRecord.setText(
                                            "共搜索到" + search_group.size() + "条记录"
                                    );
                                    topicSearchRecord.setText(
                                            "共搜索到" + search_topic.size() + "条记录"
                                    );
                                }
                            });

                        } else {
                            listView1.setEmptyView(nullText1);
                        }
                    } catch (Exception e) {

                    }

                }
            });
        } catch (Exception e) {

        }

    }

    private void getSearchResult() {
        try {
            HashMap<String, String> searchMap = new HashMap<String, String>();
            Map<String, String> params = SignUtil.getInstance().addSign(searchMap);
            // The query text goes into name, together with the page number, to the same address as
            // the default list.
            params.put("name", searchContext);
            params.put("companyId", String.valueOf(1));
            params.put("page.currentPage", String.valueOf(currentPage));
            OkHttpUtils.post().params(params).url(Address.SEARCH_DEFAULT).build().execute(new PublicEntityCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    cancelLoading();
                }

                @Override
                public void onResponse(PublicEntity response, int id) {
                    try {
                        cancelLoading();
                        if (response.isSuccess()) {
                            if (response.getEntity().getTopicList() != null) {
                                search_topic_result.addAll(response.getEntity().getTopicList());
                                topicAdapter1.notifyDataSetChanged();
                            }
                            if (response.getEntity().getSnsList() != null) {
                                search_group_result.addAll(response.getEntity().getSnsList());
                                groupAdapter1.notifyDataSetChanged();
                            }

                            // Because && binds tighter than ||, this is true when topicList is
                            // null, when topicList is empty and snsList is null, or when snsList
                            // is empty.
                            if (response.getEntity().getTopicList() == null || response.getEntity().getTopicList().size() == 0 && response.getEntity().getSnsList() == null || response.getEntity().getSnsList().size() == 0) {
                                listView3.setEmptyView(nullText3);
                            }
                        }
                    } catch (Exception e) {

                    }

                }
            });
        } catch (Exception e) {

        }

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // This uses the field this.refreshLayout, not the parameter of the same name, and waits
        // 2000 ms before reloading page 1 from scratch.
        this.refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                currentPage = 1;
                search_group_result.clear();
                search_topic_result.clear();
                groupAdapter1.notifyDataSetChanged();
                topicAdapter1.notifyDataSetChanged();
                getSearchResult();
            }
        }, 2000);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                // With page 1 shown, this asks for page 2 and appends it, so the lists then hold
                // both pages.
                currentPage++;
                getSearchResult();
            }
        }, 2000);

    }
}
