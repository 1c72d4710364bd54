/*
 * Lists groups page by page from Address.SEARCH_DEFAULT, with pull-to-refresh and load-more.
 * currentPage is the shared state: onRefresh resets it to 1 and empties groupList, onLoadmore
 * advances it, and getGroupList sends it and appends the returned snsList to groupList. A failed
 * or rejected page steps currentPage back, so the next load-more asks for the same page again.
 * Tapping a row opens GroupDetailActivity with that group's id.
 */
package com.altafen.community;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.altafen.app.R;
import com.altafen.base.BaseActivity;
import com.altafen.entity.EntityPublic;
import com.altafen.entity.PageEntity;
import com.altafen.entity.PublicEntity;
import com.altafen.entity.PublicEntityCallback;
import com.altafen.utils.Address;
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

/**
 * 更多小组：社区搜索页的全部小组，分页
 */
public class MoreGroupActivity extends BaseActivity {
    private SmartRefreshLayout refreshLayout;
    private ListView listView;
    private TextView nullText;
    /**
     * groupList grows only by appending pages, and only onRefresh empties it.
     */
    private List<EntityPublic> groupList = new ArrayList<>();
    private SearchGroupAdapter groupAdapter;
    /**
     * The page of the request in flight or the last one loaded, starting at 1.
     */
    private int currentPage = 1;

    @Override
    protected int initContentView() {
        return R.layout.activity_more_list;
    }

    @Override
    protected void initComponent() {
        ((TextView) findViewById(R.id.title_text)).setText(R.string.more_group);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        listView = (ListView) findViewById(R.id.list_view);
        nullText = (TextView) findViewById(R.id.null_text);
        groupAdapter = new SearchGroupAdapter(this, groupList);
        listView.setAdapter(groupAdapter);
    }

    @Override
    protected void initData() {
        showLoading(this);
        getGroupList();
    }

    @Override
    protected void addListener() {
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The activity itself receives the refresh, load-more and item-click callbacks through its
        // overrides below.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, GroupDetailActivity.class);
        // position is used directly as an index into groupList.
        intent.putExtra("groupId", groupList.get(position).getId());
        startActivity(intent);
    }

    private void getGroupList() {
        Map<String, String> params = SignUtil.getInstance().addSign(new HashMap<String, String>());
        // companyId is always sent as 1.
        params.put("companyId", String.valueOf(1));
        params.put("page.currentPage", String.valueOf(currentPage));
        OkHttpUtils.post().params(params).url(Address.SEARCH_DEFAULT).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                cancelLoading();
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadmore(false);
                // Undoes the increment from onLoadmore. If page 3 fails, currentPage returns to 2
                // and the next load-more requests 3 again; page 1 is never decremented.
                if (currentPage > 1) {
                    currentPage--;
                }
                listView.setEmptyView(nullText);
            }

            @Override
            public void onResponse(PublicEntity response, int id) {
                cancelLoading();
                refreshLayout.finishRefresh(true);
                refreshLayout.finishLoadmore(true);
                // A successful reply with a null snsList falls through both branches, so nothing
                // is appended and the load-more state stays as it was.
                if (response.isSuccess() && response.getEntity().getSnsList() != null) {
                    PageEntity page = response.getEntity().getPage();
                    // Load-more ends when the reply has no page info or currentPage has reached
                    // the total. For example, page 3 of 3 turns load-more off, while page 2 of 3
                    // keeps it on.
                    refreshLayout.setLoadmoreFinished(page == null || currentPage >= page.getTotalPageSize());
                    groupList.addAll(response.getEntity().getSnsList());
                    groupAdapter.notifyDataSetChanged();
                } else if (!response.isSuccess()) {
                    if (currentPage > 1) {
                        currentPage--;
                    }
                    IToast.makeText(MoreGroupActivity.this, response.getMessage());
                }
                // Set after every reply, so nullText shows whenever groupList is still empty.
                listView.setEmptyView(nullText);
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        currentPage = 1;
        // Because the list is emptied before the request, a failed refresh leaves only nullText on
        // screen.
        groupList.clear();
        groupAdapter.notifyDataSetChanged();
        getGroupList();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        currentPage++;
        getGroupList();
    }
}
