/*
 * Lists courses in a two-column grid, fetched page by page from the OPEN_COURSE endpoint and
 * filtered by a status value that three tabs set to 0, 1 or 2. Each response appends its courses
 * to courseList and switches between the grid and the empty view. It also shows or hides a
 * continue-studying bar built from the last studied course. Refresh, load-more and tab changes
 * each reset or advance currentPage and then call getCourseList, whose failure paths step the page
 * back. The latest response entity is kept so the continue-studying views can open that course's
 * details.
 */
package com.altafen.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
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
import com.altafen.course.CourseDetailsActivity;
import com.altafen.course.ToChooseCourseActivity;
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

public class OpenCourseActivityFragment extends BaseFragment {

    @BindView(R.id.tag1)
    ImageView tag1;
    @BindView(R.id.tag2)
    ImageView tag2;
    @BindView(R.id.all_relat)
    RelativeLayout allRelat;
    @BindView(R.id.required_relat)
    RelativeLayout requiredRelat;
    @BindView(R.id.tag3)
    ImageView tag3;
    @BindView(R.id.choosed_relat)
    RelativeLayout choosedRelat;
    @BindView(R.id.to_choose_course)
    TextView toChooseCourse;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.none)
    LinearLayout none;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.stuied_course)
    TextView stuiedCourse;
    @BindView(R.id.all)
    TextView all;
    @BindView(R.id.required)
    TextView required;
    @BindView(R.id.choosed)
    TextView choosed;
    @BindView(R.id.go_on)
    TextView goOn;
    @BindView(R.id.cancel_go_on)
    LinearLayout cancelGoOn;
    @BindView(R.id.go_on_linear)
    LinearLayout goOnLinear;
    private PostCourseAdapter postCourseAdapter;
    /**
     * 1-based page sent as page.currentPage. Load-more increments it, and refresh and tab changes
     * reset it to 1.
     */
    private int currentPage = 1;
    /**
     * Sent as "status": onclick sets it to 0 for all_relat, 1 for required_relat and 2 for
     * choosed_relat.
     */
    private int course_type = 0;
    /**
     * Entity from the latest successful response. It stays null until the first success and is
     * read by the continue-studying clicks for the course id and kpoint id.
     */
    EntityPublic entityPublic;

    /**
     * Loading starts from initComponent instead, so nothing is done here.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initComponent() {
        // courseList is filled by its field initializer, so it already exists here even though it
        // is declared further down. The adapter shares this instance.
        postCourseAdapter = new PostCourseAdapter(courseList, getActivity());
        //动态设置布局,设置不嵌套
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerview.setLayoutManager(gridLayoutManager);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setAdapter(postCourseAdapter);
        //初始化数据，调接口
        getCourseList();
    }

    private void getCourseList() {

        try {
            HashMap<String, String> params = new HashMap<>();
            Map signedParams = SignUtil.getInstance().addSign(params);
            // status and page are put into the map returned by addSign, which is the map that gets
            // posted.
            signedParams.put("status", String.valueOf(course_type));
            signedParams.put("page.currentPage", String.valueOf(currentPage));
            // Logs the endpoint together with the full posted parameter map.
            ILog.i(Address.OPEN_COURSE + "?" + signedParams + "---------------" + " 公开课");
            OkHttpUtils
                    .post()
                    .params(signedParams)
                    .url(Address.OPEN_COURSE)
                    .build()
                    .execute(new PublicEntityCallback() {
                        @Override
                        public void onResponse(PublicEntity response, int id) {
                            try {
                                cancelLoading();
                                if (response.isSuccess()) {
                                    refreshLayout.finishRefresh(true);
                                    refreshLayout.finishLoadmore(true);
                                    PageEntity pageEntity = response.getEntity().getPage();
                                    // For example, currentPage 2 with totalPageSize 2 switches
                                    // load-more off, while page 1 of 2 leaves it on.
                                    if (currentPage >= pageEntity.getTotalPageSize()) {
                                        refreshLayout.setLoadmoreFinished(true);
                                    } else {
                                        refreshLayout.setLoadmoreFinished(false);
                                    }

                                    // Kept so that later clicks on the continue-studying views can
                                    // read the last studied course.
                                    entityPublic = response.getEntity();
                                    // Courses are appended, not replaced; every caller that starts
                                    // over clears courseList first.
                                    courseList.addAll(response.getEntity().getCourseList());
                                    postCourseAdapter.notifyDataSetChanged();
                                    // The grid and the empty placeholder are never visible
                                    // together. If page one of a tab returns no courses, only none
                                    // is shown.
                                    if (courseList.size() != 0) {
                                        recyclerview.setVisibility(View.VISIBLE);
                                        none.setVisibility(View.GONE);
                                    } else {
                                        recyclerview.setVisibility(View.GONE);
                                        none.setVisibility(View.VISIBLE);
                                    }
                                    //最近学习的课程
                                    if (response.getEntity().getLastStudyCourse().getName() != null) {
                                        stuiedCourse.setText(response.getEntity().getLastStudyCourse().getName() + " " + response.getEntity().getLastStudyCourse().getKpointName());
                                        goOnLinear.setVisibility(View.VISIBLE);
                                    } else {
                                        goOnLinear.setVisibility(View.GONE);
                                    }


                                } else {
                                    refreshLayout.finishRefresh(false);
                                    refreshLayout.finishLoadmore(false);
                                    // A failed page is handed back so the next load-more asks for
                                    // it again. For example, a failure on page 3 returns
                                    // currentPage to 2 and the next load-more requests 3. Page 1
                                    // is never decremented.
                                    if (currentPage > 1) {
                                        currentPage--;
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A network error closes the indicators as failed and rolls the page
                            // back, just as a server-side failure does.
                            cancelLoading();
                            refreshLayout.finishRefresh(false);
                            refreshLayout.finishLoadmore(false);
                            if (currentPage > 1) {
                                currentPage--;
                            }
                        }
                    });
        } catch (Exception e) {

        }

    }

    /**
     * Backing list shared with postCourseAdapter; each change to it is followed by
     * notifyDataSetChanged.
     */
    private List<EntityPublic> courseList = new ArrayList<>();

    @OnClick({R.id.stuied_course, R.id.to_choose_course, R.id.go_on, R.id.cancel_go_on, R.id.all_relat, R.id.required_relat, R.id.choosed_relat})
    public void onclick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.stuied_course://正在学习课程
                // Depends on entityPublic having been set by a successful response. The last
                // studied course's id and kpoint id go to CourseDetailsActivity, with from set to
                // go_on.
                intent.setClass(getActivity(), CourseDetailsActivity.class);
                intent.putExtra("courseId",entityPublic.getLastStudyCourse().getId());
                intent.putExtra("kpointId",entityPublic.getLastStudyCourse().getKpointId());
                intent.putExtra("from","go_on");
                startActivity(intent);
                break;
            case R.id.to_choose_course://去选课
                intent.setClass(getActivity(), ToChooseCourseActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.go_on://继续
                // Uses the same target and extras as tapping the course name, so both views resume
                // the same course.
                intent.setClass(getActivity(), CourseDetailsActivity.class);
                intent.putExtra("courseId",entityPublic.getLastStudyCourse().getId());
                intent.putExtra("kpointId",entityPublic.getLastStudyCourse().getKpointId());
                intent.putExtra("from","go_on");
                startActivity(intent);
                break;
            case R.id.cancel_go_on://取消
                // The slide-down animation is attached and the bar is then hidden. It stays hidden
                // until a later response with a named last course shows it again.
                goOnLinear.setAnimation(moveToViewBottom());
                goOnLinear.setVisibility(View.GONE);
                break;

            case R.id.all_relat://全部
                // Tapping the tab that is already selected returns early, so the same list is not
                // reloaded.
                if (course_type == 0) {
                    return;
                }
                course_type = 0;
                // Highlights this tab's label and marker and greys the other two. It then restarts
                // from page one with an emptied list and a loading dialog.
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
            case R.id.required_relat://必修
                // Same steps as the all tab, with status 1 and the second marker.
                if (course_type == 1) {
                    return;
                }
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
                showLoading(getActivity());
                getCourseList();
                break;
            case R.id.choosed_relat://选修
                // Same steps as the all tab, with status 2 and the third marker.
                if (course_type == 2) {
                    return;
                }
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
        }
    }

    /**
     * 从控件所在位置移动到控件的底部
     */
    public static TranslateAnimation moveToViewBottom() {
        // No horizontal movement; vertically the view moves from 0 to 1.0 times its own height, so
        // it slides down by exactly its height.
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        // The slide lasts 500 ms.
        mHiddenAction.setDuration(500);
        return mHiddenAction;
    }

    @Override
    protected void addListener() {
        // The fragment itself handles both gestures through the onRefresh and onLoadmore overrides
        // below.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Clearing happens inside the delayed task, 2000 ms after the gesture. The adapter is
        // notified right after clearing so it never shows removed items.
        this.refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                courseList.clear();
                postCourseAdapter.notifyDataSetChanged();
                currentPage = 1;
                getCourseList();
            }
        }, 2000);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The page advances before the request; if the request fails, getCourseList's
                // callbacks step it back.
                currentPage++;
                getCourseList();

            }
        }, 2000);
    }

    @Override
    protected int initContentView() {
        return R.layout.fragment_activity_open_course;
    }

}
