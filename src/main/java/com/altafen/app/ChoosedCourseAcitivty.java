/*
 * Lists the user's elective courses for their company, loaded page by page from the server into a
 * vertical list with dividers. initComponent reads companyId and sets up the list and adapter;
 * initData shows the loading indicator and fires the first request. The refresh and load-more
 * handlers reset or advance currentPage and then call getChooseCourse again. Each successful
 * response appends to courseList and updates the footer and the empty text; failures roll the page
 * counter back.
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

import com.altafen.adapter.MyCourseAdapter;
import com.altafen.base.BaseActivity;
import com.altafen.base.DemoApplication;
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
 * 已选课程
 */
public class ChoosedCourseAcitivty extends BaseActivity {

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
     * Courses collected from every page loaded since the last refresh; the adapter is built on
     * this list.
     */
    private List<EntityPublic> courseList;
    private MyCourseAdapter courseListAdapter;
    /**
     * One-based page last requested. It is raised before a load-more, lowered after a failed one,
     * and never goes below 1.
     */
    private int currentPage = 1;
    /**
     * Sent unchanged as the companySellType parameter on each request.
     */
    private String companySellType = "OUTTER";
    /**
     * Default used only until initComponent replaces it with the stored companyId.
     */
    private int companyId = 1;

    @Override
    protected void initComponent() {
        backLayout.setVisibility(View.VISIBLE);
        titleText.setText("选修课程");
        // Must run before initData's first request, because getChooseCourse sends this value.
        companyId = DemoApplication.getInstance().iSharedPreferences.getInt("companyId");
        courseList = new ArrayList<>();
        courseListAdapter = new MyCourseAdapter(courseList, ChoosedCourseAcitivty.this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(ChoosedCourseAcitivty.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(layoutManager);
        // Lets the refresh layout, not the RecyclerView, handle nested scrolling.
        listView.setNestedScrollingEnabled(false);
        listView.addItemDecoration(new DividerItemDecoration(
                this, LinearLayoutManager.VERTICAL, R.drawable.group_divider, 0));
        listView.setAdapter(courseListAdapter);
    }

    @Override
    protected void initData() {
        showLoading(this);
        getChooseCourse();
    }

    /**
     * 获取选修课程
     */
    public void getChooseCourse() {
        try {
            HashMap<String, String> parameter = new HashMap<String, String>();
            Map<String, String> params = SignUtil.getInstance().addSign(parameter);
            params.put("companyId", String.valueOf(companyId));
            // The state filter is always sent as 0, next to the company, sell type and page.
            params.put("state", String.valueOf(0));
            params.put("companySellType", companySellType);
            params.put("page.currentPage", String.valueOf(currentPage));
            ILog.i(Address.MINE_COURSE + "?" + params + "--------------- 选修课程课程");
            OkHttpUtils.post().params(params).url(Address.MINE_COURSE).build().execute(new PublicEntityCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A network failure only stops the indicators and rolls the page back; the
                    // list and empty-text visibility stay as they were.
                    cancelLoading();
                    refreshLayout.finishRefresh(false);
                    refreshLayout.finishLoadmore(false);
                    if (currentPage > 1) {
                        currentPage--;
                    }
                }

                @Override
                public void onResponse(PublicEntity entity, int id) {
                    try {
                        cancelLoading();
                        if (entity.isSuccess()) {
                            refreshLayout.finishRefresh(true);
                            refreshLayout.finishLoadmore(true);
                            PageEntity page = entity.getEntity().getPage();
                            // With 4 total pages, loading page 4 gives 4 >= 4 and disables
                            // load-more; page 3 keeps it enabled.
                            if (currentPage >= page.getTotalPageSize()) {
                                refreshLayout.setLoadmoreFinished(true);
                            } else {
                                refreshLayout.setLoadmoreFinished(false);
                            }
                            // A null course list hides the whole list and shows the empty text,
                            // whatever rows earlier pages added. A non-null but empty list keeps
                            // the list visible with no new rows.
                            if (entity.getEntity().getCourseList() != null) {
                                listView.setVisibility(View.VISIBLE);
                                nullText.setVisibility(View.GONE);
                                courseList.addAll(entity.getEntity().getCourseList());
                            } else {
                                listView.setVisibility(View.GONE);
                                nullText.setVisibility(View.VISIBLE);
                            }
                            // Runs in both branches, so the list redraws after every successful
                            // response.
                            courseListAdapter.notifyDataSetChanged();
                        } else {
                            // A failure reported by the server rolls the page back and, unlike a
                            // network error, switches to the empty text.
                            refreshLayout.finishRefresh(false);
                            refreshLayout.finishLoadmore(false);
                            if (currentPage > 1) {
                                currentPage--;
                            }
                            listView.setVisibility(View.GONE);
                            nullText.setVisibility(View.VISIBLE);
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
        // Passing the activity routes pull gestures to its onRefresh and onLoadmore overrides.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        // After a 2000 ms delay, starts over from page 1 with an empty list, so the response
        // replaces the old rows instead of extending them.
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 刷新
                currentPage = 1;
                courseList.clear();
                courseListAdapter.notifyDataSetChanged();
                getChooseCourse();
            }
        }, 2000);
    }

    @Override
    public void onLoadmore(RefreshLayout layout) {
        // After a 2000 ms delay, advances the page and requests it; the callback appends the
        // result, or undoes the increment on failure.
        layout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                //加载更多
                currentPage++;
                getChooseCourse();
            }
        }, 2000);
    }

    @OnClick(R.id.back_layout)
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
        }
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_choosed_course_acitivty;
    }
}
