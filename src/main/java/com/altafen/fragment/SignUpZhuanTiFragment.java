/*
 * Shows a paged list of sign-up plans filtered by a status value, with pull-to-refresh and
 * load-more. onResume and pull-to-refresh both reset to page 1 with an empty list, while load-more
 * advances currentPage. Each path ends in getSignUpList, which appends the returned page to
 * taskList and updates the refresh header and footer. currentPage is shared by these paths and is
 * rolled back after a failed load, so the same page is requested again next time.
 */
package com.altafen.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.altafen.adapter.SignUpAdapter;
import com.altafen.app.R;
import com.altafen.base.BaseVisibleFragment;
import com.altafen.community.DividerItemDecoration;
import com.altafen.entity.PublicEntity;
import com.altafen.entity.PublicEntityCallback;
import com.altafen.entity.TaskEntity;
import com.altafen.utils.Address;
import com.altafen.utils.ILog;
import com.altafen.utils.SignUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class SignUpZhuanTiFragment extends BaseVisibleFragment {

    @BindView(R.id.list_view)
    RecyclerView listView;
    @BindView(R.id.none)
    TextView none;
    @BindView(R.id.fotter)
    ClassicsFooter fotter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Sent as the status parameter and set through setType; if setType is not called before the
     * first request, the value stays 0.
     */
    private int type;

    private List<TaskEntity> taskList = new ArrayList<>();
    private SignUpAdapter signUpAdapter;
    /**
     * Total page count from the last successful response, compared with currentPage to decide
     * whether more pages exist.
     */
    private int page;
    /**
     * 1-based number of the page most recently requested.
     */
    private int currentPage = 1;

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void initComponent() {
        signUpAdapter = new SignUpAdapter(taskList, getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(layoutManager);
        listView.setNestedScrollingEnabled(false);
        listView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, R.drawable.group_divider, 0));
        listView.setAdapter(signUpAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the fragment discards the loaded pages and reloads from page 1, so the
        // list matches the server after leaving and coming back.
        taskList.clear();
        signUpAdapter.notifyDataSetChanged();
        currentPage = 1;
        getSignUpList();

    }

    private void getSignUpList() {
        try {
            HashMap<String, String> params = new HashMap<>();
            final Map<String, String> map = SignUtil.getInstance().addSign(params);
            map.put("status", String.valueOf(type));
            map.put("page.currentPage", String.valueOf(currentPage));
            ILog.i(Address.TASK_BAOMING + "?" + map + "--------------- 报名");
            OkHttpUtils.post().params(map).url(Address.TASK_BAOMING).build().execute(new PublicEntityCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Both the refresh header and the load-more footer are ended as failed,
                    // whichever one started the request.
                    refreshLayout.finishRefresh(false);
                    refreshLayout.finishLoadmore(false);
                    // Undoes the increment from onLoadmore. At page 2, a failed load of page 3
                    // sets currentPage back to 2, so the next load-more asks for page 3 again;
                    // page 1 is not decremented.
                    if (currentPage > 1) {
                        currentPage--;
                    }
                }

                @Override
                public void onResponse(final PublicEntity entity, int id) {
                    try {
                        cancelLoading();
                        if (entity.isSuccess()) {
                            refreshLayout.finishRefresh(true);
                            refreshLayout.finishLoadmore(true);
                            page = entity.getEntity().getPage().getTotalPageSize();
                            // Marks the last page. With 3 total pages, reaching currentPage 3
                            // disables further load-more, while at page 2 it stays enabled.
                            if (currentPage >= page) {
                                refreshLayout.setLoadmoreFinished(true);
                            } else {
                                refreshLayout.setLoadmoreFinished(false);
                            }
                            // Only a null plan list switches to the empty view; an empty but
                            // non-null list keeps the list visible.
                            if (entity.getEntity().getPlanList() == null) {
                                listView.setVisibility(View.GONE);
                                none.setVisibility(View.VISIBLE);
                            } else {
                                listView.setVisibility(View.VISIBLE);
                                none.setVisibility(View.GONE);
                            }
                            // Pages are appended, so the list shows every page loaded since the
                            // last reset to page 1.
                            taskList.addAll(entity.getEntity().getPlanList());
                            signUpAdapter.notifyDataSetChanged();
                        } else {
                            refreshLayout.finishRefresh(false);
                            refreshLayout.finishLoadmore(false);
                            if (currentPage > 1) {
                                currentPage--;
                            }
                        }
                        // mHasLoadedOnce is set after any response that reaches this point,
                        // whether it succeeded or not.
                        mHasLoadedOnce = true;
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }


    }

    @Override
    protected void addListener() {
        // The fragment itself receives the callbacks, through onRefresh and onLoadmore below.
        refreshLayout.setOnRefreshListener(this);//刷新
        refreshLayout.setOnLoadmoreListener(this);//加载更多

    }

    @Override
    protected int initContentView() {
        return R.layout.fragment_sign_up_zhuan_ti;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The reload runs 2000 ms after the pull, posted on the refresh layout's view, and clears
        // the list before requesting page 1.
        this.refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                taskList.clear();
                signUpAdapter.notifyDataSetChanged();
                currentPage = 1;
                getSignUpList();
            }
        }, 2000);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        refreshlayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                // currentPage is advanced before the request; onError or an unsuccessful response
                // moves it back.
                currentPage++;
                getSignUpList();
            }
        }, 2000);
    }
}
