/*
 * Lists announcement articles for one subject with pull-to-refresh and paged load-more. The
 * subject id set through setType is sent as subjectId, and currentPage is shared by every request:
 * refresh resets it to 1 and empties the list, load-more raises it by one, and a failed request
 * lowers it back so the next load-more asks for the same page again. Each successful page is
 * appended to adviceList, and the empty-state text and the list swap visibility depending on
 * whether anything has been loaded.
 */
package com.altafen.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.altafen.adapter.AdviceAdapter;
import com.altafen.app.R;
import com.altafen.base.BaseVisibleFragment;
import com.altafen.community.DividerItemDecoration;
import com.altafen.entity.EntityPublic;
import com.altafen.entity.PageEntity;
import com.altafen.entity.PublicEntity;
import com.altafen.entity.PublicEntityCallback;
import com.altafen.utils.Address;
import com.altafen.utils.ILog;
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
 * 资讯里的“公告”分类：公告列表
 */
public class AdviceFragment extends BaseVisibleFragment {

    @BindView(R.id.list_view)
    RecyclerView listView;
    @BindView(R.id.none)
    TextView nullText;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private AdviceAdapter adviceAdapter;
    /**
     * One-based number of the most recently requested page.
     */
    private int currentPage = 1;
    private List<EntityPublic> adviceList;

    /**
     * Subject id sent as subjectId; it must be set before initData runs, or 0 is sent.
     */
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected int initContentView() {
        return R.layout.fragment_information_child;
    }

    @Override
    protected void initComponent() {
        adviceList = new ArrayList<>();
        adviceAdapter = new AdviceAdapter(adviceList, getActivity());
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(manager);
        listView.setNestedScrollingEnabled(false);
        listView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, R.drawable.group_divider, 0));
        listView.setAdapter(adviceAdapter);
    }

    @Override
    protected void initData() {
        showLoading(getActivity());
        getAdviceList();
    }

    private void getAdviceList() {
        try {
            Map<String, String> map = new HashMap<>();
            map = SignUtil.getInstance().addSign(map);
            map.put("page.currentPage", String.valueOf(currentPage));
            map.put("subjectId", String.valueOf(type));
            ILog.i(Address.INFORMA_LIST + "?" + map + "--------------- 公告");
            OkHttpUtils.post().params(map).url(Address.INFORMA_LIST).build().execute(new PublicEntityCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    cancelLoading();
                    // Both finish calls are made because the callback does not know whether a
                    // refresh or a load-more started the request.
                    refreshLayout.finishRefresh(false);
                    refreshLayout.finishLoadmore(false);
                    // Undoes the increment from onLoadmore so the failed page is requested again;
                    // page 1 is never lowered.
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
                            PageEntity page = response.getEntity().getPage();
                            // Stops further load-more once the last page is reached: with 3 total
                            // pages, loading page 3 gives 3 >= 3 and disables it.
                            refreshLayout.setLoadmoreFinished(currentPage >= page.getTotalPageSize());
                            if (response.getEntity().getArticleList() != null) {
                                adviceList.addAll(response.getEntity().getArticleList());
                            }
                            adviceAdapter.notifyDataSetChanged();
                            // Visibility is decided from the whole accumulated list, so an empty
                            // later page does not hide earlier results.
                            nullText.setVisibility(adviceList.isEmpty() ? View.VISIBLE : View.GONE);
                            listView.setVisibility(adviceList.isEmpty() ? View.GONE : View.VISIBLE);
                            // Flag inherited from BaseVisibleFragment, set only after a successful
                            // response.
                            mHasLoadedOnce = true;
                        } else {
                            refreshLayout.finishRefresh(false);
                            refreshLayout.finishLoadmore(false);
                            if (currentPage > 1) {
                                currentPage--;
                            }
                            // Guards getActivity, which returns null once the fragment is
                            // detached.
                            if (isAdded()) {
                                IToast.makeText(getActivity(), response.getMessage());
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
    protected void addListener() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The reset and request run two seconds after the gesture; clearing here rather than on
        // success makes the old items vanish before the new first page arrives.
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                currentPage = 1;
                adviceList.clear();
                adviceAdapter.notifyDataSetChanged();
                getAdviceList();
            }
        }, 2000);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The page is raised before the request and restored by either failure path.
                currentPage++;
                getAdviceList();
            }
        }, 2000);
    }
}
