/*
 * Shows a user's job courses: a summary card with course counts and the last-studied course, and a
 * paged two-column grid filtered by a type tab and a completion status. onResume resets to page 1
 * and sends two POST requests to the same address. getData fills the summary, and getCourseList
 * fills or appends to courseList, which the adapter shares. The tabs, the status pop-up,
 * pull-to-refresh and load-more each change course_type, course_status or currentPage before
 * calling getCourseList, whose callback clears the list when currentPage is 1. A failed page load
 * rolls currentPage back, so the same page is requested again.
 */
package com.altafen.course;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altafen.adapter.PostCourseAdapter;
import com.altafen.app.R;
import com.altafen.base.BaseActivity;
import com.altafen.base.DemoApplication;
import com.altafen.entity.EntityPublic;
import com.altafen.entity.PublicEntity;
import com.altafen.entity.PublicEntityCallback;
import com.altafen.utils.Address;
import com.altafen.utils.CustomPopWindow;
import com.altafen.utils.ILog;
import com.altafen.utils.SignUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class PostCourseActivity extends BaseActivity {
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
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.post)
    TextView post;
    @BindView(R.id.all_course)
    TextView allCourse;
    @BindView(R.id.over_required_course)
    TextView overRequiredCourse;
    @BindView(R.id.all_required_course)
    TextView allRequiredCourse;
    @BindView(R.id.all_choosed_course)
    TextView allChoosedCourse;
    @BindView(R.id.over_choosed_course)
    TextView overChoosedCourse;
    @BindView(R.id.stuied_course)
    TextView stuiedCourse;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.fotter)
    ClassicsFooter fotter;
    @BindView(R.id.go_on)
    TextView goOn;
    @BindView(R.id.go_on_linear)
    LinearLayout goOnLinear;
    @BindView(R.id.course_count_linear)
    LinearLayout course_count_linear;
    @BindView(R.id.all_relat)
    RelativeLayout allRelat;
    @BindView(R.id.required_relat)
    RelativeLayout requiredRelat;
    @BindView(R.id.choosed_relat)
    RelativeLayout choosedRelat;
    @BindView(R.id.all)
    TextView all;
    @BindView(R.id.required)
    TextView required;
    @BindView(R.id.choosed)
    TextView choosed;
    @BindView(R.id.none_course)
    LinearLayout noneCourse;
    @BindView(R.id.zero_course)
    LinearLayout zeroCourse;
    @BindView(R.id.have_course)
    LinearLayout haveCourse;
    @BindView(R.id.choose_type)
    LinearLayout chooseType;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.down)
    ImageView down;

    /**
     * Pop-up for the status filter; it is replaced on each showPopMenu call and dismissed by the
     * menu click handler.
     */
    private CustomPopWindow mCustomPopWindow;
    /**
     * Both rotations are built once in initComponent and reused by every call of the start methods
     * below.
     */
    private RotateAnimation showArrowAnima;         //向上箭头
    private RotateAnimation dismissArrowAnima;      //向下箭头
    @BindView(R.id.tag1)
    ImageView tag1;
    @BindView(R.id.tag2)
    ImageView tag2;
    @BindView(R.id.tag3)
    ImageView tag3;
    @BindView(R.id.none)
    LinearLayout none;
    @BindView(R.id.cancel_go_on)
    LinearLayout cancelGoOn;



    private int course_status = 0;// （0全部；1未完成；2已完成）
    private int course_type = 0;// 课程类型（0全部；1必修课；2选修课）
    private String username;
    /**
     * The activity owns this list and shares it by reference with postCourseAdapter, so every
     * change must be followed by notifyDataSetChanged.
     */
    private List<EntityPublic> courseList = new ArrayList<>();
    private PostCourseAdapter postCourseAdapter;
    /**
     * page holds the total page count from the last list reply. currentPage is the 1-based page to
     * request, sent as page.currentPage.
     */
    private int page, currentPage = 1;
    /**
     * Last-studied course from getData. It stays null until a reply names one, and both resume
     * controls do nothing while it is null.
     */
    EntityPublic entityPublic;

    @Override
    protected int initContentView() {
        return R.layout.activity_post_course;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initComponent() {
        //读取本地保存的昵称
        username = DemoApplication.getInstance().iSharedPreferences.getString("nickname");

        titleText.setText(R.string.post_course);

        buildShowArrowAnima();
        buildDismissArrowAnima();
        // setAnimation only attaches the slide; it runs when the bar is next drawn, so the bar
        // rises into place from one bar height below.
        goOnLinear.setAnimation(moveToViewLocation());
        goOnLinear.setVisibility(View.VISIBLE);
        // The adapter reads the same list object that the request callbacks fill, shown as a
        // two-column grid.
        postCourseAdapter = new PostCourseAdapter(courseList, this);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        recyclerview.setLayoutManager(manager);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setAdapter(postCourseAdapter);

        // The spinner stays until a callback of the requests sent from onResume calls
        // cancelLoading.
        showLoading(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on first start and on each return from another screen, such as
        // CourseDetailsActivity, so the counts and the last-studied course are reloaded from page
        // 1.
        currentPage = 1;
        getCourseList();
        getData();
    }

    @Override
    protected void addListener() {
        // The activity itself is the listener; its onRefresh and onLoadmore below handle both
        // gestures.
        refreshLayout.setOnRefreshListener(this);//下拉刷新、上拉加载更多
        refreshLayout.setOnLoadmoreListener(this);//下拉刷新、上拉加载更多
    }

    /**
     * Loads the summary card. It sends only the signature fields and status, with no type filter
     * or page, to the same address as getCourseList, and reads counts, job names and the
     * last-studied course from the reply.
     */
    private void getData() {
        try {
            HashMap<String, String> map = new HashMap<>();
            // 1.签名参数
            Map<String, String> signedParams = SignUtil.getInstance().addSign(map);
            // 2.自定义参数
            signedParams.put("status", String.valueOf(course_status));
            ILog.i(Address.POST_COURSE + "?" + signedParams + "--------------- 岗位课");
            OkHttpUtils.post().params(signedParams).url(Address.POST_COURSE)
                    .build().execute(new PublicEntityCallback() {
                @Override
                public void onResponse(PublicEntity response, int id) {
                    // Any exception during the update, such as one from a null nested object, is
                    // caught and ignored, and the views not yet updated stay as they were.
                    try {
                        // Loading is cancelled before success is checked, so an unsuccessful reply
                        // also clears the spinner.
                        cancelLoading();
                        if (response.isSuccess()) {
                            course_count_linear.setVisibility(View.VISIBLE);
                            // With a total of zero, the course panel is hidden and both
                            // empty-state panels are shown; the counts below are still filled in.
                            if (response.getEntity().getCourseCountMap().getTotal() == 0) {
                                haveCourse.setVisibility(View.GONE);
                                noneCourse.setVisibility(View.VISIBLE);
                                zeroCourse.setVisibility(View.VISIBLE);
                            } else {
                                haveCourse.setVisibility(View.VISIBLE);
                                noneCourse.setVisibility(View.GONE);
                                zeroCourse.setVisibility(View.GONE);
                            }

                            // A last-studied course with no name hides the resume bar, and
                            // entityPublic keeps whatever it held before.
                            if (response.getEntity().getLastStudyCourse().getName() == null) {
                                goOnLinear.setVisibility(View.GONE);
                            } else {
                                goOnLinear.setVisibility(View.VISIBLE);
                                entityPublic = response.getEntity().getLastStudyCourse();
                                // For example, a name of Safety and a kpoint name of Lesson 2 are
                                // shown as Safety Lesson 2.
                                stuiedCourse.setText(response.getEntity().getLastStudyCourse().getName() + " " + response.getEntity().getLastStudyCourse().getKpointName());
                            }
                            name.setText(username);
                            post.setText(response.getEntity().getJobNames());
                            allCourse.setText("" + response.getEntity().getCourseCountMap().getTotal());
                            overRequiredCourse.setText("" + response.getEntity().getCourseCountMap().getComFinishCount());
                            // The totals carry a leading separator, so next to the finished counts
                            // they read like 3 / 10.
                            allRequiredCourse.setText(" / " + response.getEntity().getCourseCountMap().getComTotalCount());
                            allChoosedCourse.setText(" / " + response.getEntity().getCourseCountMap().getEleTotalCount());
                            overChoosedCourse.setText("" + response.getEntity().getCourseCountMap().getEleFinishCount());
                        }
                    } catch (Exception ignored) {
                    }
                }

                // A network error is ignored here, so only getCourseList's callback can clear the
                // spinner.
                @Override
                public void onError(Call call, Exception e, int id) {
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Requests page currentPage of the course list with the current type and status filters, then
     * merges the reply into courseList.
     */
    private void getCourseList() {
        try {
            HashMap<String, String> map = new HashMap<>();
            // 1.签名参数
            Map<String, String> signedParams = SignUtil.getInstance().addSign(map);
            // 2.自定义参数
            if (course_type == 1) {
                signedParams.put("assignmentType", "COMPULSORY");
            } else if (course_type == 2) {
                signedParams.put("assignmentType", "ELECTIVE");
            }
            signedParams.put("status", String.valueOf(course_status));
            signedParams.put("page.currentPage", String.valueOf(currentPage));
            ILog.i(Address.POST_COURSE + "?" + signedParams + "--------------- 岗位课");
            OkHttpUtils.post().params(signedParams).url(Address.POST_COURSE)
                    .build().execute(new PublicEntityCallback() {
                @Override
                public void onResponse(PublicEntity response, int id) {
                    try {
                        cancelLoading();
                        // Page 1 means a fresh load, so the old items are dropped before the reply
                        // is added, even when the reply reports failure. Later pages are appended.
                        if (currentPage == 1) {
                            courseList.clear();
                            postCourseAdapter.notifyDataSetChanged();
                        }
                        if (response.isSuccess()) {
                            refreshLayout.finishRefresh(true);
                            refreshLayout.finishLoadmore(true);
                            // For example, with 3 pages in total, currentPage 2 keeps load-more
                            // enabled and currentPage 3 turns it off.
                            page = response.getEntity().getPage().getTotalPageSize();
                            if ((currentPage >= page)) {
                                refreshLayout.setLoadmoreFinished(true);     //数据全部加载完成，将不能再次触发加载功能
                            } else {
                                refreshLayout.setLoadmoreFinished(false);
                            }
                            // An empty or missing list swaps the grid for the none view, on any
                            // page.
                            if (response.getEntity().getCourseList() == null || response.getEntity().getCourseList().size() == 0) {
                                recyclerview.setVisibility(View.GONE);
                                none.setVisibility(View.VISIBLE);
                            } else {
                                courseList.addAll(response.getEntity().getCourseList());
                                postCourseAdapter.notifyDataSetChanged();
                                recyclerview.setVisibility(View.VISIBLE);
                                none.setVisibility(View.GONE);
                            }
                        } else {
                            refreshLayout.finishRefresh(false);
                            refreshLayout.finishLoadmore(false);
                            // This rolls back the increment from onLoadmore, for example 3 back to
                            // 2, so the next load-more asks again for the page that failed. Page 1
                            // is never lowered.
                            if (currentPage > 1) {
                                currentPage--;
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }

                // On a network error the spinner and both refresh indicators stop as failed, and
                // the page number is rolled back as in the unsuccessful-reply case.
                @Override
                public void onError(Call call, Exception e, int id) {
                    cancelLoading();
                    refreshLayout.finishRefresh(false);
                    refreshLayout.finishLoadmore(false);
                    if (currentPage > 1) {
                        currentPage--;
                    }
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Handles the back button, the three type tabs, both resume controls, the control that hides
     * the resume bar, and the status filter opener.
     */
    @OnClick({R.id.back_layout, R.id.all_relat, R.id.required_relat, R.id.choosed_relat, R.id.stuied_course, R.id.go_on, R.id.cancel_go_on, R.id.choose_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                PostCourseActivity.this.finish();
                break;
            case R.id.all_relat:
                // Tapping the tab that is already selected returns without reloading.
                if (course_type == 0) {
                    return;
                } else {
                    course_type = 0;
                    // The selected tab turns blue and shows its tag marker; the other two turn
                    // grey and their markers are hidden.
                    all.setTextColor(Color.parseColor("#3BA6F6"));
                    required.setTextColor(Color.parseColor("#444444"));
                    choosed.setTextColor(Color.parseColor("#444444"));
                    tag1.setVisibility(View.VISIBLE);
                    tag2.setVisibility(View.GONE);
                    tag3.setVisibility(View.GONE);
                    // Resets to page 1, empties the grid at once and shows the spinner, then loads
                    // with the new type while keeping the current status.
                    currentPage = 1;
                    courseList.clear();
                    postCourseAdapter.notifyDataSetChanged();
                    showLoading(this);
                    getCourseList();
                }
                break;
            case R.id.required_relat:
                if (course_type == 1) {
                    return;
                } else {
                    course_type = 1;
                    required.setTextColor(Color.parseColor("#3BA6F6"));
                    all.setTextColor(Color.parseColor("#444444"));
                    choosed.setTextColor(Color.parseColor("#444444"));
                    tag2.setVisibility(View.VISIBLE);
                    tag1.setVisibility(View.GONE);
                    tag3.setVisibility(View.GONE);
                    currentPage = 1;
                    courseList.clear();
                    postCourseAdapter.notifyDataSetChanged();
                    showLoading(this);
                    getCourseList();
                }
                break;
            case R.id.choosed_relat:
                if (course_type == 2) {
                    return;
                } else {
                    course_type = 2;
                    choosed.setTextColor(Color.parseColor("#3BA6F6"));
                    required.setTextColor(Color.parseColor("#444444"));
                    all.setTextColor(Color.parseColor("#444444"));
                    tag3.setVisibility(View.VISIBLE);
                    tag2.setVisibility(View.GONE);
                    tag1.setVisibility(View.GONE);
                    currentPage = 1;
                    courseList.clear();
                    postCourseAdapter.notifyDataSetChanged();
                    showLoading(this);
                    getCourseList();
                }
                break;
            case R.id.stuied_course:
                // There is nothing to open until getData has stored a last-studied course.
                if (entityPublic == null) {
                    break;
                }
                // Both resume controls open the course details at the stored course and kpoint,
                // marked as coming from go_on.
                Intent intent1 = new Intent(this, CourseDetailsActivity.class);
                intent1.putExtra("courseId", entityPublic.getId());
                intent1.putExtra("kpointId", entityPublic.getKpointId());
                intent1.putExtra("from", "go_on");
                startActivity(intent1);
                break;
            case R.id.go_on:
                if (entityPublic == null) {
                    break;
                }
                Intent intent = new Intent(this, CourseDetailsActivity.class);
                intent.putExtra("courseId", entityPublic.getId());
                intent.putExtra("kpointId", entityPublic.getKpointId());
                intent.putExtra("from", "go_on");
                startActivity(intent);
                break;
            case R.id.cancel_go_on:
                // The slide-down animation is attached and the bar is hidden at once. The bar
                // shows again only when getData runs and finds a named last course.
                goOnLinear.setAnimation(moveToViewBottom());
                goOnLinear.setVisibility(View.GONE);
                break;
            case R.id.choose_type:
                showPopMenu();
                break;
        }
    }

    /**
     * Inflates a new menu view on each call and wires its items before showing it below chooseType
     * with a vertical offset of 20.
     */
    private void showPopMenu() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_menu, null);

        handleLogic(view);

        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(view)
                .create()
                .showAsDropDown(chooseType, 0, 20);
    }

    /**
     * Gives the three menu items one listener that closes the pop-up, sets course_status and its
     * label, and reloads the list from page 1.
     */
    private void handleLogic(View view) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCustomPopWindow != null) {
                    mCustomPopWindow.dissmiss();
                }
                // currentPage is set before the request, so the callback clears the old items.
                // Only the list is reloaded, so the summary card keeps the status it was last
                // loaded with.
                currentPage = 1;
                switch (v.getId()) {
                    case R.id.menu1:
                        course_status = 0;
                        type.setText("全部");
                        getCourseList();
                        break;
                    case R.id.menu2:
                        course_status = 1;
                        type.setText("未完成");
                        getCourseList();
                        break;
                    case R.id.menu3:
                        course_status = 2;
                        type.setText("已完成");
                        getCourseList();
                        break;
                }
            }
        };

        view.findViewById(R.id.menu1).setOnClickListener(listener);
        view.findViewById(R.id.menu2).setOnClickListener(listener);
        view.findViewById(R.id.menu3).setOnClickListener(listener);
    }

    private void buildShowArrowAnima() {
        // Built once; later calls keep the existing animation.
        if (showArrowAnima != null) {
            return;
        }
        // Turns the arrow from 0 to 180 degrees about its own centre over 450 ms, and fillAfter
        // keeps it at the end angle once it stops.
        showArrowAnima = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        showArrowAnima.setDuration(450);
        showArrowAnima.setInterpolator(new AccelerateDecelerateInterpolator());
        showArrowAnima.setFillAfter(true);
    }

    private void buildDismissArrowAnima() {
        if (dismissArrowAnima != null) {
            return;
        }
        // The reverse of the show rotation, 180 back to 0 degrees, with the same pivot, timing and
        // fill.
        dismissArrowAnima = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        dismissArrowAnima.setDuration(450);
        dismissArrowAnima.setInterpolator(new AccelerateDecelerateInterpolator());
        dismissArrowAnima.setFillAfter(true);
    }

    /**
     * 开始箭头向上的动画
     */
    private void startShowArrowAnima(ImageView arrowView, TextView textView) {
        // Returns quietly for a null arrow. Only the arrow is checked, so textView must be
        // non-null whenever arrowView is.
        if (arrowView == null) {
            return;
        }
        // Clearing first stops any rotation still running, so the new one begins from its own
        // start angle.
        arrowView.clearAnimation();
        arrowView.startAnimation(showArrowAnima);
        textView.setTextColor(getResources().getColor(R.color.col_3e83e5));
        arrowView.setBackgroundResource(R.drawable.blue_down);
    }

    /**
     * 开始箭头向下的动画
     */
    private void startDismissArrowAnima(ImageView arrowView) {
        if (arrowView == null) {
            return;
        }
        arrowView.clearAnimation();
        arrowView.startAnimation(dismissArrowAnima);
    }

    /**
     * 从控件的底部移动到控件所在位置
     */
    public static TranslateAnimation moveToViewLocation() {
        // Y moves from 1.0 to 0.0 of the view's own height, so the view slides up into place from
        // just below it over 500 ms. Each call makes a new instance.
        TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0F,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mHiddenAction.setDuration(500);
        return mHiddenAction;
    }

    /**
     * 从控件所在位置移动到控件的底部
     */
    public static TranslateAnimation moveToViewBottom() {
        // The mirror of moveToViewLocation: Y moves from 0.0 to 1.0 of the view's height, sliding
        // the view down out of its place over 500 ms.
        TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        mHiddenAction.setDuration(500);
        return mHiddenAction;
    }

    /**
     * Pull-to-refresh waits 2000 ms, then clears the grid, resets to page 1 and reloads both the
     * list and the summary. The indicator stops when the list callback calls finishRefresh.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                courseList.clear();
                postCourseAdapter.notifyDataSetChanged();
                currentPage = 1;
                getCourseList();
                getData();
            }
        }, 2000);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // Load-more waits 2000 ms before moving to the next page; an unsuccessful reply or a
        // network error in getCourseList undoes this increment.
        refreshlayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                ++currentPage;
                getCourseList();
            }
        }, 2000);
    }

}
