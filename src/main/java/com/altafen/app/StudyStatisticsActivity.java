/*
 * Lists the user's study records page by page, with pull-to-refresh and load-more. initData sets
 * up the list and fetches page 1. Refresh clears the list and starts over at page 1, while
 * load-more advances currentPage; both call getStudyRecord after a two-second delay. Each
 * successful response appends its courses to recordList, which the adapter shares, and uses the
 * total page count to decide whether more pages can be loaded.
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

import com.altafen.adapter.MineStudyRecordAdapter;
import com.altafen.base.BaseActivity;
import com.altafen.community.DividerItemDecoration;
import com.altafen.entity.EntityPublic;
import com.altafen.entity.PageEntity;
import com.altafen.entity.PublicEntity;
import com.altafen.entity.PublicEntityCallback;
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

/**
 * 学习统计
 */

public class StudyStatisticsActivity extends BaseActivity {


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
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.none)
    TextView none;
    /**
     * The adapter holds recordList by reference, so adding to the list and notifying the adapter
     * is enough to show new rows.
     */
    private MineStudyRecordAdapter mineStudyRecordAdapter;
    private List<EntityPublic> recordList = new ArrayList<>();
    /**
     * Page number starting at 1, sent as page.currentPage; only refresh resets it.
     */
    private int currentPage = 1;

    @Override
    protected int initContentView() {
        return R.layout.activity_study_statistics;
    }


    @Override
    protected void initComponent() {
        rightLayout.setVisibility(View.VISIBLE);
        titleText.setText(R.string.study_jilu);
    }

    @Override
    protected void initData() {
        mineStudyRecordAdapter = new MineStudyRecordAdapter(recordList, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.addItemDecoration(new DividerItemDecoration(this, 1, R.drawable.group_divider, 0));
        recyclerview.setAdapter(mineStudyRecordAdapter);
        // The first load happens here, so the list is filled once when the activity is built.
        getStudyRecord();
    }

    private void getStudyRecord() {
        try {
            // The spinner shown here is cancelled in both callbacks.
            showLoading(this);
            HashMap<String, String> params = new HashMap<>();
            Map<String, String> paramsPacket = SignUtil.getInstance().addSign(params);
            // Only the page number is sent besides the signed parameters.
            paramsPacket.put("page.currentPage", String.valueOf(currentPage));
            ILog.i(Address.STUDY_JILU + "?" + paramsPacket + "--------------- 我的学习记录");
            OkHttpUtils.post()
                    .params(paramsPacket)
                    .url(Address.STUDY_JILU)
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
                                if (response.isSuccess()) {
                                    // Both indicators are stopped on any success, because this
                                    // method serves both refresh and load-more.
                                    refreshLayout.finishRefresh(true);
                                    refreshLayout.finishLoadmore(true);
                                    PageEntity page = response.getEntity().getPage();
                                    // Load-more is disabled once the current page reaches the last
                                    // one; for example, with 3 pages in total, page 3 disables it
                                    // and page 2 keeps it enabled.
                                    if (currentPage >= page.getTotalPageSize()) {
                                        refreshLayout.setLoadmoreFinished(true);
                                    } else {
                                        refreshLayout.setLoadmoreFinished(false);
                                    }
                                    // A null or empty course list shows the empty-state text and
                                    // returns before recordList is touched.
                                    if (response.getEntity().getCourseList() == null || response.getEntity().getCourseList().size() == 0) {
                                        recyclerview.setVisibility(View.GONE);
                                        none.setVisibility(View.VISIBLE);
                                        return;
                                    }
                                    recyclerview.setVisibility(View.VISIBLE);
                                    none.setVisibility(View.GONE);
                                    // Results are appended rather than replaced, so pages
                                    // accumulate; a refresh clears the list before requesting page
                                    // 1.
                                    recordList.addAll(response.getEntity().getCourseList());
                                    mineStudyRecordAdapter.notifyDataSetChanged();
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
        // The activity itself is the listener, through the onRefresh and onLoadmore overrides
        // below.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The list is cleared only after the two-second delay, so the old rows stay visible while
        // the refresh indicator shows.
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                recordList.clear();
                currentPage = 1;
                getStudyRecord();
            }
        }, 2000);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        refreshlayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The page advances before the request is sent, so getStudyRecord reads the new
                // value.
                currentPage++;
                getStudyRecord();
            }
        }, 2000);
    }

    /**
     * The back button only closes this screen.
     */
    @OnClick(R.id.back_layout)
    public void onViewClicked() {
        finish();
    }


}
