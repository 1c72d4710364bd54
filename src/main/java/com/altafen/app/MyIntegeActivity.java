/*
 * Shows a number passed in by the launching Intent, a paged list of records fetched from
 * Address.INTEGER_LIST, and entries that open related screens. initComponent reads the Intent
 * extra and builds the list over a shared backing list, and initData shows a loading indicator and
 * calls getList. getList posts a signed request for currentPage and appends the reply's records.
 * Pull-to-refresh clears the list and resets to page 1, while load-more advances currentPage
 * before requesting, and both failure callbacks step it back. Rejected replies show the server's
 * message, while network errors show a fixed text.
 */
package com.altafen.app;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altafen.adapter.IntegerDetailAdapter;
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
import com.altafen.utils.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 我的积分页面
 */
public class MyIntegeActivity extends BaseActivity {


    /**
     * These fields are filled by MyIntegeActivity_ViewBinding by id, and five of them also forward
     * clicks to onViewClicked.
     */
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
    @BindView(R.id.core)
    TextView core;
    @BindView(R.id.integer_ruler)
    TextView integerRuler;
    @BindView(R.id.jifenmingxi)
    LinearLayout jifenmingxi;
    @BindView(R.id.jifenlipin)
    LinearLayout jifenlipin;
    @BindView(R.id.jifenpaihang)
    LinearLayout jifenpaihang;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.null_text)
    TextView nullText;
    /**
     * initComponent replaces this list before building the adapter. The adapter gets that new
     * list, and every later change must go through this same object followed by
     * notifyDataSetChanged.
     */
    private List<EntityPublic> list = new ArrayList<EntityPublic>();
    private IntegerDetailAdapter adapter;
    /**
     * 1-based page number sent as page.currentPage. It is raised before a load-more request and
     * lowered on failure, never below 1.
     */
    private int currentPage = 1;
    /**
     * Value shown in core, taken from the Intent in initComponent.
     */
    private int integer = 1;

    @Override
    protected int initContentView() {
        StatusBarUtil.setStatusBarColor(this, R.color.color_main);
        return R.layout.activity_my_intege;
    }

    @Override
    protected void initComponent() {
        // getIntExtra falls back to 0 when the launching Intent carries no "code" extra.
        integer = getIntent().getIntExtra("code", 0);
        core.setText(String.valueOf(integer));
        list = new ArrayList<EntityPublic>();
        adapter = new IntegerDetailAdapter(list, this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(manager);
        recycler.setNestedScrollingEnabled(false);
        recycler.addItemDecoration(new DividerItemDecoration(
                this, 1,
                R.drawable.group_divider,
                0));
        recycler.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // The loading indicator is dismissed by cancelLoading in both callbacks of getList.
        showLoading(this);
        getList();
    }

    /**
     * Asynchronous: it returns before either callback runs, so callers must set currentPage before
     * calling it.
     */
    private void getList() {

        try {
            Map<String, String> map = new HashMap<>();
            map = SignUtil.getInstance().addSign(map);
            // The page number is put in after addSign returns, so addSign never sees it.
            map.put("page.currentPage", String.valueOf(currentPage));
            ILog.i(Address.INTEGER_LIST + "?" + map + "---------------" + "积分列表");
            OkHttpUtils.post().params(map).url(Address.INTEGER_LIST).build().execute(new PublicEntityCallback() {
                @Override
                public void onResponse(PublicEntity entity, int id) {
                    try {
                        cancelLoading();
                        if (entity.isSuccess()) {
                            refreshLayout.finishRefresh(true);
                            refreshLayout.finishLoadmore(true);
                            PageEntity page = entity.getEntity().getPage();
                            // Example: with totalPageSize 5, currentPage 5 marks load-more
                            // finished, while currentPage 4 keeps it open.
                            if (currentPage >= page.getTotalPageSize()) {
                                refreshLayout.setLoadmoreFinished(true);
                            } else {
                                refreshLayout.setLoadmoreFinished(false);
                            }
                            // A null or empty record list in this reply hides the list and shows
                            // nullText.
                            if (entity.getEntity().getUserIntegralRecordList() == null || entity.getEntity().getUserIntegralRecordList().size() == 0) {
                                recycler.setVisibility(View.GONE);
                                nullText.setVisibility(View.VISIBLE);
                            } else {
                                recycler.setVisibility(View.VISIBLE);
                                nullText.setVisibility(View.GONE);
                            }
                            // Appends to rows from earlier pages; only onRefresh clears them.
                            list.addAll(entity.getEntity().getUserIntegralRecordList());
                            adapter.notifyDataSetChanged();
                        } else {
                            refreshLayout.finishRefresh(false);
                            refreshLayout.finishLoadmore(false);
                            // Undoes the load-more step: a request for page 3 that fails leaves
                            // currentPage at 2, so the next pull retries page 3. Page 1 stays 1.
                            if (currentPage > 1) {
                                currentPage--;
                            }
                            // Rejected replies show the message that came back in the entity.
                            IToast.makeText(MyIntegeActivity.this, entity.getMessage());
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    cancelLoading();
                    // Network or parse failure: the same rollback as a rejected reply, but with a
                    // fixed message.
                    refreshLayout.finishRefresh(false);
                    refreshLayout.finishLoadmore(false);
                    if (currentPage > 1) {
                        currentPage--;
                    }
                    IToast.makeText(MyIntegeActivity.this, "获取数据失败，请重试");
                }

            });

        } catch (Exception e) {
        }

    }

    @Override
    protected void addListener() {
        // The activity itself serves as both listeners, so pulls arrive at onRefresh and
        // onLoadmore below.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
    }

    @OnClick({R.id.back_layout, R.id.integer_ruler, R.id.jifenmingxi, R.id.jifenlipin, R.id.jifenpaihang})
    public void onViewClicked(View view) {
        // One Intent is reused, and each case sets its target class before starting it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.back_layout://回退
                finish();
                break;
            case R.id.integer_ruler://积分规则
                intent.setClass(this, IntegerRulerActivity.class);
                startActivity(intent);
                break;
            case R.id.jifenmingxi://积分明细
                break;
            case R.id.jifenlipin://积分礼品
                intent.setClass(this, ShopActivity.class);
                startActivity(intent);
                break;
            case R.id.jifenpaihang://积分排行
                intent.setClass(this, IntegerRankActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        // After 2000 ms, the list is emptied and the adapter notified before page 1 is refetched,
        // so the reply does not stack onto old rows.
        refreshLayout.getLayout().postDelayed(new Runnable() {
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
    public void onLoadmore(RefreshLayout refreshLayout) {
        // The parameter shadows the refreshLayout field. currentPage is raised inside the delayed
        // runnable, just before the request, so the failure callbacks can step it back.
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {

                currentPage++;
                getList();
            }
        }, 2000);
    }

}
