/*
 * Shows the same paged plan list as TrainChildFragment, but asks for status 1 and also sends the
 * userId stored in shared preferences. Resume, pull refresh and shuaxin clear trainList and fetch
 * page 1; load-more fetches the next page and appends it. Here the adapter and list are set up in
 * initComponent, while initData sets the placeholder text and reads userId. On a network error
 * only the loading indicator is closed.
 */
package com.altafen.train.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.altafen.adapter.TrainChildListAdapter;
import com.altafen.app.R;
import com.altafen.base.BaseVisibleFragment;
import com.altafen.base.DemoApplication;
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

public class TrainChildFragment1 extends BaseVisibleFragment {

    @BindView(R.id.list_view)
    RecyclerView listView;
    @BindView(R.id.none)
    TextView none;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Backing list shared with the adapter. It is only cleared or appended to, so the adapter
     * keeps the same instance.
     */
    private List<TaskEntity> trainList = new ArrayList<>();
    private TrainChildListAdapter trainChildAdapter;
    private int currentPage = 1;
    /**
     * Re-read from preferences before every request, so a changed stored user is picked up on the
     * next load.
     */
    private int userId;
    private int type;
    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected int initContentView() {
        return R.layout.fragment_train_child;
    }

    @Override
    protected void initData() {
        none.setText("目前暂无已完成的任务哟！");
        userId = DemoApplication.getInstance().iSharedPreferences.getInt("userId");
    }
    @Override
    public void onResume() {
        super.onResume();
        // Clearing first stops a resume from adding a second copy of rows already shown.
        trainList.clear();
        currentPage = 1;
        getTrainList();
    }
    private void getTrainList() {
        try {
            userId = DemoApplication.getInstance().iSharedPreferences.getInt("userId");
            HashMap<String, String> mapData = new HashMap<>();
            Map<String, String> map = SignUtil.getInstance().addSign(mapData);
            map.put("userId", String.valueOf(userId));
            map.put("page.currentPage", String.valueOf(currentPage));
            // Status 1 is what this list asks for; TrainChildFragment asks for status 0.
            map.put("status", String.valueOf(1));
            map.put("type", String.valueOf(type));
            ILog.i(Address.USER_PLAN_LIST + "?" + map + "--------------- 我的任务");
            OkHttpUtils.post().params(map).url(Address.USER_PLAN_LIST).build().execute(new PublicEntityCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Only the loading indicator is closed here; currentPage keeps any increment
                    // made by onLoadmore.
                    cancelLoading();
                }
                @Override
                public void onResponse(PublicEntity response, int id) {
                    try {
                        cancelLoading();
                        if (response.isSuccess()) {
                            refreshLayout.finishRefresh(true);
                            refreshLayout.finishLoadmore(true);
                            PageEntity pageEntity = response.getEntity().getPage();
                            // Example: with a total of 2 pages, a reply for page 2 switches
                            // load-more off.
                            if (currentPage >= pageEntity.getTotalPageSize()) {
                                refreshLayout.setLoadmoreFinished(true);
                            } else {
                                refreshLayout.setLoadmoreFinished(false);
                            }
                            // A null or empty plan list hides the list and shows the placeholder.
                            // Otherwise the plans are appended after the existing rows.
                            if (response.getEntity().getPlanList() != null && response.getEntity().getPlanList().size() != 0) {
                                listView.setVisibility(View.VISIBLE);
                                none.setVisibility(View.GONE);
                                trainList.addAll(response.getEntity().getPlanList());
                                trainChildAdapter.notifyDataSetChanged();
                            } else {
                                listView.setVisibility(View.GONE);
                                none.setVisibility(View.VISIBLE);
                            }
                        }
                        // Set after any reply handled without throwing, which enables shuaxin.
                        mHasLoadedOnce = true;
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Ignored until the first reply; after that it clears the list and reloads page 1.
     */
    public void shuaxin() {
        if (mHasLoadedOnce) {
            trainList.clear();
            currentPage = 1;
            getTrainList();
        }
    }

    @Override
    protected void addListener() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        // Waits 2000 ms, then clears the list and fetches page 1. The adapter is notified only
        // once the new page's plans are added.
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                trainList.clear();
                currentPage = 1;
                getTrainList();
            }
        }, 2000);
    }

    @Override
    public void onLoadmore(RefreshLayout layout) {
        // After the same delay, it raises currentPage first and then asks for that page.
        layout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                currentPage++;
                getTrainList();
            }
        }, 2000);
    }

    @Override
    protected void initComponent() {
        // The third adapter argument is 1 here.
        trainChildAdapter = new TrainChildListAdapter(trainList, getActivity(),1);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(mLinearLayoutManager);
        listView.setNestedScrollingEnabled(false);
        listView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, R.drawable.task_divider, 0));
        listView.setAdapter(trainChildAdapter);
    }
}
