/*
 * Shows a server-paged task list in a pull-to-refresh RecyclerView, switching to a text view when
 * a page comes back empty. onResume, shuaxin and the pull-to-refresh listener each clear the
 * shared trainList, reset currentPage to 1 and call getTrainList, while load-more increments
 * currentPage and appends the next page. getTrainList posts signed parameters carrying the page, a
 * fixed status of 2 and the type from setType. Its callback closes the refresh and load-more
 * indicators, turns load-more off on the last page and steps currentPage back after a failed page.
 * setType has to be called before the fragment resumes, or the first request sends type 0.
 */
package com.altafen.train.fragment;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.altafen.adapter.TrainChildListAdapter;
import com.altafen.app.R;
import com.altafen.base.BaseVisibleFragment;
import com.altafen.community.DividerItemDecoration;
import com.altafen.entity.PageEntity;
import com.altafen.entity.PublicEntity;
import com.altafen.entity.PublicEntityCallback;
import com.altafen.entity.TaskEntity;
import com.altafen.utils.Address;
import com.altafen.utils.ILog;
import com.altafen.utils.SignUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class TrainChildFragment2 extends BaseVisibleFragment {

    /**
     * Backing list shared with the adapter; responses only append to it and only the reset paths
     * clear it, so the adapter is notified after each change.
     */
    private List<TaskEntity> trainList = new ArrayList<>();
    private TrainChildListAdapter trainChildAdapter;
    /**
     * 1-based page index sent to the server; it is incremented before a load-more request and
     * decremented again if that request fails.
     */
    private int currentPage = 1;
    private int type;
    @BindView(R.id.list_view)
    RecyclerView listView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.none)
    TextView none;


    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void initComponent() {
        // The adapter holds trainList itself, so later clear and addAll calls on that list appear
        // after notifyDataSetChanged.
        trainChildAdapter = new TrainChildListAdapter(trainList, getActivity(), 2);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(manager);
        listView.setNestedScrollingEnabled(false);
        listView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, R.drawable.task_divider, 0));
        listView.setAdapter(trainChildAdapter);
    }

    @Override
    protected int initContentView() {
        return R.layout.fragment_train_child;
    }

    @Override
    protected void initData() {

        // Empty-state text shown in place of the list when a response carries no plan items.
        none.setText("目前暂无逾期的任务哟！");


    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume discards the loaded pages and refetches from page 1, so returning to the
        // screen shows the first page again.
        trainList.clear();
        trainChildAdapter.notifyDataSetChanged();
        currentPage = 1;
        getTrainList();
    }


    private void getTrainList() {
        try {

            HashMap<String, String> map = new HashMap<>();
            // addSign receives the still-empty map, and page, status and type are then put into
            // the map it returns.
            Map signedMap = SignUtil.getInstance().addSign(map);
            signedMap.put("page.currentPage", String.valueOf(currentPage));
            signedMap.put("status", String.valueOf(2));
            signedMap.put("type", String.valueOf(type));
            ILog.i(Address.USER_PLAN_LIST + "?" + signedMap + "--------------- 我的任务");
            OkHttpUtils.post().params(signedMap).url(Address.USER_PLAN_LIST).build().execute(new PublicEntityCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    cancelLoading();
                    refreshLayout.finishRefresh(false);
                    refreshLayout.finishLoadmore(false);
                    // Rolls back a failed load-more so the next one asks for the same page again:
                    // if page 3 fails, currentPage returns to 2 and the next load-more retries 3.
                    // Page 1 is never decremented.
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
                            // Once the current page reaches the server's total page count,
                            // load-more is switched off: page 3 of 3 disables it, while page 2 of
                            // 3 keeps it on.
                            if (currentPage >= pageEntity.getTotalPageSize()) {
                                refreshLayout.setLoadmoreFinished(true);
                            } else {
                                refreshLayout.setLoadmoreFinished(false);
                            }
                            // A null or empty plan list hides the RecyclerView and shows the none
                            // view; otherwise the items are appended after those from earlier
                            // pages.
                            if (response.getEntity().getPlanList() == null || response.getEntity().getPlanList().size() == 0) {
                                listView.setVisibility(View.GONE);
                                none.setVisibility(View.VISIBLE);
                            } else {
                                listView.setVisibility(View.VISIBLE);
                                none.setVisibility(View.GONE);
                                trainList.addAll(response.getEntity().getPlanList());
                                trainChildAdapter.notifyDataSetChanged();
                            }
                        } else {
                            refreshLayout.finishRefresh(false);
                            refreshLayout.finishLoadmore(false);
                            if (currentPage > 1) {
                                currentPage--;
                            }
                        }
                        // Records that a response has been handled, which shuaxin checks before it
                        // reloads.
                        mHasLoadedOnce = true;
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Reloads from page 1 on demand, but does nothing until at least one response has been
     * handled, since mHasLoadedOnce is false before that.
     */
    public void shuaxin() {
        if (mHasLoadedOnce) {
            trainList.clear();
            trainChildAdapter.notifyDataSetChanged();
            currentPage = 1;
            getTrainList();
        }
    }

    @Override
    protected void addListener() {
        // The fragment itself acts as both listeners, so pulls reach onRefresh and load-more
        // gestures reach onLoadmore.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
    }

    @Override
    public void onRefresh(@NonNull final RefreshLayout refreshlayout) {
        // Waits 2000 ms before resetting and refetching; the indicator stays up until the response
        // callback calls finishRefresh.
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                trainList.clear();
                trainChildAdapter.notifyDataSetChanged();
                currentPage = 1;
                getTrainList();
            }
        }, 2000);
    }

    @Override
    public void onLoadmore(@NonNull final RefreshLayout refreshlayout) {
        refreshlayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Advances the page before fetching; onError and an unsuccessful response undo
                // this increment.
                currentPage++;
                getTrainList();
            }
        }, 2000);
    }
}
