/*
 * Shows a paged, pull-to-refresh list of exam papers, and `type` decides the source and the tap
 * action. Type 1 loads unfinished papers and opens QAStartActivity on tap. Type 2 loads finished
 * papers and opens QAReportActivity. initData shows a loading indicator and fetches the first
 * page; refresh and load-more each wait 2000 ms, adjust currentPage and fetch again. Each
 * successful response appends to qaList and notifies the adapter built on it. A String posted on
 * EventBus starts the same refresh path, so the register call in initComponent is paired with
 * unregister in onDestroy.
 */
package com.altafen.exam.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import com.altafen.adapter.QAListAdapter;
import com.altafen.app.R;
import com.altafen.base.BaseVisibleFragment;
import com.altafen.entity.EntityExam;
import com.altafen.entity.PageEntity;
import com.altafen.entity.PublicEntity;
import com.altafen.entity.PublicEntityCallback;
import com.altafen.exam.QAReportActivity;
import com.altafen.exam.QAStartActivity;
import com.altafen.utils.Address;
import com.altafen.utils.IToast;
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
import org.greenrobot.eventbus.ThreadMode;

public class QAFragment extends BaseVisibleFragment{
    @BindView(R.id.list_view)
    NoScrollListView listView;
    @BindView(R.id.null_text)
    TextView nullText;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Backing list given to the adapter in initComponent; the fetch methods append to it and
     * onRefresh clears it, each time followed by notifyDataSetChanged.
     */
    private List<EntityExam> qaList;
    private QAListAdapter aqListAdapter;
    /**
     * 1-based page sent as page.currentPage. onLoadmore increments it before fetching, and a
     * failed fetch steps it back so the next load retries that page: on page 2, load-more sets 3
     * and an error returns it to 2.
     */
    private int currentPage = 1;
    /**
     * Selects the list and the click target; any value other than 1 or 2 fetches nothing and
     * ignores taps.
     */
    private int type;

    /**
     * Must be called before initComponent runs, because the adapter receives type only when it is
     * constructed there.
     */
    public void setType(int type) {
        this.type = type;
    }

    //刷新事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEveMain(String refesh) {
        if (refesh.equals("刷新")) {
            onRefresh(refreshLayout);
        }
    }

    @Override
    protected void initData() {
        // The indicator is dismissed by cancelLoading in each callback of whichever fetch runs.
        showLoading(getActivity());
        if(type==1){
            getQAingList();
        }else  if(type==2){
            getQAedList();
        }
    }


    @Override
    protected void addListener() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        listView.setOnItemClickListener(this);
    }


    @Override
    protected void initComponent() {
        // Registration here pairs with unregister in onDestroy; refresh events posted before this
        // point are not received.
        EventBus.getDefault().register(this);//订阅
        qaList = new ArrayList<>();
        aqListAdapter = new QAListAdapter(getActivity(), qaList, type);
        listView.setAdapter(aqListAdapter);

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions index qaList directly; an out-of-range position throws inside the try and the
        // tap is ignored.
        super.onItemClick(parent,view,position,id);
        try {
            if (type==1) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), QAStartActivity.class);
                intent.putExtra("paperId", qaList.get(position).getId());//试卷id
                startActivity(intent);
            }else if(type==2){
                Intent intent = new Intent();
                intent.setClass(getActivity(), QAReportActivity.class);
                // For finished papers the item id is sent as recordId, with the paper name for the
                // report screen.
                intent.putExtra("recordId", qaList.get(position).getId());
                intent.putExtra("name", qaList.get(position).getPaperName());
                startActivity(intent);
            }
        }catch (Exception e){

        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // After a 2000 ms delay the page resets to 1 and the list is emptied before fetching, so
        // the result replaces all earlier pages instead of appending to them.
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                currentPage=1;
                qaList.clear();
                aqListAdapter.notifyDataSetChanged();
                if(type==1){
                    getQAingList();
                }else if(type==2){
                    getQAedList();
                }
            }
        }, 2000);


    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        refreshlayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Advance first; the error paths in the fetch methods decrement again if the
                // request fails.
                currentPage++;
                if(type==1){
                    getQAingList();
                }else if(type==2){
                    getQAedList();
                }
            }
        }, 2000);
    }


    @Override
    protected int initContentView() {

        return R.layout.fragment_qa;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 进行中的试卷
     */
    private void getQAingList() {
        try {
            Map<String, String> map = new HashMap<>();
            // The request uses the map returned by SignUtil.addSign; the page number is added only
            // after that call.
            map = SignUtil.getInstance().addSign(map);

            map.put("page.currentPage", String.valueOf(currentPage));
            OkHttpUtils
                    .post()
                    .params(map)
                    .url(Address.TESTING_LIST)
                    .build()
                    .execute(new PublicEntityCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            cancelLoading();
                            refreshLayout.finishRefresh(false);
                            refreshLayout.finishLoadmore(false);
                            // Rolls back the increment from onLoadmore; page 1 is never
                            // decremented, so the page stays at least 1.
                            if (currentPage > 1) {
                                currentPage--;
                            }
                        }


                        @Override
                        public void onResponse(PublicEntity response, int id) {
                            try {
                                cancelLoading();
                                if (response.isSuccess()) {
                                    // Both finish calls are made because one callback serves both
                                    // refresh and load-more.
                                    refreshLayout.finishRefresh(true);
                                    refreshLayout.finishLoadmore(true);
                                    PageEntity mPageBean = response.getEntity().getPage();
                                    // Disables further load-more once the current page reaches the
                                    // server's page count. With totalPageSize 3, page 3 sets it
                                    // finished and page 2 re-enables it.
                                    if (currentPage >= mPageBean.getTotalPageSize()) {
                                        refreshLayout.setLoadmoreFinished(true);
                                    } else {
                                        refreshLayout.setLoadmoreFinished(false);
                                    }
                                    // A null list shows nullText as the empty view instead of
                                    // appending.
                                    if (response.getEntity().getTestingNotFinishList() != null) {
                                        qaList.addAll(response.getEntity().getTestingNotFinishList());
                                        aqListAdapter.notifyDataSetChanged();
                                    } else {
                                        listView.setEmptyView(nullText);
                                    }
                                    // Base-class flag, set only after a successful response.
                                    mHasLoadedOnce=true;
                                } else {
                                    refreshLayout.finishRefresh(false);
                                    refreshLayout.finishLoadmore(false);
                                    if (currentPage > 1) {
                                        currentPage--;
                                    }
                                    // A failed response here shows the empty view; the
                                    // finished-paper method shows the server message instead.
                                    listView.setEmptyView(nullText);
                                }
                            }catch (Exception e){

                            }
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * 已结束试卷
     */
    private void getQAedList() {
        try {
            Map<String, String> map = new HashMap<>();
            map = SignUtil.getInstance().addSign(map);
            //参数
            map.put("page.currentPage", String.valueOf(currentPage));
            OkHttpUtils
                    .post()
                    .params(map)
                    .url(Address.TESTING_LIST)
                    .build()
                    .execute(new PublicEntityCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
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
                                    PageEntity mPageBean = response.getEntity().getPage();
                                    if (currentPage >= mPageBean.getTotalPageSize()) {
                                        refreshLayout.setLoadmoreFinished(true);
                                    } else {
                                        refreshLayout.setLoadmoreFinished(false);
                                    }

                                    // Finished papers come from another list field of the
                                    // response; null leaves qaList unchanged and sets no empty
                                    // view.
                                    if (response.getEntity().getTestingFinishList() != null) {
                                        qaList.addAll(response.getEntity().getTestingFinishList());
                                        aqListAdapter.notifyDataSetChanged();
                                    }
                                    mHasLoadedOnce=true;

                                } else {
                                    refreshLayout.finishRefresh(false);
                                    refreshLayout.finishLoadmore(false);
                                    if (currentPage > 1) {
                                        currentPage--;
                                    }
                                    IToast.makeText(getActivity(), response.getMessage());
                                }
                            }catch (Exception e){

                            }
                        }
                    });
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initComponent, so the destroyed fragment stops receiving
        // refresh events.
        EventBus.getDefault().unregister(this);//取消注册订阅
    }

    }
