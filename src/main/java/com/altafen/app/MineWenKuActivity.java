/*
 * Shows a paged, two-column staggered grid of library documents that can be filtered by a
 * top-level subject and sorted in one of three orders, and opens PDF entries in a viewer screen.
 * getLibraryList posts the shared paging and filter state (currentPage, subjectId, orderId) and
 * appends each returned page to pdfList. getOneSubject fills the subject panel with a leading "全部"
 * entry followed by the server's categories. Pull-to-refresh, subject clicks and order changes
 * reset currentPage to 1 and clear pdfList before fetching; load-more increments the page, and a
 * failed fetch rolls it back. Two overlay panels share one cover view and are opened and closed
 * through the show and hide methods.
 */
package com.altafen.app;

import android.content.Intent;
import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altafen.adapter.PDFListAdapter;
import com.altafen.adapter.PDFOneSubjectAdapter;
import com.altafen.base.BaseActivity;
import com.altafen.community.DividerItemDecoration;
import com.altafen.entity.EntityPublic;
import com.altafen.entity.PageEntity;
import com.altafen.entity.PublicEntity;
import com.altafen.entity.PublicEntityCallback;
import com.altafen.entity.PublicListEntity;
import com.altafen.entity.PublicListEntityCallback;
import com.altafen.utils.Address;
import com.altafen.utils.ClickUtil;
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
 * 文库 列表
 */

public class MineWenKuActivity extends BaseActivity {

    @BindView(R.id.back_layout) LinearLayout backLayout;
    @BindView(R.id.title_text) TextView titleText;
    @BindView(R.id.right_image) ImageView rightImage;//查找
    @BindView(R.id.right_text) TextView rightText;
    @BindView(R.id.right_layout) LinearLayout rightLayout;
    @BindView(R.id.subject_title_text) TextView subjectTitleText;
    @BindView(R.id.subject_title_layout) LinearLayout subjectTitleLayout;
    @BindView(R.id.order_title_text) TextView orderTitleText;
    @BindView(R.id.order_title_layout) LinearLayout orderTitleLayout;
    @BindView(R.id.course_list_view) RecyclerView pdfRecycler;
    @BindView(R.id.null_text) TextView nullText;
    /**
     * Drives pull-to-refresh and load-more; this activity is registered as both listeners, and
     * each fetch result calls finishRefresh and finishLoadmore to stop the running indicator.
     */
    @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;
    /**
     * Cover shown behind whichever panel is open; tapping it closes both panels.
     */
    @BindView(R.id.course_cover_image) ImageView courseCoverImage;
    @BindView(R.id.one_subject_list_view) RecyclerView oneSubjectListView;
    @BindView(R.id.subject_layout) LinearLayout subjectLayout;
    @BindView(R.id.radio0) RadioButton radio0;
    @BindView(R.id.radio1) RadioButton radio1;
    @BindView(R.id.radio2) RadioButton radio2;
    @BindView(R.id.radio_group) RadioGroup radioGroup;
    @BindView(R.id.order_layout) LinearLayout orderLayout;
    @BindView(R.id.recycler_one) RecyclerView recyclerOne;
    @BindView(R.id.view_image) View viewImage;
    /**
     * Container of the subject panel; the click handlers test its visibility to decide whether the
     * subject panel is open.
     */
    @BindView(R.id.sort_linear) LinearLayout sortLinear;


    private PDFListAdapter pdfListAdapter;
    private PDFOneSubjectAdapter pdfOneSubjectAdapter;

    /**
     * Subject filter sent as subjectId; it starts at 0, the same id given to the synthetic "全部"
     * entry in getOneSubject.
     */
    private int subjectId = 0;
    /**
     * Backing list of the grid adapter; after initComponent it is only cleared and refilled in
     * place, never replaced, so the adapter keeps seeing the same list.
     */
    private List<EntityPublic> pdfList = new ArrayList<>();
    /**
     * Backing list of the subject adapter; getOneSubject appends to it, so it has to be cleared
     * before a refetch or the entries repeat.
     */
    private List<EntityPublic> oneSubjectList = new ArrayList<>();
    /**
     * Sort order sent as orderNum: 0 for 默认, 1 for 最新, 2 for 关注度, as set by the radio group
     * listener.
     */
    private int orderId = 0;
    /**
     * 1-based page number of the last page requested; load-more bumps it before the call and
     * failures step it back.
     */
    private int currentPage = 1;

    @Override
    protected int initContentView() {
        return R.layout.activity_mine_wen_ku;
    }

    @Override
    protected void initComponent() {
        titleText.setText("知识库");
        rightImage.setVisibility(View.VISIBLE);

        // The adapter is built right after this list is created so both share one instance; later
        // code mutates pdfList in place.
        pdfList = new ArrayList<>();
        pdfListAdapter = new PDFListAdapter(pdfList, this);
        // RecyclerView展示成瀑布流
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        pdfRecycler.setLayoutManager(gridLayoutManager);
        pdfRecycler.setNestedScrollingEnabled(false);// 设置禁止滑动
        pdfRecycler.addItemDecoration(new DividerItemDecoration(this, 1,
                R.drawable.task_divider, 0));
        pdfRecycler.setAdapter(pdfListAdapter);

        pdfOneSubjectAdapter = new PDFOneSubjectAdapter(oneSubjectList, this);
        LinearLayoutManager subjectManager = new LinearLayoutManager(this);
        subjectManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerOne.setLayoutManager(subjectManager);
        recyclerOne.setNestedScrollingEnabled(false);// 设置禁止滑动
        recyclerOne.addItemDecoration(new DividerItemDecoration(this, 1,
                R.drawable.task_divider, 0));
        recyclerOne.setAdapter(pdfOneSubjectAdapter);
    }

    @Override
    protected void initData() {
        // Start from an empty grid before the first page is requested; both requests are
        // asynchronous, so either response may arrive first.
        pdfList.clear();
        showLoading(this);
        getOneSubject();
        getLibraryList();
    }

    /**
     * 获取文库列表
     */
    private void getLibraryList() {
        try {
            HashMap<String, String> map = new HashMap<>();
            // Paging and filter fields are put into the map returned by addSign, after it has been
            // called.
            Map<String, String> signMap = SignUtil.getInstance().addSign(map);
            signMap.put("page.currentPage", String.valueOf(currentPage));
            signMap.put("subjectId", String.valueOf(subjectId));
            signMap.put("orderNum", String.valueOf(orderId));

            ILog.i(Address.WENKU_LIST + "?" + signMap + "--------------- 文库列表");
            OkHttpUtils
                    .post()
                    .params(signMap)
                    .url(Address.WENKU_LIST)
                    .build()
                    .execute(new PublicEntityCallback() {
                        @Override
                        public void onResponse(PublicEntity entity, int id) {
                            try {
                                cancelLoading();
                                if (entity.isSuccess()) {
                                    refreshLayout.finishRefresh();
                                    refreshLayout.finishLoadmore();
                                    PageEntity mPageEntity = entity.getEntity().getPage();
                                    // Turns load-more off once the requested page reaches the
                                    // total, e.g. currentPage 3 with totalPageSize 3 stops further
                                    // loads, while currentPage 2 of 3 keeps it on.
                                    if (currentPage >= mPageEntity.getTotalPageSize()) {
                                        refreshLayout.setLoadmoreFinished(true);
                                    } else {
                                        refreshLayout.setLoadmoreFinished(false);
                                    }
                                    // An empty or missing list in this response shows the empty
                                    // text instead of the grid.
                                    if (entity.getEntity().getLibraryList() == null || entity.getEntity().getLibraryList().size() == 0) {
                                        pdfRecycler.setVisibility(View.GONE);
                                        nullText.setVisibility(View.VISIBLE);
                                    } else {
                                        pdfRecycler.setVisibility(View.VISIBLE);
                                        nullText.setVisibility(View.GONE);
                                    }
                                    // Results are appended, so callers that want a fresh list
                                    // clear pdfList first, as refresh and order changes do.
                                    pdfList.addAll(entity.getEntity().getLibraryList());
                                    pdfListAdapter.notifyDataSetChanged();
                                } else {
                                    refreshLayout.finishRefresh(false);
                                    refreshLayout.finishLoadmore(false);
                                    // Undo the increment from onLoadmore so the next load-more
                                    // retries the same page; page 1 is never decremented. For
                                    // example, a failed load of page 3 leaves currentPage at 2.
                                    if (currentPage > 1) {
                                        currentPage--;
                                    }
                                    pdfRecycler.setVisibility(View.GONE);
                                    nullText.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            cancelLoading();
                            refreshLayout.finishRefresh(false);
                            refreshLayout.finishLoadmore(false);
                            // Same rollback as the unsuccessful-response branch; the grid keeps
                            // what it already shows and a toast asks to retry.
                            if (currentPage > 1) {
                                currentPage--;
                            }
                            IToast.makeText(MineWenKuActivity.this, "获取数据失败，请重试");
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * 获取一级分类
     */
    private void getOneSubject() {
        try {
            HashMap<String, String> map = new HashMap<>();
            Map<String, String> signMap = SignUtil.getInstance().addSign(map);
            signMap.put("subjectId", "0");

            ILog.i(Address.WENKUSUBJECT_LIST + "?" + signMap + "---------------分类");
            OkHttpUtils
                    .post()
                    .params(signMap)
                    .url(Address.WENKUSUBJECT_LIST)
                    .build()
                    .execute(new PublicListEntityCallback() {
                        @Override
                        public void onResponse(PublicListEntity entity, int id) {
                            try {
                                if (entity.isSuccess()) {
                                    // A synthetic first entry with subjectId 0 and the name "全部"
                                    // lets the user return to the unfiltered list; the server's
                                    // categories follow it.
                                    EntityPublic mEntity = new EntityPublic();
                                    mEntity.setSubjectId(0);
                                    mEntity.setSubjectName("全部");
                                    oneSubjectList.add(mEntity);
                                    oneSubjectList.addAll(entity.getEntity());
                                    pdfOneSubjectAdapter.notifyDataSetChanged();
                                } else {
                                    IToast.makeText(MineWenKuActivity.this, entity.getMessage());
                                }
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onAfter(int id) {

                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }
                    });
        } catch (Exception e) {
        }
    }

    @Override
    protected void addListener() {
        // The activity itself is the refresh and load-more listener, so the layout calls onRefresh
        // and onLoadmore below.
        refreshLayout.setOnRefreshListener(MineWenKuActivity.this);
        refreshLayout.setOnLoadmoreListener(MineWenKuActivity.this);
        pdfListAdapter.setListener(new PDFListAdapter.SubjectItemClick() {
            @Override
            public void onSubjectItem(String fileName, String filePath, int position) {
                Intent intent = new Intent();
                String fileType = "";
                // The extension comes from the list entry's file name, not the fileName argument:
                // the name is split on dots and the last piece kept, e.g. "report.v2.pdf" gives
                // "pdf", while "readme" has one piece and leaves fileType empty.
                if (pdfList.get(position).getFileName() != null && !pdfList.get(position).getFileName().equals("")) {
                    // 取文件扩展名
                    String[] nameParts = pdfList.get(position).getFileName().split("\\.");
                    if (nameParts.length > 1) {
                        fileType = nameParts[nameParts.length - 1];
                    }
                }
                try {
                    // Only "pdf" opens a screen, passing the name, the url and the fixed type
                    // "online" to PDFDetailsActivity. doc, xls, xlxs and ppt show a toast, and any
                    // other extension, including an empty one, does nothing; matching is
                    // case-sensitive.
                    if (fileType.equals("doc")) {
                        IToast.makeText(MineWenKuActivity.this, "暂不支持查看doc文件");
                    } else if (fileType.equals("xls") || fileType.equals("xlxs")) {
                        IToast.makeText(MineWenKuActivity.this, "暂不支持查看xlxs文件");
                    } else if (fileType.equals("ppt")) {
                        IToast.makeText(MineWenKuActivity.this, "暂不支持查看ppt文件");
                    } else if (fileType.equals("pdf")) {
                        intent.setClass(MineWenKuActivity.this, PDFDetailsActivity.class);
                        intent.putExtra("name", fileName);
                        intent.putExtra("type", "online");
                        intent.putExtra("fileType", fileType);
                        intent.putExtra("url", filePath);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    IToast.makeText(MineWenKuActivity.this, "没有找到打开该文件的应用程序");
                }
            }
        });

        pdfOneSubjectAdapter.setListener(new PDFOneSubjectAdapter.SubjectItemClick() {
            @Override
            public void onSubjectItem(String subjectName, int id) {
                // Store the chosen id for the next getLibraryList; autoRefresh below triggers
                // onRefresh, which resets the page and refetches with it.
                subjectId = id;//传参数用的
                if (subjectName.equals("全部")) {
                    subjectTitleText.setText("全部");
                } else {
                    subjectTitleText.setText(subjectName);
                }
                hideSubjectLayout();
                refreshLayout.autoRefresh();

            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checkedId) {
                try {
                    switch (checkedId) {
                        case R.id.radio0:
                            // Re-selecting the current order returns before any reload; otherwise
                            // the new order is stored and the list restarts at page 1.
                            if (orderId == 0) {
                                return;
                            }
                            orderTitleText.setText("默认");
                            orderId = 0;
                            break;
                        case R.id.radio1:
                            if (orderId == 1) {
                                return;
                            }
                            orderTitleText.setText("最新");
                            orderId = 1;
                            break;
                        case R.id.radio2:
                            if (orderId == 2) {
                                return;
                            }
                            orderTitleText.setText("关注度");
                            orderId = 2;
                            break;
                        // An unknown id leaves orderId as it is but still falls through to the
                        // reload below.
                        default:
                            break;
                    }
                    // Reset paging and empty the grid before fetching, so the first page of the
                    // new order isn't appended to old results.
                    currentPage = 1;
                    pdfList.clear();
                    pdfListAdapter.notifyDataSetChanged();
                    getLibraryList();
                } catch (Exception e) {
                }
            }

        });
    }

    @OnClick({R.id.back_layout, R.id.right_image, R.id.subject_title_layout, R.id.order_title_layout, R.id.course_cover_image, R.id.view_image})
    public void selectOrder(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.right_image:
                // Opening search is skipped when ClickUtil.isFastClick() returns true.
                if (ClickUtil.isFastClick()) {
                    return;
                }
                openActivity(HomeSearchActivity.class);
                break;
            // The cover sits behind the open panel; tapping it closes whichever panel is shown.
            case R.id.course_cover_image:
                if (sortLinear.getVisibility() == View.VISIBLE) {
                    hideSubjectLayout();
                }
                if (orderLayout.getVisibility() == View.VISIBLE) {
                    hideOrderLayout();
                }
                break;
            case R.id.subject_title_layout:
                // The subject title toggles its panel, first closing the order panel so that
                // opening one panel here never leaves the other open.
                if (sortLinear.getVisibility() == View.VISIBLE) {
                    hideSubjectLayout();
                } else {
                    if (orderLayout.getVisibility() == View.VISIBLE) {
                        hideOrderLayout();
                    }
                    //显示一级分类
                    showSubjectLayout();
                }
                break;
            case R.id.order_title_layout:
                // Same toggle for the order panel; the subject panel is closed first if
                // subjectLayout is visible.
                if (orderLayout.getVisibility() == View.VISIBLE) {
                    hideOrderLayout();
                } else {
                    if (subjectLayout.getVisibility() == View.VISIBLE) {
                        hideSubjectLayout();
                    }
                    //显示排序
                    showOrderLayout();
                }

                break;
            case R.id.view_image:
                if (sortLinear.getVisibility() == View.VISIBLE) {
                    hideSubjectLayout();
                }
                break;

        }

    }

    /**
     * Shows the cover together with the subject panel; hideSubjectLayout hides both again.
     */
    public void showSubjectLayout() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.push_left_out_show);
        courseCoverImage.setVisibility(View.VISIBLE);
        sortLinear.setAnimation(animation);
        sortLinear.setVisibility(View.VISIBLE);
    }

    /**
     * Also resets the subject title colour to color_99. The cover is hidden here even if the order
     * panel is still open, so callers close that panel separately.
     */
    public void hideSubjectLayout() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_left);
        subjectLayout.setAnimation(animation);
        sortLinear.setVisibility(View.GONE);
        courseCoverImage.setVisibility(View.GONE);
        subjectTitleText.setTextColor(getResources().getColor(R.color.color_99));
    }

    /**
     * Highlights the order title with color_main while the panel is open; hideOrderLayout restores
     * color_99.
     */
    public void showOrderLayout() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.push_out_show);
        orderLayout.setAnimation(animation);
        orderLayout.setVisibility(View.VISIBLE);
        courseCoverImage.setVisibility(View.VISIBLE);
        orderTitleText.setTextColor(getResources().getColor(R.color.color_main));
    }

    public void hideOrderLayout() {
        try {
            Animation animation = AnimationUtils.loadAnimation(MineWenKuActivity.this, R.anim.slide_in_close);
            orderLayout.setAnimation(animation);
            orderLayout.setVisibility(View.GONE);
            courseCoverImage.setVisibility(View.GONE);
            orderTitleText.setTextColor(getResources().getColor(R.color.color_99));
        } catch (Exception e) {
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The reset and both fetches run 2000 ms after the pull. The subject list is cleared too,
        // so getOneSubject's "全部" entry isn't added twice.
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                currentPage = 1;
                pdfList.clear();
                pdfListAdapter.notifyDataSetChanged();
                oneSubjectList.clear();
                pdfOneSubjectAdapter.notifyDataSetChanged();
                getLibraryList();
                getOneSubject();
            }
        }, 2000);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        super.onLoadmore(refreshlayout);
        // Advance before fetching; getLibraryList steps the page back if the request fails and
        // turns load-more off when the last page is reached.
        currentPage = currentPage + 1;
        getLibraryList();
    }
}
