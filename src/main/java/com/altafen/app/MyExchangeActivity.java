/*
 * Shows a paged RecyclerView of the entries in getUserIntegralGiftList, fetched from
 * Address.EXCHANGE_JILU, with pull-to-refresh and load-more. getList posts a signed request for
 * currentPage and appends the results to list, which ExChangeAdapter was built with. Refresh
 * clears the list and resets currentPage to 1 after a 2000 ms delay, and load-more increments
 * currentPage. A failed request rolls currentPage back by one, never below 1, and shows a toast.
 * The empty text and the RecyclerView swap visibility according to whether the latest page had
 * entries.
 */
package com.altafen.app;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altafen.adapter.ExChangeAdapter;
import com.altafen.base.BaseActivity;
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

public class MyExchangeActivity extends BaseActivity {
    @BindView(R.id.back_layout)
    LinearLayout backLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.right_image)
    ImageView rightImage;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.right_layout)
    LinearLayout rightLayout;
    @BindView(R.id.list_view)
    RecyclerView listView;
    @BindView(R.id.null_text)
    TextView nullText;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Replaced in initComponent before the adapter is built, so the adapter and the activity share
     * that second list object.
     */
    private List<EntityPublic> list = new ArrayList<>();
    private ExChangeAdapter adapter;
    /**
     * Page number of the latest request. It is rolled back after a failure so the same page is
     * requested again.
     */
    private int currentPage = 1;

    @Override
    protected int initContentView() {
        return R.layout.activity_my_exchange;
    }

    @Override
    protected void initComponent() {
        titleText.setText("兑换纪录");
        list = new ArrayList<>();
        adapter = new ExChangeAdapter(list, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(layoutManager);
        listView.setNestedScrollingEnabled(false);
        listView.addItemDecoration(new DividerItemDecoration(this, 1,
                R.drawable.task_divider, 0));
        listView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Only the first load shows the loading indicator; refresh and load-more call getList
        // directly.
        showLoading(this);
        getList();
    }

    private void getList() {
        try {
            HashMap<String, String> params = new HashMap<>();
            Map<String, String> reParams = SignUtil.getInstance().addSign(params);
            reParams.put("page.currentPage", String.valueOf(currentPage));
            ILog.i(Address.EXCHANGE_JILU + "?" + reParams + "---------------积分兑换礼品记录");
            OkHttpUtils.post()
                    .params(reParams)
                    .url(Address.EXCHANGE_JILU)
                    .build()
                    .execute(new PublicEntityCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A network error fails both indicators and undoes the page advance,
                            // e.g. failing on page 3 leaves currentPage at 2.
                            cancelLoading();
                            refreshLayout.finishRefresh(false);
                            refreshLayout.finishLoadmore(false);
                            if (currentPage > 1) {
                                currentPage--;
                            }
                            IToast.makeText(MyExchangeActivity.this, "获取数据失败，请重试");
                        }

                        @Override
                        public void onResponse(PublicEntity response, int id) {
                            try {
                                // Loading is cancelled before the success check, so both branches
                                // close it.
                                cancelLoading();
                                if (response.isSuccess()) {
                                    refreshLayout.finishRefresh(true);
                                    refreshLayout.finishLoadmore(true);
                                    PageEntity pageEntity = response.getEntity().getPage();

                                    // Here load-more is marked finished rather than disabled. With
                                    // 5 pages, a response for page 5 sets it finished, while page
                                    // 4 clears the flag.
                                    if (currentPage >= pageEntity.getTotalPageSize()) {
                                        refreshLayout.setLoadmoreFinished(true);
                                    } else {
                                        refreshLayout.setLoadmoreFinished(false);
                                    }
                                    // Visibility is decided from this page's entries alone: a
                                    // non-empty page shows listView and hides nullText, while a
                                    // null or empty one does the reverse.
                                    if (response.getEntity().getUserIntegralGiftList() != null && response.getEntity().getUserIntegralGiftList().size() != 0) {
                                        listView.setVisibility(View.VISIBLE);
                                        nullText.setVisibility(View.GONE);
                                    } else if (response.getEntity().getUserIntegralGiftList() == null || response.getEntity().getUserIntegralGiftList().size() == 0) {
                                        listView.setVisibility(View.GONE);
                                        nullText.setVisibility(View.VISIBLE);
                                    }
                                    list.addAll(response.getEntity().getUserIntegralGiftList());
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // A non-success response fails the indicators, rolls the page
                                    // back, and toasts the server's message.
                                    refreshLayout.finishRefresh(false);
                                    refreshLayout.finishLoadmore(false);
                                    if (currentPage > 1) {
                                        currentPage--;
                                    }
                                    IToast.makeText(MyExchangeActivity.this, response.getMessage());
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
    public void onRefresh(RefreshLayout refreshLayout) {
        // After 2000 ms the list is emptied and the adapter notified before page 1 is requested,
        // so fresh results are not appended to old rows.
        this.refreshLayout.getLayout().postDelayed(new Runnable() {

            @Override
            public void run() {
                list.clear();
                adapter.notifyDataSetChanged();
                currentPage = 1;
                getList();
            }
        }, 2000);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Advances the page 2000 ms later; getList steps it back if the request fails.
        refreshlayout.getLayout().postDelayed(new Runnable() {

            @Override
            public void run() {
                currentPage++;
                getList();
            }
        }, 2000);
    }

    @OnClick(R.id.back_layout)
    public void onViewClicked() {
        finish();
    }
}
