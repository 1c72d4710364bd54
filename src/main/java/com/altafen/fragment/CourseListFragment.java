/*
 * Shows a paged, filterable list of non-live courses, with a first-level subject picker and a
 * drop-down panel for course type and sort order. The filter state (subjectId, orderId, playType)
 * and currentPage are fields shared by the radio listeners, the subject click callback and the
 * refresh and load-more handlers. Each change resets to page 1, clears courseList and calls
 * getCourseList, which posts a signed request and appends the returned page. selectOrder and the
 * show/hide methods toggle the two panels, and courseCoverImage acts as an overlay while one is
 * open. addListener and initData depend on the adapters built in initComponent.
 */
package com.altafen.fragment;

import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import com.altafen.adapter.CourseListAdapter;
import com.altafen.adapter.CourseOneSubjectAdapter;
import com.altafen.app.HomeSearchActivity;
import com.altafen.app.R;
import com.altafen.base.BaseFragment;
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

public class CourseListFragment extends BaseFragment {


    /**
     * These fields stay null until ButterKnife binds them from the layout returned by
     * initContentView, so no view may be touched before binding has run.
     */
    @BindView(R.id.right_layout)
    LinearLayout rightLayout;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.back_layout)
    LinearLayout backLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.right_image)
    ImageView rightImage;
    @BindView(R.id.course_list_view)
    RecyclerView courseListView;
    @BindView(R.id.null_text)
    TextView nullText;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.view_image)
    View viewImage;
    @BindView(R.id.sort_linear)
    LinearLayout sortLinear;
    @BindView(R.id.subject_layout)
    LinearLayout subject_layout;
    @BindView(R.id.order_layout)
    LinearLayout orderLayout;
    @BindView(R.id.course_cover_image)
    ImageView courseCoverImage;
    @BindView(R.id.subject_title_layout)
    LinearLayout subjectTitleLayout;
    @BindView(R.id.subject_title_text)
    TextView subjectTitleText;
    @BindView(R.id.order_title_layout)
    LinearLayout orderTitleLayout;
    @BindView(R.id.order_title_text)
    TextView orderTitleText;
    @BindView(R.id.all_radio)
    RadioButton allRadio;
    @BindView(R.id.image_radio)
    RadioButton imageRadio;
    @BindView(R.id.course_radio)
    RadioGroup courseRadio;
    @BindView(R.id.mp3_radio)
    RadioButton mp3Radio;
    @BindView(R.id.video_radio)
    RadioButton videoRadio;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.radio1)
    RadioButton radio1;
    @BindView(R.id.radio2)
    RadioButton radioButton2;
    @BindView(R.id.radio3)
    RadioButton radioButton3;
    @BindView(R.id.pdf_radio)
    RadioButton pdfRadio;
    @BindView(R.id.one_subject_list_view)
    RecyclerView oneSubjectListView;
    @BindView(R.id.recycler_one)
    RecyclerView recyclerOne;

    /**
     * sortName and statusName are the two halves of the order title, shown as sortName, a dash,
     * then statusName. Their defaults equal what the all_radio and radio1 branches write, so the
     * title stays consistent when only one half changes.
     */
    private String subjectName, sortName = "全部", statusName = "默认";

    /**
     * getCourseList fills courseList in place and then calls notifyDataSetChanged on the adapter
     * it was passed to.
     */
    private CourseListAdapter courseListAdapter;
    private List<EntityPublic> courseList = new ArrayList<>();
    private CourseOneSubjectAdapter courseOneSubjectAdapter;
    /**
     * Fed to the subject adapter; getOneSubject puts a synthetic entry with subjectId 0 ahead of
     * the server's subjects.
     */
    private List<EntityPublic> oneSubjectList = new ArrayList<>();

    @Override
    protected int initContentView() {
        return R.layout.activity_course_list;
    }

    /**
     * subjectId 0 matches that synthetic first entry. orderId starts at 3, outside the 0 to 2
     * range the order radios assign, so the first pick of any order always reloads. An empty
     * playType matches the all_radio branch and is sent as an empty parameter.
     */
    private int subjectId = 0, orderId = 3;
    private String playType = "";
    /**
     * This is the 1-based page sent as page.currentPage. Load-more increments it, and every filter
     * change and refresh resets it to 1. A failed load steps it back so a retry asks for the same
     * page again.
     */
    private int currentPage = 1;

    @Override
    protected void initComponent() {
        // The back button is hidden and the right slot becomes the search entry, which selectOrder
        // opens.
        backLayout.setVisibility(View.GONE);
        titleText.setText(R.string.course);
        rightImage.setImageResource(R.drawable.home_search);
        rightText.setText(R.string.search);
        rightImage.setVisibility(View.VISIBLE);

        // courseList is reassigned here before the adapter is built. After this line it must not
        // be replaced, because later code only clears it and appends to it.
        courseList = new ArrayList<>();
        courseListAdapter = new CourseListAdapter(courseList, getActivity());
        // Both lists use a vertical LinearLayoutManager with the same divider drawable and have
        // nested scrolling turned off.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        courseListView.setLayoutManager(manager);
        courseListView.setNestedScrollingEnabled(false);
        courseListView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, R.drawable.task_divider, 0));
        courseListView.setAdapter(courseListAdapter);

        courseOneSubjectAdapter = new CourseOneSubjectAdapter(oneSubjectList, getActivity());
        LinearLayoutManager recyclerOneManager = new LinearLayoutManager(getActivity());
        recyclerOneManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerOne.setLayoutManager(recyclerOneManager);
        recyclerOne.setNestedScrollingEnabled(false);
        recyclerOne.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, R.drawable.task_divider, 0));
        recyclerOne.setAdapter(courseOneSubjectAdapter);

    }

    @Override
    protected void initData() {
        // Clears earlier results before the first page loads. Only getCourseList's callbacks
        // cancel the loading dialog, so the subject request running alongside does not affect it.
        courseList.clear();
        showLoading(getActivity());
        getOneSubject();
        getCourseList();
    }

    /**
     * Posts the current filters and page. Every outcome is handled in the callback, which closes
     * the loading dialog and the refresh and load-more indicators. Exceptions thrown while
     * building the request, or inside the callback, are caught and dropped.
     */
    private void getCourseList() {
        try {
            Map<String, String> map = new HashMap<>();
            // The map returned by addSign is the one sent, with the query fields added to it
            // afterwards.
            map = SignUtil.getInstance().addSign(map);
            map.put("sellType", "NOLIVE");
            map.put("subjectId", String.valueOf(subjectId));
            map.put("order", String.valueOf(orderId));
            map.put("playType", playType);
            map.put("page.currentPage", String.valueOf(currentPage));
            ILog.i(Address.COURSE_LIST + "?" + map + "--------------- 课程");
            OkHttpUtils.post().params(map).url(Address.COURSE_LIST).build().execute(new PublicEntityCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    cancelLoading();
                    // The same callback ends both a refresh and a load-more, so both indicators
                    // are closed with a failure state.
                    refreshLayout.finishRefresh(false);
                    refreshLayout.finishLoadmore(false);
                    // Undoes the increment made by onLoadmore. If loading page 3 fails,
                    // currentPage goes back to 2 and the next load-more asks for 3 again; page 1
                    // is never decremented.
                    if (currentPage > 1) {
                        currentPage--;
                    }
                    courseListView.setVisibility(View.GONE);
                    nullText.setVisibility(View.VISIBLE);
                }

                @Override
                public void onResponse(PublicEntity response, int id) {
                    try {
                        cancelLoading();
                        if (response.isSuccess()) {
                            refreshLayout.finishRefresh(true);
                            refreshLayout.finishLoadmore(true);
                            PageEntity pe = response.getEntity().getPage();
                            // Stops further load-more once the current page reaches the server's
                            // total. For example, with getTotalPageSize() of 4, page 4 disables
                            // load-more while page 3 keeps it on.
                            if (currentPage >= pe.getTotalPageSize()) {
                                refreshLayout.setLoadmoreFinished(true);
                            } else {
                                refreshLayout.setLoadmoreFinished(false);
                            }
                            // A null or empty list shows the empty-state text instead of the list.
                            // Otherwise the page is appended; refresh and filter changes clear
                            // courseList before requesting page 1.
                            if (response.getEntity().getCourseList() == null || response.getEntity().getCourseList().size() == 0) {
                                courseListView.setVisibility(View.GONE);
                                nullText.setVisibility(View.VISIBLE);
                            } else {
                                courseListView.setVisibility(View.VISIBLE);
                                nullText.setVisibility(View.GONE);
                                courseList.addAll(response.getEntity().getCourseList());
                                courseListAdapter.notifyDataSetChanged();

                            }
                        } else {
                            // An unsuccessful response is handled exactly like a transport error:
                            // both indicators fail, the page is stepped back and the empty-state
                            // text is shown.
                            refreshLayout.finishRefresh(false);
                            refreshLayout.finishLoadmore(false);
                            if (currentPage > 1) {
                                currentPage--;
                            }
                            courseListView.setVisibility(View.GONE);
                            nullText.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {

                    }
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Requests the top-level subjects with parentId 0 during initData. Transport errors are
     * ignored, and a response that is not a success shows the server message as a toast.
     */
    private void getOneSubject() {
        try {
            Map<String, String> map = new HashMap<>();
            map = SignUtil.getInstance().addSign(map);
            map.put("parentId", "0");
            ILog.i(Address.COURSE_SUBJECT_LIST + "?" + map + "---------------一级分类");
            OkHttpUtils.post().params(map).url(Address.COURSE_SUBJECT_LIST).build().execute(new PublicListEntityCallback() {
                @Override
                public void onAfter(int id) {
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                }

                @Override
                public void onResponse(PublicListEntity response, int id) {
                    try {
                        if (response.isSuccess()) {
                            // A synthetic first entry with subjectId 0 goes ahead of the server's
                            // subjects. Choosing it sends subjectId 0, the same value the field
                            // starts with.
                            EntityPublic ep = new EntityPublic();
                            ep.setSubjectId(0);
                            ep.setSubjectName("全部课程");
                            oneSubjectList.add(ep);
                            oneSubjectList.addAll(response.getEntity());
                            courseOneSubjectAdapter.notifyDataSetChanged();
                        } else {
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
        // Both listeners are this fragment, so the SmartRefreshLayout gestures arrive in onRefresh
        // and onLoadmore below.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        courseOneSubjectAdapter.setListener(new CourseOneSubjectAdapter.SubjectItemClick() {
            @Override
            public void onSubjectItem(String name, int id) {
                // Selecting a subject stores its id and relabels the subject title; the synthetic
                // first entry gets a fixed label instead of its own name. It then closes the panel
                // and calls autoRefresh, so the reload runs through the same onRefresh path with
                // the new subjectId.
                subjectName = name;
                subjectId = id;
                if (name.equals("全部课程")) {
                    subjectTitleText.setText("课程格式");
                } else {
                    subjectTitleText.setText(name);
                }
                hideSubjectLayout();
                refreshLayout.autoRefresh();
            }
        });
        courseRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                try {
                    // Each branch returns early when its playType is already active, so
                    // re-checking the current type sends no request. Otherwise it records the
                    // label, rewrites the order title with the unchanged statusName and sets the
                    // playType value sent to the server.
                    switch (checkedId) {
                        case R.id.all_radio:
                            if (playType.equals("")) {
                                return;
                            }
                            sortName = "全部";
                            orderTitleText.setText("全部-" + statusName);
                            playType = "";
                            break;
                        case R.id.image_radio:
                            if (playType.equals("GRAPHIC")) {
                                return;
                            }
                            sortName = "图文";
                            orderTitleText.setText("图文-" + statusName);
                            playType = "GRAPHIC";
                            break;
                        case R.id.mp3_radio:
                            if (playType.equals("AUDIO")) {
                                return;
                            }
                            sortName = "音频";
                            orderTitleText.setText("音频-" + statusName);
                            playType = "AUDIO";
                            break;
                        case R.id.pdf_radio:
                            if (playType.equals("PDF")) {
                                return;
                            }
                            sortName = "PDF";
                            orderTitleText.setText("PDF-" + statusName);
                            playType = "PDF";
                            break;
                        case R.id.video_radio:
                            if (playType.equals("VIDEO")) {
                                return;
                            }
                            sortName = "视频";
                            orderTitleText.setText("视频-" + statusName);
                            playType = "VIDEO";
                            break;
                    }
                    // Any accepted change restarts paging from page 1 with an emptied list,
                    // without the delay that onRefresh adds.
                    currentPage = 1;
                    courseList.clear();
                    courseListAdapter.notifyDataSetChanged();
                    getCourseList();
                } catch (Exception e) {

                }
            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                try {
                    // radio1, radio2 and radio3 set orderId to 0, 1 and 2. Each returns early when
                    // its value is already set, and otherwise rewrites the order title with the
                    // unchanged sortName.
                    switch (checkedId) {
                        case R.id.radio1:
                            if (orderId == 0) {
                                return;
                            }
                            statusName = "默认";
                            orderTitleText.setText(sortName + "-默认");
                            orderId = 0;
                            break;
                        case R.id.radio2:
                            if (orderId == 1) {
                                return;
                            }
                            statusName = "热门";
                            orderTitleText.setText(sortName + "-热门");
                            orderId = 1;
                            break;
                        case R.id.radio3:
                            if (orderId == 2) {
                                return;
                            }
                            statusName = "最新";
                            orderTitleText.setText(sortName + "-最新");
                            orderId = 2;
                            break;
                    }
                    // As with the type radios, an accepted order change reloads page 1 at once
                    // from an emptied list.
                    currentPage = 1;
                    courseList.clear();
                    courseListAdapter.notifyDataSetChanged();
                    getCourseList();
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Single click handler for the filter bar, the search icon and the two overlay views.
     * courseCoverImage is shown only while a panel is open, so tapping it closes whichever panel
     * is showing; view_image closes only the subject panel.
     */
    @OnClick({R.id.subject_title_layout, R.id.order_title_layout, R.id.right_image, R.id.view_image, R.id.course_cover_image})
    public void selectOrder(View v) {
        switch (v.getId()) {
            case R.id.course_cover_image:
                if (sortLinear.getVisibility() == View.VISIBLE) {
                    hideSubjectLayout();
                }
                if (orderLayout.getVisibility() == View.VISIBLE) {
                    hideOrderLayout();
                }
                break;
            case R.id.view_image:
                if (sortLinear.getVisibility() == View.VISIBLE) {
                    hideSubjectLayout();
                }
                break;
            case R.id.right_image:
                // isFastClick keeps a quick double tap from opening the search screen twice.
                if (ClickUtil.isFastClick()) {
                    return;
                }
                openActivity(HomeSearchActivity.class);
                break;
            // The two title toggles exclude each other: opening one panel first hides the other,
            // and tapping the open panel's title closes it.
            case R.id.order_title_layout:
                if (orderLayout.getVisibility() == View.VISIBLE) {
                    hideOrderLayout();
                } else {
                    if (subject_layout.getVisibility() == View.VISIBLE) {
                        hideSubjectLayout();
                    }
                    showOrderLayout();
                }
                break;
            case R.id.subject_title_layout:
                if (sortLinear.getVisibility() == View.VISIBLE) {
                    hideSubjectLayout();
                } else {
                    if (orderLayout.getVisibility() == View.VISIBLE) {
                        hideOrderLayout();
                    }
                    showSubjectLayout();
                }
                break;

        }
    }

    /**
     * Shows the subject panel with its animation, together with the shared cover image that
     * hideSubjectLayout and hideOrderLayout remove again.
     */
    public void showSubjectLayout() {
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.push_left_out_show);
        sortLinear.setAnimation(animation);
        sortLinear.setVisibility(View.VISIBLE);
        courseCoverImage.setVisibility(View.VISIBLE);
    }

    /**
     * Also resets the subject title to color_99; the subject click callback calls this after every
     * selection.
     */
    public void hideSubjectLayout() {
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_from_left);
        subject_layout.setAnimation(animation);
        sortLinear.setVisibility(View.GONE);
        courseCoverImage.setVisibility(View.GONE);
        subjectTitleText.setTextColor(getResources().getColor(R.color.color_99));
    }


    /**
     * The order title turns to the main colour while the panel is open and returns to color_99 on
     * hide.
     */
    public void showOrderLayout() {
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.push_out_show);
        orderLayout.setAnimation(animation);
        orderLayout.setVisibility(View.VISIBLE);
        courseCoverImage.setVisibility(View.VISIBLE);
        orderTitleText.setTextColor(getResources().getColor(R.color.color_main));
    }

    /**
     * Any exception from loading the animation or reading resources is caught and dropped here.
     */
    public void hideOrderLayout() {
        try {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_close);
            orderLayout.setAnimation(animation);
            orderLayout.setVisibility(View.GONE);
            courseCoverImage.setVisibility(View.GONE);
            orderTitleText.setTextColor(getResources().getColor(R.color.color_99));
        } catch (Exception e) {

        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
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
    public void onLoadmore(RefreshLayout refreshlayout) {
        refreshlayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                currentPage++;
                getCourseList();
            }
        }, 2000);
    }
}
