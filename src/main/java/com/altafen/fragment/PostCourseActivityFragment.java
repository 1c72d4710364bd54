/*
 * Shows the user's courses: a summary with name, job names, completed against total compulsory and
 * elective counts and the last studied course, above a paged two-column grid. Both parts come from
 * the same post-course address: getData fills the summary, and getCourseList fills the grid from
 * the shared course_type, course_status and currentPage fields. Tab clicks change course_type, the
 * drop-down menu changes course_status, and each resets to page 1 before refetching the grid.
 * Resume and pull-to-refresh reload both parts, while load-more only pages the grid.
 */
package com.altafen.fragment;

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
import com.altafen.base.BaseFragment;
import com.altafen.base.DemoApplication;
import com.altafen.course.CourseDetailsActivity;
import com.altafen.entity.EntityPublic;
import com.altafen.entity.PublicEntity;
import com.altafen.entity.PublicEntityCallback;
import com.altafen.utils.Address;
import com.altafen.utils.CustomPopWindow;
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

public class PostCourseActivityFragment extends BaseFragment {

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.post)
    TextView post;
    @BindView(R.id.all_course)
    TextView allCourse;
    @BindView(R.id.all_required_course)
    TextView allRequiredCourse;
    @BindView(R.id.all_choosed_course)
    TextView allChoosedCourse;
    @BindView(R.id.over_required_course)
    TextView overRequiredCourse;
    @BindView(R.id.over_choosed_course)
    TextView overChoosedCourse;
    @BindView(R.id.stuied_course)
    TextView stuiedCourse;
    @BindView(R.id.have_course)
    LinearLayout haveCourse;

    /**
     * Display name read from shared preferences at setup and written into the summary on each
     * successful getData.
     */
    private String username;
    @BindView(R.id.go_on_linear)
    LinearLayout goOnLinear;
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
    @BindView(R.id.tag1)
    ImageView tag1;
    @BindView(R.id.tag2)
    ImageView tag2;
    @BindView(R.id.tag3)
    ImageView tag3;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.down)
    ImageView down;
    @BindView(R.id.choose_type)
    LinearLayout chooseType;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * Arrow rotations built once in initComponent and reused on each start.
     */
    private RotateAnimation showArrowAnima;
    private RotateAnimation dismissArrowAnima;
    /**
     * Menu currently shown; the menu's item listener dismisses it before acting.
     */
    private CustomPopWindow mCustomPopWindow;
    @BindView(R.id.none)
    LinearLayout none;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.go_on)
    TextView goOn;
    @BindView(R.id.cancel_go_on)
    LinearLayout cancelGoOn;
    @BindView(R.id.none_course)
    LinearLayout noneCourse;
    @BindView(R.id.zero_course)
    LinearLayout zeroCourse;
    @BindView(R.id.course_count_linear)
    LinearLayout course_count_linear;


    /**
     * Status filter sent with both requests: 0, 1 or 2 as picked in the drop-down menu (all,
     * unfinished, finished).
     */
    private int course_status = 0;
    /**
     * Tab filter for the grid: 0 sends no assignment type, 1 asks for compulsory and 2 for
     * elective courses.
     */
    private int course_type = 0;
    private List<EntityPublic> courseList = new ArrayList<>();

    private PostCourseAdapter postCourseAdapter;
    /**
     * 1-based page of the grid to request; load-more raises it first and failures lower it back.
     */
    private int currentPage = 1;

    /**
     * Total page count from the last successful grid response, compared with currentPage to switch
     * load-more on or off.
     */
    private int page;
    /**
     * Last studied course from getData; stays null until a response includes a named one, and the
     * continue click checks for that.
     */
    EntityPublic entityPublic;

    @Override
    protected int initContentView() {
        return R.layout.fragment_post_activity_course;
    }
    @Override
    protected void initData() {

    }

    @Override
    protected void initComponent() {
        // Read once at setup and only shown after getData succeeds.
        username = DemoApplication.getInstance().iSharedPreferences.getString("nickname");

        buildShowArrowAnima();
        buildDismissArrowAnima();

        // The continue bar slides up into place; getData hides it again if the response has no
        // named last course.
        goOnLinear.setAnimation(moveToViewLocation());
        goOnLinear.setVisibility(View.VISIBLE);


        // The adapter reads courseList directly, so every change to the list is followed by
        // notifyDataSetChanged.
        postCourseAdapter = new PostCourseAdapter(courseList, getActivity());
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        recyclerview.setLayoutManager(manager);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setAdapter(postCourseAdapter);
        // The loading indicator stays until a response from either request, or a getCourseList
        // error, cancels it.
        showLoading(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is not cleared here; the getCourseList response clears it because currentPage
        // is 1.
        currentPage = 1;
        getCourseList();
        getData();
    }

    @Override
    protected void addListener() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
    }

    /**
     * Loads the summary: counts, job names and the last studied course. It sends the status but no
     * page or assignment type, and reads only the summary fields of the response.
     */
    private void getData(){
        try {
            HashMap<String,String> hashMap = new HashMap<>();
            Map params = SignUtil.getInstance().addSign(hashMap);
            params.put("status",String.valueOf(course_status));
            ILog.i(Address.POST_COURSE + "?" + params + "--------------- 岗位课");
            OkHttpUtils.post().params(params).url(Address.POST_COURSE)
                    .build().execute(new PublicEntityCallback() {
                @Override
                public void onResponse(PublicEntity entity, int id) {
                    try {
                        cancelLoading();
                        if (entity.isSuccess()){
                            course_count_linear.setVisibility(View.VISIBLE);
                            // With a total of 0 the counts block is hidden and both empty-course
                            // views are shown instead.
                            if (entity.getEntity().getCourseCountMap().getTotal() == 0){
                                haveCourse.setVisibility(View.GONE);
                                noneCourse.setVisibility(View.VISIBLE);
                                zeroCourse.setVisibility(View.VISIBLE);
                            }else {
                                haveCourse.setVisibility(View.VISIBLE);
                                noneCourse.setVisibility(View.GONE);
                                zeroCourse.setVisibility(View.GONE);
                            }

                            // A last course with no name counts as none: the continue bar hides
                            // and entityPublic keeps whatever value it had.
                            if (entity.getEntity().getLastStudyCourse().getName() == null){
                                goOnLinear.setVisibility(View.GONE);
                            }else {
                                goOnLinear.setVisibility(View.VISIBLE);
                                entityPublic = entity.getEntity().getLastStudyCourse();
                                // Shows the course name and the point name separated by a space.
                                stuiedCourse.setText(entity.getEntity().getLastStudyCourse().getName()
                                        + " " + entity.getEntity().getLastStudyCourse().getKpointName());
                            }

                            name.setText(username);
                            post.setText(entity.getEntity().getJobNames());
                            // Each count pair is shown as completed then total, for example 3 and
                            // " / 10" for compulsory courses; the slash is part of the total's
                            // text.
                            allCourse.setText(entity.getEntity().getCourseCountMap().getTotal()+"");
                            overRequiredCourse.setText(entity.getEntity().getCourseCountMap()
                                    .getComFinishCount() + "");
                            allRequiredCourse.setText(" / " + entity.getEntity()
                                    .getCourseCountMap().getComTotalCount());
                            allChoosedCourse.setText(" / " + entity.getEntity()
                                    .getCourseCountMap().getEleTotalCount());
                            overChoosedCourse.setText(entity.getEntity()
                                    .getCourseCountMap().getEleFinishCount() + "");
                        }
                    }catch (Exception e){}
                }

                @Override
                public void onError(Call call, Exception e, int id) {

                }
            });
        }catch (Exception e){}
    }

    /**
     * Requests one page of the grid with the current tab, status and page number; the response
     * decides what is appended.
     */
    private void getCourseList(){
        try {
            HashMap<String,String> hashMap = new HashMap<>();
            Map params = SignUtil.getInstance().addSign(hashMap);
            // Tab 0 adds no assignmentType parameter at all.
            if(course_type == 0){

            }else if (course_type == 1){
                params.put("assignmentType","COMPULSORY");
            }else if (course_type == 2){
                params.put("assignmentType","ELECTIVE");
            }

            params.put("status",String.valueOf(course_status));
            params.put("page.currentPage", String.valueOf(currentPage));
            ILog.i(Address.POST_COURSE + "?" + params + "--------------- 岗位课");
            OkHttpUtils.post().params(params).url(Address.POST_COURSE)
                    .build().execute(new PublicEntityCallback() {
                @Override
                public void onResponse(PublicEntity entity, int id) {
                    try {
                        cancelLoading();
                        // Clearing on page 1 here, before the success check, lets resume, the menu
                        // and refresh ask for page 1 without clearing first.
                        if (currentPage == 1) {
                            courseList.clear();
                            postCourseAdapter.notifyDataSetChanged();
                        }
                        if (entity.isSuccess()){
                            refreshLayout.finishRefresh(true);
                            refreshLayout.finishLoadmore(true);
                            page = entity.getEntity().getPage().getTotalPageSize();

                            // For example currentPage 3 with a total of 3 turns load-more off;
                            // currentPage 1 with a total of 2 leaves it on.
                            if (currentPage >= page) {
                                refreshLayout.setLoadmoreFinished(true); //数据加载完毕
                            } else {
                                refreshLayout.setLoadmoreFinished(false);
                            }

                            // Only a non-null, non-empty page is appended; otherwise the grid is
                            // swapped for the empty view.
                            if (entity.getEntity().getCourseList()!=null&&entity.getEntity().getCourseList().size() != 0) {
                                courseList.addAll(entity.getEntity().getCourseList());
                                postCourseAdapter.notifyDataSetChanged();
                                recyclerview.setVisibility(View.VISIBLE);
                                none.setVisibility(View.GONE);
                            } else {
                                recyclerview.setVisibility(View.GONE);
                                none.setVisibility(View.VISIBLE);
                            }
                        } else {
                            refreshLayout.finishRefresh(false);
                            refreshLayout.finishLoadmore(false);
                            // Undoes the increment made by onLoadmore so the same page is
                            // requested again; page 1 is never lowered.
                            if (currentPage > 1) {
                                currentPage--;
                            }
                        }
                    }catch (Exception e){}

                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    // Stops the loading indicator and both refresh states so the layout ends its
                    // spinner.
                    cancelLoading();
                    refreshLayout.finishRefresh(false);
                    refreshLayout.finishLoadmore(false);
                    if (currentPage > 1) {
                        currentPage--;
                    }
                }
            });
        }catch (Exception e){}
    }

    /**
     * ButterKnife routes clicks on each listed id here; the two continue views share one case.
     */
    @OnClick({R.id.all_relat, R.id.go_on, R.id.stuied_course, R.id.required_relat, R.id.choosed_relat,R.id.choose_type,R.id.cancel_go_on})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.stuied_course:
            case R.id.go_on:
                // the last studied course is only known once the data has loaded
                if (entityPublic == null) {
                    break;
                }
                Intent intent = new Intent(getActivity(), CourseDetailsActivity.class);
                intent.putExtra("courseId", entityPublic.getId());
                intent.putExtra("kpointId", entityPublic.getKpointId());
                intent.putExtra("from","go_on");
                startActivity(intent);
                break;
            case R.id.all_relat:
                // Clicking the tab that is already active returns early, so no refetch happens.
                if (course_type == 0) {
                    return;
                }
                // Switching tab: recolor the labels, move the marker, reset to page 1, clear the
                // grid and refetch with the new assignment type.
                course_type = 0;

                // The first color marks the selected tab; the other two labels get the second
                // color.
                all.setTextColor(Color.parseColor("#3BA6F6"));
                required.setTextColor(Color.parseColor("#444444"));
                choosed.setTextColor(Color.parseColor("#444444"));

                tag1.setVisibility(View.VISIBLE);
                tag2.setVisibility(View.GONE);
                tag3.setVisibility(View.GONE);
                currentPage = 1;
                courseList.clear();
                postCourseAdapter.notifyDataSetChanged();
                showLoading(getActivity());
                getCourseList();
                break;
            case R.id.required_relat:
                if (course_type == 1) return;

                // Same steps as the first tab, for the compulsory filter.
                course_type = 1;

                required.setTextColor(Color.parseColor("#3BA6F6"));
                choosed.setTextColor(Color.parseColor("#444444"));
                all.setTextColor(Color.parseColor("#444444"));

                tag2.setVisibility(View.VISIBLE);
                tag1.setVisibility(View.GONE);
                tag3.setVisibility(View.GONE);
                currentPage = 1;
                courseList.clear();
                postCourseAdapter.notifyDataSetChanged();
                showLoading(getActivity());
                getCourseList();
                break;
            case R.id.choosed_relat:
                if (course_type == 2) {
                    return;
                }
                // Same steps as the first tab, for the elective filter.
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
                showLoading(getActivity());
                getCourseList();
                break;
            case R.id.choose_type:
                showPopMenu();
                break;
            case R.id.cancel_go_on:
                // Slides the continue bar down and hides it; it comes back after a later getData
                // that has a named last course.
                goOnLinear.setAnimation(moveToViewBottom());
                goOnLinear.setVisibility(View.GONE);
                break;
        }
    }
    /**
     * Inflates the status menu, wires its items, then shows it as a drop-down under the type
     * selector, offset 20 downward.
     */
    private void showPopMenu(){
        View menuView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_menu, null);
        handleLogic(menuView);
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(getActivity())
                .setView(menuView)
                .create()
                .showAsDropDown(chooseType, 0, 20);
    }
    /**
     * 处理弹出显示内容、点击事件等逻辑
     *
     * @param contentView
     */
    private void handleLogic(View contentView) {
        // Shared listener for the three menu items: dismiss the menu, reset to page 1, set status
        // and label, then refetch only the grid; the summary keeps the status from its last
        // getData.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mCustomPopWindow != null) {
                    mCustomPopWindow.dissmiss();
                }
                // Reset before the switch so the refetch starts at page 1 and its response clears
                // the old list.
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

                    default:
                        break;
                }
            }
        };
        contentView.findViewById(R.id.menu1).setOnClickListener(listener);
        contentView.findViewById(R.id.menu2).setOnClickListener(listener);
        contentView.findViewById(R.id.menu3).setOnClickListener(listener);
    }
    /**
     * Builds a 0 to 180 degree turn about the view's centre, once; later calls return early.
     */
    private void buildShowArrowAnima() {
        if (showArrowAnima != null) {
            return;
        }
        showArrowAnima = new RotateAnimation(0.0f, 180.0f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        showArrowAnima.setDuration(450);
        showArrowAnima.setInterpolator(new AccelerateDecelerateInterpolator());
        // Keeps the arrow in its turned position after the animation ends.
        showArrowAnima.setFillAfter(true);
    }

    private void buildDismissArrowAnima() {
        if (dismissArrowAnima != null) {
            return;
        }
        // Reverse turn, 180 back to 0 degrees, with the same timing and pivot.
        dismissArrowAnima = new RotateAnimation(180.0f, 0.0f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        dismissArrowAnima.setDuration(450);
        dismissArrowAnima.setInterpolator(new AccelerateDecelerateInterpolator());
        dismissArrowAnima.setFillAfter(true);
    }

    /**
     * Turns the arrow, recolors the label and swaps the arrow's background; a null arrow skips all
     * of it.
     */
    private void startShowArrowAnima(ImageView arrow ,TextView textView) {
        if (arrow == null) {
            return;
        }
        // Clearing first restarts the rotation even if one is still running.
        arrow.clearAnimation();
        arrow.startAnimation(showArrowAnima);
        textView.setTextColor(getResources().getColor(R.color.col_3e83e5));
        arrow.setBackgroundResource(R.drawable.blue_down);
    }

    private void startDismissArrowAnima(ImageView arrow) {
        if (arrow == null) {
            return;
        }
        arrow.clearAnimation();
        arrow.startAnimation(dismissArrowAnima);
    }
    // Slides the view up from below its own height into its place on the Y axis
    public static TranslateAnimation moveToViewLocation() {

        TranslateAnimation moveAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF, 0F,
                Animation.RELATIVE_TO_SELF, 1F, Animation.RELATIVE_TO_SELF, 0F);
        // Half a second; each call returns a new animation object.
        moveAnimation.setDuration(500);


        return moveAnimation;
    }

    // Slides the view down out of its place by its own height on the Y axis
    public static TranslateAnimation moveToViewBottom() {

        TranslateAnimation moveAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF, 0F,
                Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF, 1F);
        // Half a second, matching the slide-in.
        moveAnimation.setDuration(500);


        return moveAnimation;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // After 2000 ms, clears the grid and reloads both the summary and page 1.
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
        // Load-more advances the page after 2000 ms and fetches only the grid, not the summary.
        refreshlayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                currentPage++;
                getCourseList();
            }
        }, 2000);
    }
}
