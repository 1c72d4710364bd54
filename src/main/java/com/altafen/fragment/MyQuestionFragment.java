/*
 * Shows a paged, pull-to-refresh list of question-and-answer items fetched from the QUESTION_LIST
 * endpoint, and opens a detail screen when an item is tapped. Each request posts signed parameters
 * plus the current page number. A successful response appends its items to data_list, which the
 * adapter displays. Refresh clears the list and resets to page one, load-more moves to the next
 * page, and both send their request 2000 ms after the gesture. A string event posted on the
 * EventBus main thread can also start a refresh, so the fragment registers itself on the bus while
 * setting up its views.
 */
package com.altafen.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import com.altafen.adapter.MyQuestionAndAnswerAdapter;
import com.altafen.app.QAADetailActivity;
import com.altafen.app.R;
import com.altafen.base.BaseFragment;
import com.altafen.base.DemoApplication;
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

public class MyQuestionFragment extends BaseFragment {
    @BindView(R.id.list_view)
    NoScrollListView listView;
    @BindView(R.id.null_text)
    TextView nullText;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Backing list shared with the adapter. It is changed in place and each change is followed by
     * notifyDataSetChanged, so the adapter must keep this same instance.
     */
    private List<QuestionAndAnswer> data_list;
    private MyQuestionAndAnswerAdapter myQuestionAndAnswerAdapter;
    /**
     * Overwritten in initData by the value stored under "companyId" in shared preferences; the
     * request built below does not send it.
     */
    private int companyId = 1;
    /**
     * 1-based page number sent as page.currentPage. Refresh resets it to 1 and load-more
     * increments it.
     */
    private int currentPage = 1;

    @Override
    protected void initComponent() {
        // Registering here is what lets onEveMain receive posted strings.
        EventBus.getDefault().register(this);
        data_list = new ArrayList<QuestionAndAnswer>();
        myQuestionAndAnswerAdapter = new MyQuestionAndAnswerAdapter(getActivity(), data_list);
        listView.setAdapter(myQuestionAndAnswerAdapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEveMain(String str) {
        // Only an event equal to this exact literal starts a reload; any other posted string is
        // ignored here.
        if (str.equals("刷新")) {
            onRefresh(refreshLayout);
        }
    }

    @Override
    protected void initData() {
        companyId = DemoApplication.getInstance().iSharedPreferences.getInt("companyId");
        showLoading(getActivity());
        getQuestionAnswerList();
        // The empty view shows nullText whenever the adapter has no items, including while the
        // first request is still running.
        listView.setEmptyView(nullText);
    }

    private void getQuestionAnswerList() {
        try {
            HashMap<String, String> params = new HashMap<>();
            // addSign returns the map that is actually posted, and the page number is put into
            // that returned map.
            Map signedParams = SignUtil.getInstance().addSign(params);
            signedParams.put("page.currentPage", String.valueOf(currentPage));
            OkHttpUtils
                    .post()
                    .params(signedParams)
                    .url(Address.QUESTION_LIST)
                    .build()
                    .execute(new PublicEntityCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            cancelLoading();
                        }

                        @Override
                        public void onResponse(PublicEntity response, int id) {
                            try {
                                cancelLoading();
                                // On success both indicators are closed and load-more is switched
                                // off once the last page is reached. For example, currentPage 3
                                // with totalPageSize 3 switches it off, while page 1 of 4 leaves
                                // it on.
                                if (response.isSuccess()) {
                                    refreshLayout.finishRefresh(true);
                                    refreshLayout.finishLoadmore(true);
                                    PageEntity pageEntity = response.getEntity().getPage();
                                    if (currentPage >= pageEntity.getTotalPageSize()) {
                                        refreshLayout.setLoadmoreFinished(true);
                                    } else {
                                        refreshLayout.setLoadmoreFinished(false);
                                    }
                                    // Items are appended, not replaced, so a refresh depends on
                                    // data_list having been cleared before the request.
                                    if (response.getEntity().getAnswerList() != null) {
                                        data_list.addAll(response.getEntity().getAnswerList());
                                    }
                                    myQuestionAndAnswerAdapter.notifyDataSetChanged();
                                } else {
                                    // On a server-side failure only the message is shown; the list
                                    // and the page number are left unchanged.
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
        // The fragment itself is registered as the refresh, load-more and item-click listener, and
        // the overrides below handle those events.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            Intent intent = new Intent();
            intent.setClass(getActivity(), QAADetailActivity.class);
            // position indexes data_list directly, so each list row must map to the entry at the
            // same index. The item's id goes to QAADetailActivity under the "id" extra.
            intent.putExtra("id", data_list.get(position).getId());
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Clearing and resetting happen only when the delayed task runs, so the old items stay on
        // screen during the 2000 ms wait.
        this.refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                data_list.clear();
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
                // Advances to the next page before fetching, and the response appends that page
                // after the items already shown.
                currentPage++;
                getQuestionAnswerList();
            }
        }, 2000);
    }

    @Override
    protected int initContentView() {
        return R.layout.fragment_my_question;
    }
}
