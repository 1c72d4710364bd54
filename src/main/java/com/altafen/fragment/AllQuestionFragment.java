/*
 * Lists everyone's questions and answers page by page, with pull-to-refresh, load-more and a tap
 * that opens the detail page for the tapped question. Requests go to the question list with an
 * empty title, and currentPage is shared: refresh clears the list and returns to page 1, load-more
 * advances a page, and any failure steps the page back. The fragment also listens on the default
 * EventBus while it exists, so another screen can post the string 刷新 to start the same reload a
 * pull would.
 */
package com.altafen.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import com.altafen.adapter.AllQuestionAndAnswerAdapter;
import com.altafen.app.QAADetailActivity;
import com.altafen.app.R;
import com.altafen.base.BaseFragment;
import com.altafen.entity.PageEntity;
import com.altafen.entity.PublicEntity;
import com.altafen.entity.PublicEntityCallback;
import com.altafen.entity.QuestionAndAnswer;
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

/**
 * 全部问答：所有人的问题（问题列表接口带 title，空串即不按标题筛选）
 */
public class AllQuestionFragment extends BaseFragment {
    @BindView(R.id.list_view)
    NoScrollListView listView;
    @BindView(R.id.null_text)
    TextView nullText;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Holds every loaded page in order; the adapter reads this same list, and item clicks index
     * into it directly.
     */
    private List<QuestionAndAnswer> data_list;
    private AllQuestionAndAnswerAdapter allQuestionAndAnswerAdapter;
    /**
     * One-based number of the last page requested.
     */
    private int currentPage = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and removed in onDestroy, so bus events are received for the
        // whole fragment lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEveMain(String str) {
        // The match is exact; any other string posted on the bus is ignored.
        if (str.equals("刷新")) {
            // Goes through onRefresh, so the reload also waits two seconds and clears the current
            // list first.
            onRefresh(refreshLayout);
        }
    }

    @Override
    protected int initContentView() {
        return R.layout.fragment_my_question;
    }

    @Override
    protected void initComponent() {
        data_list = new ArrayList<QuestionAndAnswer>();
        allQuestionAndAnswerAdapter = new AllQuestionAndAnswerAdapter(getActivity(), data_list);
        listView.setAdapter(allQuestionAndAnswerAdapter);
    }

    @Override
    protected void initData() {
        showLoading(getActivity());
        getQuestionAnswerList();
        // The ListView then shows nullText whenever the adapter has no items.
        listView.setEmptyView(nullText);
    }

    private void getQuestionAnswerList() {
        try {
            Map<String, String> params = new HashMap<>();
            params = SignUtil.getInstance().addSign(params);
            params.put("page.currentPage", String.valueOf(currentPage));
            params.put("title", "");
            OkHttpUtils.post().params(params).url(Address.QUESTION_LIST).build().execute(new PublicEntityCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    cancelLoading();
                    // Both finishers are called since the callback cannot tell whether a refresh
                    // or a load-more started the request.
                    refreshLayout.finishRefresh(false);
                    refreshLayout.finishLoadmore(false);
                    // Restores the page that onLoadmore raised; if page 2 fails, the next
                    // load-more asks for page 2 again.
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
                            // With 4 total pages, once page 4 succeeds 4 >= 4 and load-more is
                            // switched off.
                            refreshLayout.setLoadmoreFinished(currentPage >= pageEntity.getTotalPageSize());
                            if (response.getEntity().getAnswerList() != null) {
                                data_list.addAll(response.getEntity().getAnswerList());
                            }
                            allQuestionAndAnswerAdapter.notifyDataSetChanged();
                        } else {
                            refreshLayout.finishRefresh(false);
                            refreshLayout.finishLoadmore(false);
                            if (currentPage > 1) {
                                currentPage--;
                            }
                            // Unlike the network-error path, a server-side failure shows the
                            // returned message.
                            IToast.makeText(getActivity(), response.getMessage());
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
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), QAADetailActivity.class);
        // No header views are added, so position maps straight to data_list; the detail page
        // receives the question id as "id".
        intent.putExtra("id", data_list.get(position).getId());
        startActivity(intent);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Clearing and notifying before the request empties the list on screen while the new first
        // page loads.
        this.refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                data_list.clear();
                allQuestionAndAnswerAdapter.notifyDataSetChanged();
                currentPage = 1;
                getQuestionAnswerList();
            }
        }, 2000);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The page is raised before the request and lowered again by either failure path.
                currentPage++;
                getQuestionAnswerList();
            }
        }, 2000);
    }
}
