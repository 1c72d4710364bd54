/*
 * Shows a paged list of articles for the subject id passed to setType, fetched from
 * Address.INFORMA_LIST with a signed POST. initData shows a loading indicator and requests page 1.
 * After a 2000 ms delay, pull-to-refresh resets to page 1 and clears the list, while load-more
 * moves to the next page. The request callback updates the shared state (currentPage,
 * InformationList and the adapter): on success it appends the page's articles and turns load-more
 * on or off against the server's total page count, and on failure it steps the page counter back.
 * If setType is not called before initData, subjectId is sent as 0.
 */
package com.altafen.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.altafen.adapter.InformationListAdapter;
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
 * @aboutme: 资讯二级界面
 */

public class InformationChildFragment extends BaseVisibleFragment {

    @BindView(R.id.list_view)
    RecyclerView listView;
    @BindView(R.id.none)
    TextView nullText;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Built over InformationList in initComponent; each addAll or clear on that list is followed
     * by notifyDataSetChanged so the RecyclerView redraws.
     */
    private InformationListAdapter InformationAdapter;
    /**
     * 1-based page sent as page.currentPage: refresh sets it to 1, load-more adds 1, and a failed
     * request above page 1 takes 1 off so the same page is asked for again.
     */
    private int currentPage = 1;
    private List<EntityPublic> InformationList;

    /**
     * Sent as subjectId; an int field, so it is 0 until setType is called.
     */
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void initComponent() {
        // The list must exist before the adapter is constructed over it on the next line.
        InformationList = new ArrayList<>();
        InformationAdapter = new InformationListAdapter(InformationList, getActivity());
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(manager);
        // Turning off nested scrolling stops the list from dispatching nested scroll events to its
        // parents.
        listView.setNestedScrollingEnabled(false);
        listView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, R.drawable.group_divider, 0));
        listView.setAdapter(InformationAdapter);
    }

    @Override
    protected void initData() {
        // Dismissed by cancelLoading in either onError or onResponse.
        showLoading(getActivity());
        getInformationList();
    }

    private void getInformationList() {
        try {
            Map<String, String> map = new HashMap<>();
            // addSign's returned map replaces the empty one; page and subject are put only after
            // it returns, so addSign never sees them.
            map = SignUtil.getInstance().addSign(map);
            map.put("page.currentPage", String.valueOf(currentPage));
            map.put("subjectId", String.valueOf(type));
            //当前请求网络数据的url地址
            ILog.i(Address.INFORMA_LIST + "?" + map + "--------------- 资讯");
            OkHttpUtils.post().params(map).url(Address.INFORMA_LIST).build().execute(new PublicEntityCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // The same request serves both the initial load, a refresh and a load-more, so
                    // both finish calls are made with false to end whichever gesture is active.
                    cancelLoading();
                    refreshLayout.finishRefresh(false);
                    refreshLayout.finishLoadmore(false);
                    // Example: a load-more from page 2 to 3 fails, currentPage goes back to 2, and
                    // the next load-more asks for 3 again; page 1 is never lowered, so the counter
                    // never reaches 0.
                    if (currentPage > 1) {
                        currentPage--;
                    }
                    // The toast runs only while the fragment is attached, since getActivity is
                    // needed for it.
                    if (isAdded()) {
                        IToast.makeText(getActivity(), "获取数据失败，请重试");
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
                            // Example: with 3 total pages, currentPage 3 disables load-more and
                            // currentPage 2 keeps it on; a total of 0 also disables it because 1
                            // >= 0.
                            if (currentPage >= page.getTotalPageSize()) {
                                refreshLayout.setEnableLoadmore(false);
                            } else {
                                refreshLayout.setEnableLoadmore(true);
                            }
                            // The empty text replaces the list whenever the returned page has no
                            // articles, whichever page was asked for.
                            if (response.getEntity().getArticleList() != null && response.getEntity().getArticleList().size() != 0) {
                                nullText.setVisibility(View.GONE);
                                listView.setVisibility(View.VISIBLE);
                                // Articles are appended, not replaced; refresh empties the list
                                // before asking for page 1.
                                InformationList.addAll(response.getEntity().getArticleList());
                                InformationAdapter.notifyDataSetChanged();
                            } else {
                                nullText.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                            }
                            // The inherited mHasLoadedOnce flag is set only after a successful
                            // response, empty or not.
                            mHasLoadedOnce = true;
                        } else {
                            // A response that is not successful ends both gestures and rolls back
                            // the page like onError, but shows no toast.
                            refreshLayout.finishRefresh(false);
                            refreshLayout.finishLoadmore(false);
                            if (currentPage > 1) {
                                currentPage--;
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
        // Passing this requires the fragment, through BaseVisibleFragment, to implement both the
        // refresh and load-more listener interfaces.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The reset runs 2000 ms later on the layout's view; clearing before the request keeps
        // page 1 from being appended after the old items.
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                currentPage = 1;
                InformationList.clear();
                InformationAdapter.notifyDataSetChanged();
                getInformationList();
            }
        }, 2000);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // The parameter shadows the refreshLayout field, so the delay is posted on the layout
        // passed in by the callback.
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Advanced before the request; onError or an unsuccessful response undoes this if
                // it was above 1.
                currentPage++;
                getInformationList();
            }
        }, 2000);
    }

    @Override
    protected int initContentView() {
        // This layout must hold the list_view, none and refreshLayout views bound to the fields
        // above.
        return R.layout.fragment_information_child;
    }
}
