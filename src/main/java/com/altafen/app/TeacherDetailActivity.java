/*
 * Shows one teacher's profile and a paged list of that teacher's courses, loaded by two signed
 * POST requests. initComponent reads the teacher id and star flag from the launching intent and
 * builds the list, adapter and RecyclerView; it must run before initData, whose course callback
 * writes into that list. initData fires the course request and the profile request, and each
 * callback fills its own views only when the response reports success. currentPage and
 * allcourse_list are shared between the course request and the refresh and load-more handlers:
 * refresh resets the page to 1 and empties the list, load-more advances the page, and a failed
 * request steps the page back.
 */
package com.altafen.app;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altafen.adapter.CourseListAdapter;
import com.altafen.base.BaseActivity;
import com.altafen.community.DividerItemDecoration;
import com.altafen.entity.EntityPublic;
import com.altafen.entity.PageEntity;
import com.altafen.entity.PublicEntity;
import com.altafen.entity.PublicEntityCallback;
import com.altafen.utils.Address;
import com.altafen.utils.GlideUtil;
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

public class TeacherDetailActivity extends BaseActivity {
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
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.teacher_name)
    TextView teacherName;
    @BindView(R.id.teacher_level)
    TextView teacherLevel;
    @BindView(R.id.introd)
    TextView introd;
    @BindView(R.id.text_view)
    TextView textView;
    @BindView(R.id.teacher_image)
    ImageView teacherImage;
    @BindView(R.id.teacherCourseNum)
    TextView teacherCourseNum;
    /**
     * Taken from the intent; if the extra is missing this stays null and is sent as the text
     * "null" because of the + "" concatenation.
     */
    private String teacherId;
    /**
     * 1-based page number sent as page.currentPage; changed by onRefresh, onLoadmore and the
     * failure paths of the course request.
     */
    private int currentPage = 1;
    /**
     * 0, which is also the default when the extra is missing, selects the first level label; any
     * other value selects the second.
     */
    private int isStar;

    @Override
    protected void initComponent() {
        getIntentMessage();
        backLayout.setVisibility(View.VISIBLE);
        titleText.setText("讲师详情");
        // Created once here; the adapter and the course callback both keep using this same
        // instance, and refresh clears it instead of replacing it.
        allcourse_list = new ArrayList<>();
        courseListAdapter = new CourseListAdapter(allcourse_list, this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(manager);
        listView.setNestedScrollingEnabled(false);
        listView.addItemDecoration(new DividerItemDecoration(this, 1, R.drawable.group_divider, 0));
        listView.setAdapter(courseListAdapter);
    }

    public void getIntentMessage() {
        teacherId = getIntent().getStringExtra("teacherId");
        isStar = getIntent().getIntExtra("isStar", 0);
    }

    @Override
    protected void initData() {
        getCourseList();
        getIntrod();
    }

    /**
     * Adapter over allcourse_list; every change to that list is followed by notifyDataSetChanged
     * so the RecyclerView redraws.
     */
    CourseListAdapter courseListAdapter;
    List<EntityPublic> allcourse_list;

    /**
     * 课程列表
     */
    public void getCourseList() {
        try {
            showLoading(this);
            Map<String, String> params = new HashMap<String, String>();
            // The sign parameters are added first; teacherId and the page number are then put into
            // the map that addSign returns.
            params = SignUtil.getInstance().addSign(params);
            params.put("teacherId", teacherId + "");
            params.put("page.currentPage", currentPage + "");
            ILog.i(Address.TEACHER_COURSE + "?" + params +"--------------- 讲师详情");
            OkHttpUtils
                    .post()
                    .params(params)
                    .url(Address.TEACHER_COURSE)
                    .build()
                    .execute(new PublicEntityCallback() {
                        @Override
                        public void onResponse(PublicEntity response, int id) {
                            try {
                                // Cleared at the start so the loading indicator goes away on both
                                // a successful and an unsuccessful response.
                                cancelLoading();
                                if (response.isSuccess()) {
                                    //隐藏线条和加载更多
                                    refreshLayout.finishRefresh(true);
                                    refreshLayout.finishLoadmore(true);
                                    PageEntity pageEntity = response.getEntity().getPage();
                                    // Example: with 3 total pages, pages 1 and 2 leave load-more
                                    // enabled, while page 3 or beyond marks it finished so no
                                    // further page is requested.
                                    if (currentPage >= pageEntity.getTotalPageSize()) {
                                        refreshLayout.setLoadmoreFinished(true);
                                    } else {
                                        refreshLayout.setLoadmoreFinished(false);
                                    }
                                    // Shows the server's total course count, not the number of
                                    // rows loaded so far.
                                    teacherCourseNum.setText(pageEntity.getTotalResultSize() + "");
                                    //直接加载基本数据
                                    allcourse_list.addAll(response.getEntity().getCourseList());
                                    courseListAdapter.notifyDataSetChanged();
                                } else {
                                    refreshLayout.finishRefresh(false);
                                    refreshLayout.finishLoadmore(false);
                                    // Undoes the increment made by onLoadmore so the next
                                    // load-more asks for the same page again; for example a failed
                                    // request for page 3 leaves currentPage at 2. Page 1 is never
                                    // stepped below 1.
                                    if (currentPage > 1) {
                                        currentPage--;
                                    }
                                    IToast.makeText(TeacherDetailActivity.this, response.getMessage());
                                }
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            cancelLoading();
                            refreshLayout.finishRefresh(false);
                            refreshLayout.finishLoadmore(false);
                            // Same rollback as the unsuccessful-response branch, applied when the
                            // request itself fails.
                            if (currentPage > 1) {
                                currentPage--;
                            }
                            IToast.makeText(TeacherDetailActivity.this, "获取数据失败，请重试");
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * 讲师简介
     */
    public void getIntrod() {
        try {
            Map<String, String> params = new HashMap<String, String>();
            // Same signing order as the course request, but no page number, since the profile is a
            // single record.
            params = SignUtil.getInstance().addSign(params);
            params.put("teacherId", teacherId + "");
            ILog.i(Address.TEACHER_INFO + "?" + params +"--------------- 讲师简介");
            OkHttpUtils
                    .post()
                    .params(params)
                    .url(Address.TEACHER_INFO)
                    .build()
                    .execute(new PublicEntityCallback() {
                        @Override
                        public void onResponse(PublicEntity response, int id) {
                            try {
                                if (response.isSuccess()) {
                                    // The level label comes from the intent's isStar value, not
                                    // from the response.
                                    if (isStar == 0) {
                                        teacherLevel.setText("高级讲师");
                                    } else {
                                        teacherLevel.setText("首席讲师");
                                    }
                                    String detail = response.getEntity().getTeacher().getCareer();
                                    // The career text is rendered as HTML through Html.fromHtml,
                                    // so markup in it shows as styling.
                                    textView.setText(Html.fromHtml(detail));
                                    // The picture path from the response is prefixed with
                                    // IMAGE_NET and loaded as a circular head image.
                                    GlideUtil.loadCircleHeadImage(TeacherDetailActivity.this, Address.IMAGE_NET + response.getEntity().getTeacher().getPicPath(), teacherImage);
                                    teacherName.setText(response.getEntity().getTeacher().getName());
                                    introd.setText(response.getEntity().getTeacher().getEducation());
                                } else {
                                    IToast.makeText(TeacherDetailActivity.this, response.getMessage());
                                }
                            } catch (Exception e) {
                            }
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
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_teacher_detail;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {

        // After a 2-second delay, currentPage returns to 1 and the list is emptied and redrawn
        // before initData refetches both the courses and the profile.
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                currentPage = 1;
                allcourse_list.clear();
                courseListAdapter.notifyDataSetChanged();
                //刷新
                initData();
            }
        }, 2000);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        refreshlayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Moves to the next page before fetching; if that request fails, the callbacks
                // step currentPage back. initData also fetches the profile again.
                currentPage++;
                //加载更多
                initData();
            }
        }, 2000);
    }

    /**
     * Only the back layout is routed here, and it closes the screen.
     */
    @OnClick(R.id.back_layout)
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
        }
    }
}
