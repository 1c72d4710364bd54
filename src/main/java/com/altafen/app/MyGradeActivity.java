/*
 * Shows a score summary, a ranking list and a paged list of records fetched from
 * Address.MINE_GRADE. initData sets up both RecyclerViews over lists that their adapters share,
 * shows a loading indicator and calls getGradeList. getGradeList posts a signed request for
 * currentPage and, on success, fills the summary text views and appends to both lists.
 * Pull-to-refresh resets currentPage to 1 and empties the lists before refetching, while load-more
 * advances currentPage first and the failure paths step it back. The ranking list is filled only
 * from page 1 replies, while the record list grows with every page.
 */
package com.altafen.app;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altafen.adapter.GradeAdapter;
import com.altafen.adapter.GradeRankAdapter;
import com.altafen.base.BaseActivity;
import com.altafen.community.DividerItemDecoration;
import com.altafen.entity.EntityPublic;
import com.altafen.entity.PublicEntity;
import com.altafen.entity.PublicEntityCallback;
import com.altafen.utils.Address;
import com.altafen.utils.ILog;
import com.altafen.utils.IToast;
import com.altafen.utils.SignUtil;
import com.githang.statusbar.StatusBarCompat;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * The activity passes itself as both the refresh and the load-more listener in addListener, so the
 * refresh layout calls onRefresh and onLoadmore below.
 */
public class MyGradeActivity extends BaseActivity {


    /**
     * These fields are filled by MyGradeActivity_ViewBinding by id, and back and grade_rule also
     * get click listeners that forward to onViewClicked.
     */
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.grade_rule)
    TextView gradeRule;
    @BindView(R.id.paiming)
    TextView paiming;

    @BindView(R.id.linear1)
    LinearLayout linear1;

    @BindView(R.id.rank)
    RecyclerView rank;
    @BindView(R.id.all_grade)
    TextView allGrade;
    @BindView(R.id.year_grade)
    TextView yearGrade;
    @BindView(R.id.month_grade)
    TextView monthGrade;
    @BindView(R.id.ask_grade)
    TextView askGrade;
    /**
     * Empty-state label, shown in place of recyclerview whenever gradeList has no items.
     */
    @BindView(R.id.none)
    TextView none;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.fotter)
    ClassicsFooter fotter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.liear)
    LinearLayout liear;
    @BindView(R.id.paiming_miaoshu)
    TextView paimingMiaoshu;
    /**
     * gradeAdapter is built over gradeList itself, so rows change only by mutating that list and
     * then calling notifyDataSetChanged.
     */
    private GradeAdapter gradeAdapter;
    private List<EntityPublic> gradeList;
    private GradeRankAdapter gradeRankAdapter;
    /**
     * Backing list of gradeRankAdapter, filled only from page 1 replies so that loading more pages
     * does not repeat ranking rows.
     */
    private List<EntityPublic> rankList;
    /**
     * Total page count from the last successful reply, compared with currentPage to decide whether
     * load-more stays open.
     */
    private int page;
    /**
     * 1-based page number sent as page.currentPage. It is raised before a load-more request and
     * lowered again if that request fails, never below 1.
     */
    private int currentPage = 1;

    @Override
    protected int initContentView() {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.color_3BA6F6));
        return R.layout.activity_my_grade;
    }

    @Override
    protected void initComponent() {
        // Writes into the bound title view, so the view bindings must already be in place when
        // this runs.
        title.setText("我的学分");
    }


    @Override
    protected void initData() {
        gradeList = new ArrayList<>();
        gradeAdapter = new GradeAdapter(gradeList, this);
        LinearLayoutManager gradeLayoutManager = new LinearLayoutManager(this);
        gradeLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(gradeLayoutManager);
        // Nested scrolling is turned off for both lists, leaving scrolling to the enclosing
        // layout.
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.addItemDecoration(new DividerItemDecoration(
                this, 1,
                R.drawable.group_divider,
                0));
        recyclerview.setAdapter(gradeAdapter);

        rankList = new ArrayList<>();
        gradeRankAdapter = new GradeRankAdapter(rankList, this);
        LinearLayoutManager rankLayoutManager = new LinearLayoutManager(this);
        rankLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rank.setLayoutManager(rankLayoutManager);
        rank.setNestedScrollingEnabled(false);
        rank.setAdapter(gradeRankAdapter);
        // The loading indicator is dismissed by cancelLoading in both callbacks of getGradeList.
        showLoading(this);
        getGradeList();


    }

    /**
     * Requests the page in currentPage and merges the reply into the screen, so callers set
     * currentPage first: refresh sets it to 1 and load-more moves it to the next page. The request
     * is asynchronous, so this returns before either callback runs.
     */
    private void getGradeList() {
        try {
            Map<String, String> map = new HashMap<>();
            map = SignUtil.getInstance().addSign(map);
            // The page number is put in after addSign returns, so addSign never sees it.
            map.put("page.currentPage", String.valueOf(currentPage));
            ILog.i(Address.MINE_GRADE + "?" + map + "--------------- 我的学分");
            OkHttpUtils
                    .post()
                    .params(map)
                    .url(Address.MINE_GRADE)
                    .build()
                    .execute(new PublicEntityCallback() {
                        @Override
                        public void onResponse(PublicEntity entity, int id) {
                            try {

                                cancelLoading();
                                if (entity.isSuccess()) {
                                    refreshLayout.finishRefresh(true);
                                    refreshLayout.finishLoadmore(true);
                                    page = entity.getEntity().getPage().getTotalPageSize();
                                    // Example: with totalPageSize 3, currentPage 3 marks load-more
                                    // finished so the footer stops asking, while currentPage 2
                                    // leaves it open.
                                    if (currentPage >= page) {
                                        refreshLayout.setLoadmoreFinished(true);
                                    } else {
                                        refreshLayout.setLoadmoreFinished(false);
                                    }
                                    allGrade.setText(entity.getEntity().getUserCredit() + "");
                                    monthGrade.setText(entity.getEntity().getMonthCredit() + "");
                                    yearGrade.setText(entity.getEntity().getYearCredit() + "");
                                    paiming.setText(entity.getEntity().getRanking() + "");
                                    paimingMiaoshu.setText(entity.getEntity().getInfo());


                                    askGrade.setText(entity.getEntity().getYearPassCredit() + "");

                                    // Rank rows are taken only with page 1, and a null list is
                                    // skipped so addAll never receives null.
                                    if (currentPage == 1 && entity.getEntity().getUserExpandCreditList() != null) {
                                        rankList.addAll(entity.getEntity().getUserExpandCreditList());
                                    }
                                    if (entity.getEntity().getCreditList() != null) {
                                        gradeList.addAll(entity.getEntity().getCreditList());
                                    }
                                    gradeAdapter.notifyDataSetChanged();
                                    gradeRankAdapter.notifyDataSetChanged();
                                    // The empty state follows the accumulated gradeList, so an
                                    // empty later page leaves earlier rows visible.
                                    if (gradeList.size() != 0) {
                                        recyclerview.setVisibility(View.VISIBLE);
                                        none.setVisibility(View.GONE);
                                    } else {
                                        recyclerview.setVisibility(View.GONE);
                                        none.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // A rejected reply ends both animations as failed and undoes
                                    // the load-more step. If currentPage went from 2 to 3 for the
                                    // request, it drops back to 2 so the next pull asks for page 3
                                    // again. Page 1 stays 1. No message is shown on this path.
                                    refreshLayout.finishRefresh(false);
                                    refreshLayout.finishLoadmore(false);
                                    if (currentPage > 1) {
                                        currentPage--;
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Same rollback as a rejected reply, plus a fixed error toast.
                            cancelLoading();
                            refreshLayout.finishRefresh(false);
                            refreshLayout.finishLoadmore(false);
                            if (currentPage > 1) {
                                currentPage--;
                            }
                            IToast.makeText(MyGradeActivity.this, "获取数据失败，请重试");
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
    public void onRefresh(RefreshLayout layout) {

        // After 2000 ms, both lists are emptied and both adapters notified before currentPage is
        // reset and page 1 refetched, so the page 1 reply does not land on top of stale rows.
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                gradeList.clear();
                rankList.clear();
                gradeAdapter.notifyDataSetChanged();
                gradeRankAdapter.notifyDataSetChanged();
                currentPage = 1;
                getGradeList();
            }
        }, 2000);

    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // The parameter shadows the refreshLayout field. The increment happens inside the delayed
        // runnable, right before the request, so a failing callback can step it back.
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                currentPage++;
                getGradeList();
            }
        }, 2000);

    }

    @OnClick({R.id.back, R.id.grade_rule})
    public void onViewClicked(View view) {
        // back closes this screen and grade_rule opens GradeRuleActivity; other ids do nothing.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.grade_rule:
                startActivity(new Intent(MyGradeActivity.this, GradeRuleActivity.class));
                break;
        }
    }
}
