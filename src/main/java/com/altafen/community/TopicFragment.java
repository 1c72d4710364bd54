/*
 * Shows a paged list of topics fetched by a signed POST request, with pull-to-refresh and
 * load-more. initComponent sets up the RecyclerView and adapter over topicList, initData reads the
 * user id and requests page 1, and the refresh and load-more callbacks change currentPage before
 * calling getTopicList again. Each successful response appends its topics to the shared list and
 * tells the refresh layout whether more pages exist. A failed one rolls currentPage back, so the
 * same page is asked for again next time.
 */
package com.altafen.community;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import com.altafen.app.R;
import com.altafen.base.BaseVisibleFragment;
import com.altafen.base.DemoApplication;
import com.altafen.community.bean.EntityCommunityTopic;
import com.altafen.entity.PageEntity;
import com.altafen.entity.PublicEntity;
import com.altafen.entity.PublicEntityCallback;
import com.altafen.utils.Address;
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
 * 主题列表页面
 */

public class TopicFragment extends BaseVisibleFragment{

    @BindView(R.id.list_view)
    RecyclerView listview;
    @BindView(R.id.null_text)
    TextView nullText;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private TopicAdapter topicAdapter;
    /**
     * The same list instance is handed to TopicAdapter, so it must be changed in place (addAll,
     * clear) and followed by notifyDataSetChanged, never reassigned.
     */
    private List<EntityCommunityTopic> topicList;

    /**
     * One-based page number sent as page.currentPage: initData and refresh reset it to 1,
     * load-more raises it, and a failed request lowers it again.
     */
    private int currentPage = 1;
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void initComponent() {
        topicList = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        listview.setLayoutManager(manager);
        listview.setNestedScrollingEnabled(false);
        listview.addItemDecoration(new DividerItemDecoration(getActivity(),
                LinearLayoutManager.VERTICAL, R.drawable.group_divider,0));
        topicAdapter = new TopicAdapter(topicList,getActivity());
        listview.setAdapter(topicAdapter);
    }

    private int userId;

    @Override
    protected void initData() {
        userId = DemoApplication.getInstance().iSharedPreferences.getInt("userId");
        currentPage = 1;
        getTopicList();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //请求主题列表
    private void getTopicList(){
        try {
            showLoading(getActivity());
            HashMap<String,String> map = new HashMap<>();
            Map<String,String> params = SignUtil.getInstance().addSign(map);
            params.put("userId",String.valueOf(userId));
            params.put("companyId",String.valueOf(0));
            params.put("companySellType","INNER");
            params.put("state",String.valueOf(1));
            params.put("page.currentPage",String.valueOf(currentPage));
            OkHttpUtils.post().params(params).url(Address.MINE_COURSE).build().execute(new PublicEntityCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    cancelLoading();
                    // Both finish calls are made because this one callback serves refresh and
                    // load-more alike; the false argument marks the gesture as failed.
                    refreshLayout.finishRefresh(false);
                    refreshLayout.finishLoadmore(false);
                    // Undoes the increment from onLoadmore: a failed load of page 3 sets
                    // currentPage back to 2, so the next pull asks for page 3 again; page 1 is
                    // never lowered to 0.
                    if (currentPage > 1) {
                        currentPage--;
                    }
                }
                @Override
                public void onResponse(PublicEntity response, int id) {
                    try {
                        cancelLoading();
                        if (response.isSuccess()){
                            refreshLayout.finishRefresh(true);
                            refreshLayout.finishLoadmore(true);
                            PageEntity page = response.getEntity().getPage();
                            // With totalPageSize 3, reaching page 3 turns further load-more off,
                            // while pages 1 and 2 leave it on.
                            if (currentPage >= page.getTotalPageSize()){
                                refreshLayout.setLoadmoreFinished(true);
                            } else {
                                refreshLayout.setLoadmoreFinished(false);
                            }

                            if (response.getEntity().getTopicList() != null){
                                listview.setVisibility(View.VISIBLE);
                                nullText.setVisibility(View.GONE);
                                // Appends rather than replaces; onRefresh clears the list before
                                // its request, so a refresh still starts from an empty list.
                                topicList.addAll(response.getEntity().getTopicList());
                                topicAdapter.notifyDataSetChanged();
                            } else {
                                listview.setVisibility(View.GONE);
                                nullText.setVisibility(View.VISIBLE);
                            }
                            // Set only on the success branch, so a failure leaves the inherited
                            // flag as it was.
                            mHasLoadedOnce = true;
                        } else {
                            refreshLayout.finishRefresh(false);
                            refreshLayout.finishLoadmore(false);
                            if (currentPage > 1) {
                                currentPage--;
                            }
                            listview.setVisibility(View.GONE);
                            nullText.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {}
                }
            });
        } catch (Exception e){}
    }

    @Override
    protected void addListener() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The request starts 2000 ms after the gesture, and the refresh header stays in its
        // refreshing state until a callback calls finishRefresh.
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                currentPage = 1;
                // Clearing before the request makes a refresh replace the list rather than append
                // page 1 again.
                topicList.clear();
                topicAdapter.notifyDataSetChanged();
                getTopicList();
            }
        },2000);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        refreshlayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Raised before the request so that it names the next page; onError and the
                // failure branch undo it.
                currentPage ++;
                getTopicList();
            }
        },2000);
    }

    @Override
    protected int initContentView() {
        return R.layout.fragment_topic;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }
}
