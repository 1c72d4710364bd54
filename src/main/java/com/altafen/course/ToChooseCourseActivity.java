/*
 * Shows a paged list of non-live courses that the user narrows by subject and sorts by one of
 * three orders, with two drop-down panels over the list. initComponent sets up the adapters,
 * initData requests the top-level subjects and the first course page, and addListener routes
 * subject picks, sort picks and the pull-to-refresh and load-more gestures into getCourseList. The
 * fields subjectId, orderId and currentPage are state that every course request reads. Each filter
 * change or refresh resets currentPage to 1 and clears courseList before fetching, while load-more
 * appends. The title-bar toggles close one panel before opening the other, so a cover image behind
 * them can close whichever is open.
 */
package com.altafen.course;

import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altafen.adapter.CourseListAdapter;
import com.altafen.adapter.CourseOneSubjectAdapter;
import com.altafen.adapter.CourseTwoSubjectAdapter;
import com.altafen.app.R;
import com.altafen.base.BaseActivity;
import com.altafen.community.DividerItemDecoration;
import com.altafen.entity.EntityPublic;
import com.altafen.entity.PageEntity;
import com.altafen.entity.PublicEntity;
import com.altafen.entity.PublicEntityCallback;
import com.altafen.entity.PublicListEntity;
import com.altafen.entity.PublicListEntityCallback;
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

/**
 * @Description  课程
 */
public class ToChooseCourseActivity extends BaseActivity {
    @BindView(R.id.back_layout)
    LinearLayout backLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.right_image)
    ImageView rightImage;
    @BindView(R.id.subject_title_layout)
    LinearLayout subjectTitleLayout;
    @BindView(R.id.order_title_layout)
    LinearLayout orderTitleLayout;
    @BindView(R.id.subject_title_text)
    TextView subjectTitleText;
    @BindView(R.id.order_title_text)
    TextView orderTitleText;
    @BindView(R.id.subject_title_image)
    ImageView subjectTitleImage;
    @BindView(R.id.order_title_image)
    ImageView orderTitleImage;
    @BindView(R.id.subject_name)
    TextView subjectNameText;
    @BindView(R.id.course_num)
    TextView courseNum;
    @BindView(R.id.course_list_view)
    RecyclerView courseListView;
    @BindView(R.id.course_cover_image)
    ImageView courseCoverImage;
    @BindView(R.id.subject_layout)
    LinearLayout subject_layout;
    @BindView(R.id.one_subject_list_view)
    RecyclerView oneSubjectListView;
    @BindView(R.id.two_subject_list_view)
    ListView twoSubjectListView;
    @BindView(R.id.order_layout)
    LinearLayout orderLayout;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.null_text)
    TextView nullText;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Adapters for the course list and the top-level subject panel; both are created in
     * initComponent, which must run before addListener sets the subject click listener.
     */
    private CourseOneSubjectAdapter courseOneSubjectAdapter;
    private CourseTwoSubjectAdapter courseTwoSubjectAdapter;

    /**
     * Top-level subjects shown in the subject panel, filled by getOneSubject with an all-courses
     * entry placed first.
     */
    private List<EntityPublic> oneSubjectList = new ArrayList<>();
    private CourseListAdapter courseListAdapter;
    /**
     * Courses shown so far across loaded pages; load-more appends to it, while refresh and order
     * changes clear it first and call notifyDataSetChanged so the adapter sees the empty list.
     */
    private List<EntityPublic> courseList = new ArrayList<>();
    /**
     * Sort code sent as the order parameter; it starts at 3 and only the radio group handler
     * changes it, mapping radio1, radio2 and radio3 to 3, 1 and 2.
     */
    private int orderId = 3;
    /**
     * 1-based page number for the next request; onLoadmore raises it before fetching and a failed
     * request lowers it again when it is above 1.
     */
    private int currentPage = 1;
    private String subjectName;
    /**
     * Stays 0 until a subject is picked, the same id the all-courses entry carries, so the
     * start-up request is sent with subjectId 0.
     */
    private int subjectId;

    //    <!---3 总的      1关注度   2 最新-->


    @Override
    protected int initContentView() {
        return R.layout.activity_to_choose_course;
    }

    @Override
    protected void initComponent() {
        // The title bar gets the course title, and its right icon is given a search image but then
        // hidden.
        titleText.setText(R.string.course);
        rightImage.setImageResource(R.drawable.community_home_search);
        rightImage.setVisibility(View.GONE);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Course list uses a vertical linear layout with a divider between rows; nested scrolling
        // is turned off here and on the subject list.
        courseListAdapter = new CourseListAdapter(courseList, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        courseListView.setLayoutManager(linearLayoutManager);
        courseListView.setNestedScrollingEnabled(false);
        courseListView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, R.drawable.group_divider, 0));
        courseListView.setAdapter(courseListAdapter);


        courseOneSubjectAdapter = new CourseOneSubjectAdapter(oneSubjectList, this);
        LinearLayoutManager oneSubjectLinearLayoutManager = new LinearLayoutManager(this);
        oneSubjectLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        oneSubjectListView.setLayoutManager(oneSubjectLinearLayoutManager);
        oneSubjectListView.setNestedScrollingEnabled(false);
        oneSubjectListView.setAdapter(courseOneSubjectAdapter);
        // Both the panel title and the list header start with the all-courses label and a zero
        // count; courseNum is set only here in this class.
        subjectName = "全部课程";
        subjectTitleText.setText(subjectName);
        subjectNameText.setText(subjectName);
        courseNum.setText("0门课程");
    }

    @Override
    protected void initData() {
        // Subject and course requests run side by side; only the course request is tied to the
        // loading indicator, which its callbacks cancel.
        getOneSubject();
        showLoading(this);
        getCourseList();
    }

    /**
     * Posts the signed filter and page parameters to the course list endpoint and, on success,
     * appends the returned page to courseList; callers that want a fresh first page reset
     * currentPage and clear the list before calling this.
     */
    private void getCourseList() {
        try {
            Map<String, String> baseParams = new HashMap<>();
            // Signing happens before the filter keys are added, so sellType, subjectId, order and
            // page are put into the map that addSign returns.
            baseParams = SignUtil.getInstance().addSign(baseParams);
            baseParams.put("sellType", "NOLIVE");
            baseParams.put("subjectId", subjectId + "");
//        <!---3 总的      1关注度   2 最新-->
            baseParams.put("order", orderId + "");
            baseParams.put("page.currentPage", currentPage + "");
            OkHttpUtils
                    .post()
                    .params(baseParams)
                    .url(Address.COURSE_LIST)
                    .build()
                    .execute(new PublicEntityCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Both refresh and load-more are finished as failed because either
                            // gesture may have started this request; the page is rolled back so
                            // the next load-more retries it, e.g. a failed page 3 leaves
                            // currentPage at 2.
                            IToast.makeText(ToChooseCourseActivity.this, "获取数据失败，请重试");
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
                                    PageEntity page = response.getEntity().getPage();
                                    // Turns load-more off on the last page, e.g. currentPage 2
                                    // with totalPageSize 2 stops it while page 1 of 2 keeps it on.
                                    if (currentPage >= page.getTotalPageSize()) {
                                        refreshLayout.setLoadmoreFinished(true);
                                    } else {
                                        refreshLayout.setLoadmoreFinished(false);
                                    }
                                    // A null course list hides the list and shows the empty text;
                                    // rows already in courseList from earlier pages are kept.
                                    if (response.getEntity().getCourseList() == null) {
                                        courseListView.setVisibility(View.GONE);
                                        nullText.setVisibility(View.VISIBLE);
                                    } else {
                                        courseListView.setVisibility(View.VISIBLE);
                                        nullText.setVisibility(View.GONE);
                                        courseList.addAll(response.getEntity().getCourseList());
                                        courseListAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // A response that reports failure is handled like a network
                                    // error, but also swaps the list for the empty text.
                                    refreshLayout.finishRefresh(false);
                                    refreshLayout.finishLoadmore(false);
                                    if (currentPage > 1) {
                                        currentPage--;
                                    }
                                    courseListView.setVisibility(View.GONE);
                                    nullText.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                // Any exception while reading the response, such as a missing
                                // entity or page, ends in the same failure toast.
                                IToast.makeText(ToChooseCourseActivity.this, "获取数据失败，请重试");
                            }

                        }
                    });
        } catch (Exception e) {
        }

    }

    /**
     * Fetches the subjects whose parentId is 0 and fills oneSubjectList with an all-courses entry
     * ahead of them; failures other than a reported error message are ignored.
     */
    private void getOneSubject() {
        try {
            Map<String, String> baseParams = new HashMap<>();
            baseParams = SignUtil.getInstance().addSign(baseParams);
//        parentId默认为0
            baseParams.put("parentId", 0 + "");
            ILog.i(Address.COURSE_SUBJECT_LIST + "?" + baseParams + "---------------课程分类");
            OkHttpUtils
                    .post()
                    .params(baseParams)
                    .url(Address.COURSE_SUBJECT_LIST)
                    .build()
                    .execute(new PublicListEntityCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                        }

                        @Override
                        public void onAfter(int id) {
                        }

                        @Override
                        public void onResponse(PublicListEntity response, int id) {
                            try {
                                if (response.isSuccess()) {
                                    // The prepended entry has subjectId 0, equal to subjectId's
                                    // start value, so choosing it sends the same subject filter as
                                    // the start-up request; each successful call prepends another
                                    // such entry, and only initData calls it.
                                    EntityPublic entityPublic = new EntityPublic();
                                    entityPublic.setSubjectId(0);
                                    entityPublic.setSubjectName("全部课程");
                                    oneSubjectList.add(entityPublic);
                                    oneSubjectList.addAll(response.getEntity());
                                    courseOneSubjectAdapter.notifyDataSetChanged();
                                } else {
                                    IToast.makeText(ToChooseCourseActivity.this, response.getMessage());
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
        // Stores the picked subject, closes the panel and starts an automatic refresh, which runs
        // onRefresh and so reloads page 1 with the new subjectId after its delay.
        courseOneSubjectAdapter.setListener(new CourseOneSubjectAdapter.SubjectItemClick() {
            @Override
            public void onSubjectItem(String name, int id) {
                subjectName = name;
                subjectId = id;
                if (name.equals("全部课程")) {
                    subjectTitleText.setText("课程格式");
                } else {
                    subjectTitleText.setText(name);
                }
                subjectTitleText.setText(name);
                hideSubjectLayout();
                refreshLayout.autoRefresh();
            }
        });
        // The activity itself is the item-click, refresh and load-more listener; onRefresh and
        // onLoadmore below do the refresh and paging work.
        twoSubjectListView.setOnItemClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                try {
                    // The order panel closes on every selection, including one that repeats the
                    // current order.
                    hideOrderLayout();
                    switch (checkedId) {
                        case R.id.radio1:
                            // Choosing the order already in force returns here, so no request is
                            // sent and the list is kept.
                            if (orderId == 3) {
                                return;
                            }
                            orderTitleText.setText("全部");
                            orderId = 3;
                            break;
                        case R.id.radio2:
                            if (orderId == 1) {
                                return;
                            }
                            orderTitleText.setText("关注度");
                            orderId = 1;
                            break;
                        case R.id.radio3:
                            if (orderId == 2) {
                                return;
                            }
                            orderTitleText.setText("最新");
                            orderId = 2;
                            break;
                    }
                    // A new order restarts at page 1 with an emptied list and fetches at once,
                    // without the delay a refresh gesture adds.
                    currentPage = 1;
                    courseList.clear();
                    courseListAdapter.notifyDataSetChanged();
                    getCourseList();
                } catch (Exception e) {
                }
            }
        });
        // Tapping the cover image closes whichever panel is open.
        courseCoverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (subject_layout.getVisibility() == View.VISIBLE) {
                    hideSubjectLayout();
                }
                if (orderLayout.getVisibility() == View.VISIBLE) {
                    hideOrderLayout();
                }
            }
        });
    }


    @OnClick(R.id.back_layout)
    public void search() {
    }

    //    全部分类点击事件
    @OnClick(R.id.subject_title_layout)
    public void selectSubject() {
        // Toggles the subject panel; opening it first closes the order panel so the two never show
        // together.
        try {
            if (subject_layout.getVisibility() == View.VISIBLE) {
                hideSubjectLayout();
            } else {
                if (orderLayout.getVisibility() == View.VISIBLE) {
                    hideOrderLayout();
                }
                showSubjectLayout();
            }
        } catch (Exception e) {
        }
    }

    //    排序点击事件
    @OnClick(R.id.order_title_layout)
    public void selectOrder() {
        // Mirror of selectSubject for the order panel, closing the subject panel before opening
        // this one.
        try {
            if (orderLayout.getVisibility() == View.VISIBLE) {
                hideOrderLayout();
            } else {
                if (subject_layout.getVisibility() == View.VISIBLE) {
                    hideSubjectLayout();
                }
                showOrderLayout();
            }
        } catch (Exception e) {
        }
    }


    /**
     * Slides the panel in, shows the cover image behind it and marks the title with the main color
     * and an up arrow; hideSubjectLayout reverses each of these steps.
     */
    public void showSubjectLayout() {
        try {
            Animation slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.push_out_show);
            subject_layout.setAnimation(slideInAnimation);
            subject_layout.setVisibility(View.VISIBLE);
            courseCoverImage.setVisibility(View.VISIBLE);
            subjectTitleText.setTextColor(getResources().getColor(R.color.color_main));
            subjectTitleImage.setImageResource(R.drawable.course_up);
        } catch (Exception e) {
        }
    }

    public void hideSubjectLayout() {
        try {
            Animation slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_close);
            subject_layout.setAnimation(slideInAnimation);
            subject_layout.setVisibility(View.GONE);
            courseCoverImage.setVisibility(View.GONE);
            subjectTitleText.setTextColor(getResources().getColor(R.color.color_33));
            subjectTitleImage.setImageResource(R.drawable.course_down);
        } catch (Exception e) {
        }
    }

    /**
     * Same steps as showSubjectLayout, applied to the order panel and its title.
     */
    public void showOrderLayout() {
        try {
            Animation slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.push_out_show);
            orderLayout.setAnimation(slideInAnimation);
            orderLayout.setVisibility(View.VISIBLE);
            courseCoverImage.setVisibility(View.VISIBLE);
            orderTitleText.setTextColor(getResources().getColor(R.color.color_main));
            orderTitleImage.setImageResource(R.drawable.course_up);
        } catch (Exception e) {
        }
    }

    /**
     * Hiding either panel also hides the shared cover image; this matches the screen because the
     * toggles keep at most one panel open.
     */
    public void hideOrderLayout() {
        try {
            Animation slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_close);
            orderLayout.setAnimation(slideInAnimation);
            orderLayout.setVisibility(View.GONE);
            courseCoverImage.setVisibility(View.GONE);
            orderTitleText.setTextColor(getResources().getColor(R.color.color_33));
            orderTitleImage.setImageResource(R.drawable.course_down);
        } catch (Exception e) {
        }
    }


    /**
     * Waits 2000 ms before resetting to page 1 and refetching; the list is cleared only when the
     * delayed task runs, so the old rows stay visible during the wait.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                currentPage = 1;
                courseList.clear();
                courseListAdapter.notifyDataSetChanged();
                getCourseList();
            }
        }, 2000);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // After the same 2000 ms delay, moves to the next page and appends it; getCourseList moves
        // the counter back if that request fails.
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                currentPage++;
                getCourseList();
            }
        }, 2000);
    }
}
