/*
 * Runs a course search screen with two modes: a history mode that lists past keywords from a local
 * SQLite records table, and a results mode that shows courses fetched from the server page by
 * page. Pressing Enter on a keyword or tapping a history row switches to results mode and calls
 * getCourseList. That call posts the keyword together with the shared subjectId, orderId, playType
 * and currentPage fields. The subject, play-type and order controls change those fields and
 * refetch from page 1, while pull-to-refresh and load-more reset or advance currentPage after a
 * two-second delay. The subject and order panels slide over the results behind a shared
 * translucent cover, and the select methods close one panel before opening the other.
 */
package com.altafen.app;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altafen.adapter.CourseListAdapter;
import com.altafen.adapter.CourseOneSubjectAdapter;
import com.altafen.adapter.CourseTwoSubjectAdapter;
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
import com.altafen.utils.RecordSQLiteHelper;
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
 * The activity itself is passed as the item-click, refresh and load-more listener in addListener,
 * and it receives those events through onItemClick, onRefresh and onLoadmore further down.
 */
public class HomeSearchActivity extends BaseActivity {
    @BindView(R.id.course_cover_image)
    ImageView courseCoverImage;
    @BindView(R.id.course_list_view)
    RecyclerView courseListView;
    @BindView(R.id.ed_group)
    EditText edGroup;
    @BindView(R.id.layout_history)
    LinearLayout layoutHistory;
    @BindView(R.id.clear_history)
    TextView clearHistory;
    @BindView(R.id.recycler_his)
    ListView recyclerHis;
    @BindView(R.id.layout_search_course)
    RelativeLayout layoutSearchCourse;
    @BindView(R.id.guan_jian_text)
    TextView GuanJianText;
    @BindView(R.id.cancel_img)
    ImageView cancelImg;
    @BindView(R.id.search_cancel)
    TextView searchCancel;
    @BindView(R.id.zuijin_search)
    LinearLayout zuijinSearch;
    @BindView(R.id.subject_title_text)
    TextView subjectTitleText;
    @BindView(R.id.subject_title_layout)
    LinearLayout subjectTitleLayout;
    @BindView(R.id.all_radio)
    RadioButton allRadio;
    @BindView(R.id.image_radio)
    RadioButton imageRadio;
    @BindView(R.id.mp3_radio)
    RadioButton mp3Radio;
    @BindView(R.id.video_radio)
    RadioButton videoRadio;
    @BindView(R.id.pdf_radio)
    RadioButton pdfRadio;
    @BindView(R.id.course_radio)
    RadioGroup courseRadio;
    @BindView(R.id.sort_linear)
    LinearLayout sortLinear;
    @BindView(R.id.order_title_text)
    TextView orderTitleText;
    @BindView(R.id.order_title_layout)
    LinearLayout orderTitleLayout;
    @BindView(R.id.radio1)
    RadioButton radio1;
    @BindView(R.id.radio2)
    RadioButton radio2;
    @BindView(R.id.radio3)
    RadioButton radio3;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.order_layout)
    LinearLayout orderLayout;
    @BindView(R.id.one_subject_list_view)
    RecyclerView oneSubjectListView;
    @BindView(R.id.two_subject_list_view)
    ListView twoSubjectListView;
    @BindView(R.id.subject_layout)
    LinearLayout subjectLayout;
    @BindView(R.id.view_image)
    View viewImage;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.none)
    TextView none;
    @BindView(R.id.null_text)
    TextView nullText;
    /**
     * The adapters keep references to these lists, so the lists are cleared and refilled in place
     * and each change is followed by notifyDataSetChanged.
     */
    private List<EntityPublic> courseList = new ArrayList<>();
    private List<EntityPublic> oneSubjectList = new ArrayList<>();
    private List<EntityPublic> twoSubjectList = new ArrayList<>();
    private CourseOneSubjectAdapter courseOneSubjectAdapter;
    private CourseTwoSubjectAdapter courseTwoSubjectAdapter;
    private CourseListAdapter courseListAdapter;

    /**
     * Starts at 0, which is also the id given to the synthetic all-courses entry, so the first
     * search and a choice of that entry send the same subjectId.
     */
    private int subjectId;
    private String subjectName;
    /**
     * Starts at 3, the same value the radio1 case checks for, so checking radio1 first does not
     * trigger a refetch.
     */
    private int orderId = 3;
    /**
     * One-based page index sent to the server. New filters reset it to 1, load-more increments it,
     * and failed requests roll it back.
     */
    private int currentPage = 1;
    /**
     * Sent as queryCourse.name. The cancel button sets it to an empty string, and the Enter key or
     * a history row sets it to a keyword.
     */
    private String searchContent;
    /**
     * Built at field initialisation with the activity as its context, and shared by the insert,
     * query and delete helpers.
     */
    private RecordSQLiteHelper helper = new RecordSQLiteHelper(this);
    /**
     * Holds the writable database only for the duration of one insert or delete, and is closed
     * right after each one.
     */
    private SQLiteDatabase db;
    /**
     * An empty string means all play types, and that value is also the early-return guard for the
     * all_radio case.
     */
    private String playType = "";
    /**
     * Suffix label used when a play type is picked; in this class it is only read.
     */
    private String statusName = "默认";
    /**
     * Prefix label that the order listener joins with its own suffix. The play-type listener
     * updates it, so the order title always shows the current type.
     */
    private String sortName = "全部";

    @Override
    protected int initContentView() {
        return R.layout.activity_home_search;
    }

    @Override
    protected void initComponent() {
        //课程列表适配器
        courseListAdapter = new CourseListAdapter(courseList, this);
        // A vertical LinearLayoutManager with nested scrolling turned off, so the list scrolls
        // with the surrounding refresh layout instead of on its own.
        LinearLayoutManager courseManager = new LinearLayoutManager(this);
        courseManager.setOrientation(OrientationHelper.VERTICAL);
        courseListView.setLayoutManager(courseManager);
        courseListView.setNestedScrollingEnabled(false);
        courseListView.addItemDecoration(new DividerItemDecoration(this, 1, R.drawable.group_divider,0));
        courseListView.setAdapter(courseListAdapter);
        //顶级课程分类适配器
        courseOneSubjectAdapter = new CourseOneSubjectAdapter(oneSubjectList, this);
        LinearLayoutManager oneSubjectManager = new LinearLayoutManager(this);
        oneSubjectManager.setOrientation(OrientationHelper.VERTICAL);
        oneSubjectListView.setLayoutManager(oneSubjectManager);
        oneSubjectListView.setNestedScrollingEnabled(false);
        oneSubjectListView.setAdapter(courseOneSubjectAdapter);
        //设置显示全部课程
        subjectName = "全部课程";

        // Shows the initial all-courses label before any subject has been chosen.
        subjectTitleText.setText(subjectName);
        //最近搜索的课程
        queryData("");
    }


    @Override
    protected void initData() {
        // Submits the search from the keyboard; only this listener and a history tap move the
        // screen into results mode.
        edGroup.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //判断按下的是回车键
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //隐藏输入法
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    //过滤空消息
                    if (TextUtils.isEmpty(edGroup.getText().toString())) {
                        // The emptiness check runs on the untrimmed text, so only a completely
                        // empty field is rejected here.
                        IToast.makeText(HomeSearchActivity.this, "输入框不能为空，请输入");
                    } else {
                        // Looks for an exact match on the trimmed keyword, so only keywords not
                        // yet stored are inserted; both branches then run the same search.
                        boolean result = hasData(edGroup.getText().toString().trim());
                        // Hides the empty-history notice that deleteData shows, because the screen
                        // is leaving history mode.
                        none.setVisibility(View.GONE);
                        if (!result) {
                            insertData(edGroup.getText().toString().trim());
                            // Rebuilds the history adapter so the new keyword appears at the top
                            // the next time history mode is shown.
                            queryData("");
                            // Stores the raw text, not the trimmed one, so the keyword sent to the
                            // server keeps any surrounding spaces while the history entry does
                            // not.
                            searchContent = edGroup.getText().toString();
                            GuanJianText.setText(searchContent);
                            layoutHistory.setVisibility(View.GONE);
                            layoutSearchCourse.setVisibility(View.VISIBLE);
                            edGroup.setVisibility(View.GONE);
                            GuanJianText.setVisibility(View.VISIBLE);
                            cancelImg.setVisibility(View.VISIBLE);
                            // Uses whatever subject, play type, order and page are currently set;
                            // nothing is reset here.
                            getCourseList();
                        } else {
                            searchContent = edGroup.getText().toString();
                            GuanJianText.setText(searchContent);
                            layoutHistory.setVisibility(View.GONE);
                            layoutSearchCourse.setVisibility(View.VISIBLE);
                            edGroup.setVisibility(View.GONE);
                            GuanJianText.setVisibility(View.VISIBLE);
                            cancelImg.setVisibility(View.VISIBLE);
                            getCourseList();

                        }


                    }
                }
                // Returning false lets the EditText handle the key as well, instead of consuming
                // it.
                return false;
            }
        });

        // Loads the top-level subjects once. Every successful response appends to oneSubjectList,
        // so calling this again would duplicate the entries.
        getOneSubject();
    }

    //插入数据库
    private void insertData(String tempName) {
        // Opens the database, inserts the row, then closes it; the value goes in as a bound
        // argument rather than being joined into the SQL.
        db = helper.getWritableDatabase();
        db.execSQL("insert into records(name) values(?)", new Object[]{tempName});
        db.close();
    }

    //模糊查询数据
    private void queryData(String tempName) {

        // Wraps the filter in wildcards, for example "java" becomes "%java%". The id is aliased to
        // _id because CursorAdapter requires a column with that name.
        Cursor cursor = helper.getReadableDatabase().rawQuery(
                "select id as _id,name from records where name like ? order by id desc ",
                new String[]{"%" + tempName + "%"});
        //创建adapter适配器对象
        adapter = new SimpleCursorAdapter(this,
                R.layout.item_search_course, cursor, new String[]{"name"}, new int[]{R.id.text1},
                CursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        //设置适配器
        recyclerHis.setAdapter(adapter);
        // A new adapter is created on every call, and the field keeps only the latest one.
        adapter.notifyDataSetChanged();

    }

    //查询数据库中是否存在相同的内容
    private boolean hasData(String tempName) {
        //从records表中查询name=tempName的记录
        Cursor cursor = helper.getReadableDatabase().rawQuery(
                "select id as _id,name from records where name =?", new String[]{tempName});
        //判断是否有下一个
        return cursor.moveToNext();
    }

    //搜索课程
    private void getCourseList() {
        try {
            // Page 1 replaces the results, so the list is cleared and the view refreshed before
            // the request; later pages are appended to what is already shown.
            if (currentPage == 1) {
                courseList.clear();
                courseListAdapter.notifyDataSetChanged();
            }
            Map<String, String> params = new HashMap<>();
            // The signed map returned by SignUtil is the one that gets filled and sent; the
            // original params map is only its input.
            Map<String, String> courseListParams = SignUtil.getInstance().addSign(params);
            //公开课
            courseListParams.put("sellType", "NOLIVE");
            // All of the filter state comes from shared fields, so callers set subjectId, orderId,
            // playType, currentPage and searchContent before calling this method.
            courseListParams.put("subjectId", String.valueOf(subjectId));
            courseListParams.put("order", String.valueOf(orderId));
            courseListParams.put("playType", playType);
            courseListParams.put("page.currentPage", String.valueOf(currentPage));
            courseListParams.put("queryCourse.name", searchContent);
            ILog.i(Address.COURSE_LIST + "?" + courseListParams + "---------------公开课");
            OkHttpUtils
                    .post()
                    .params(courseListParams)
                    .url(Address.COURSE_LIST)
                    .build()
                    .execute(new PublicEntityCallback(){
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            IToast.makeText(HomeSearchActivity.this, "获取数据失败，请重试");
                            refreshLayout.finishRefresh(false);
                            refreshLayout.finishLoadmore(false);
                            // Undoes the increment made by onLoadmore, so the next load-more asks
                            // for the same page again. For example, a failed request for page 3
                            // leaves currentPage at 2, and the next pull requests page 3 again.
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
                                    PageEntity pageEntity = response.getEntity().getPage();
                                    // Turns load-more off once the last page has arrived. For
                                    // example, currentPage 2 with totalPageSize 2 finishes
                                    // loading, while page 1 of 2 keeps it enabled.
                                    if (currentPage >= pageEntity.getTotalPageSize()) {
                                        refreshLayout.setLoadmoreFinished(true);
                                    } else {
                                        refreshLayout.setLoadmoreFinished(false);
                                    }
                                    // Only a null course list shows the empty text; a non-null
                                    // empty list keeps the list view visible.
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
                                    // A response that is not a success is handled like a network
                                    // error: both refresh states are marked failed, the page is
                                    // rolled back, and the empty text is shown.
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

    //获取顶级课程分类
    private void getOneSubject() {
        try {
            Map<String, String> subjectParams = new HashMap<>();
            Map<String, String> oneSubjectParams = SignUtil.getInstance().addSign(subjectParams);
            // A parentId of "0" asks the server for the top-level subjects.
            oneSubjectParams.put("parentId", "0");
            OkHttpUtils
                    .post()
                    .params(oneSubjectParams)
                    .url(Address.COURSE_SUBJECT_LIST)
                    .build()
                    .execute(new PublicListEntityCallback() {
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
                                    // Puts a synthetic all-courses entry with id 0 first, so
                                    // choosing it clears the subject filter back to the initial
                                    // state.
                                    EntityPublic allcourse = new EntityPublic();
                                    allcourse.setSubjectId(0);
                                    allcourse.setSubjectName("全部课程");
                                    oneSubjectList.add(allcourse);
                                    oneSubjectList.addAll(response.getEntity());
                                    courseOneSubjectAdapter.notifyDataSetChanged();
                                } else {
                                    IToast.makeText(HomeSearchActivity.this, response.getMessage());
                                }
                            } catch (Exception e) {

                            }
                        }
                    });
        } catch (Exception e) {

        }
    }

    //SetListener
    //顶级目录点击回调
    @Override
    protected void addListener() {
        // Choosing a subject stores its name and id, closes the panel, and starts an automatic
        // refresh; that refresh reaches onRefresh, which reloads from page 1 after the delay.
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
        //二级目录点击回调
        twoSubjectListView.setOnItemClickListener(this);
        recyclerHis.setOnItemClickListener(this);
        // Both refresh callbacks are handled by this activity in onRefresh and onLoadmore.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        //播放类型事件监听
        courseRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                try {
                    switch (checkedId) {
                        case R.id.all_radio:
                            if (playType.equals("")) {
                                return;
                            }
                            sortName = "全部";
                            // The title joins the new type label with statusName, while sortName
                            // keeps the type so the order listener can reuse it.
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
                        case R.id.video_radio:
                            if (playType.equals("VIDEO")) {
                                return;
                            }
                            sortName = "视频";
                            orderTitleText.setText("视频-" + statusName);
                            playType = "VIDEO";
                            break;
                        case R.id.pdf_radio:
                            if (playType.equals("PDF")) {
                                return;
                            }
                            sortName = "PDF";
                            orderTitleText.setText("PDF-" + statusName);
                            playType = "PDF";
                            break;
                    }
                    // Runs only when the type actually changed; the list is cleared here as well
                    // as in getCourseList.
                    currentPage = 1;
                    courseList.clear();
                    getCourseList();
                } catch (Exception e) {

                }
            }
        });
        //筛选状态事件监听
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                try {
                    hideOrderLayout();
                    switch (checkedId) {
                        case R.id.radio1:
                            if (orderId == 3) {
                                return;
                            }
                            // Joins the current type label with the order label. For example,
                            // sortName "音频" together with radio3 gives "音频-最新" and sets orderId to
                            // 2.
                            orderTitleText.setText(sortName + "-默认");
                            orderId = 3;
                            break;
                        case R.id.radio2:
                            if (orderId == 1) {
                                return;
                            }
                            orderTitleText.setText(sortName + "-热门");
                            orderId = 1;
                            break;
                        case R.id.radio3:
                            if (orderId == 2) {
                                return;
                            }
                            orderTitleText.setText(sortName + "-最新");
                            orderId = 2;
                            break;
                    }
                    currentPage = 1;
                    courseList.clear();
                    getCourseList();
                } catch (Exception e) {

                }
            }
        });
        //半透明背景点击事件
        courseCoverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both panels are checked independently, and each hide method also hides the
                // cover.
                if (subjectLayout.getVisibility() == View.VISIBLE) {
                    hideSubjectLayout();
                }
                if (orderLayout.getVisibility() == View.VISIBLE) {
                    hideOrderLayout();
                }
            }
        });
    }

    /**
     * Replaced with a new SimpleCursorAdapter on every queryData call.
     */
    private BaseAdapter adapter;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Only history rows are handled here; clicks on twoSubjectListView reach this method
            // but match no branch.
            if (parent.getId() == R.id.recycler_his) {
                layoutHistory.setVisibility(View.GONE);
                layoutSearchCourse.setVisibility(View.VISIBLE);
                // Reads the keyword from the row's text1 view, which SimpleCursorAdapter filled
                // from the name column.
                String keyword = ((TextView) view.findViewById(R.id.text1)).getText().toString();
                edGroup.setVisibility(View.GONE);
                GuanJianText.setVisibility(View.VISIBLE);
                cancelImg.setVisibility(View.VISIBLE);
                GuanJianText.setText(keyword);
                // Fills the hidden EditText as well so it stays in step with the shown keyword.
                // The keyword is not inserted again because it already comes from the history.
                edGroup.setText(keyword);
                searchContent = keyword;
                getCourseList();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Toggles the subject panel, closing the order panel first so the two never overlap.
     */
    @OnClick(R.id.subject_title_layout)
    public void selectSubject() {
        try {
            if (subjectLayout.getVisibility() == View.VISIBLE) {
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

    /**
     * Mirrors selectSubject for the order panel, closing the subject panel first.
     */
    @OnClick(R.id.order_title_layout)
    public void selectOrder() {
        try {
            if (orderLayout.getVisibility() == View.VISIBLE) {
                hideOrderLayout();
            } else {
                if (subjectLayout.getVisibility() == View.VISIBLE) {
                    hideSubjectLayout();
                }
                showOrderLayout();
            }
        } catch (Exception e) {

        }
    }

    //打开课程分类
    public void showSubjectLayout() {
        try {
            // Shows the panel together with the cover and highlights its title; the matching hide
            // method reverses all three.
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.push_out_show);
            subjectLayout.setAnimation(animation);
            subjectLayout.setVisibility(View.VISIBLE);
            courseCoverImage.setVisibility(View.VISIBLE);
            subjectTitleText.setTextColor(getResources().getColor(R.color.color_main));
        } catch (Exception e) {

        }
    }

    //关闭课程分类
    public void hideSubjectLayout() {
        try {
            // Also hides the shared cover, which assumes the order panel is not open at the same
            // time, as the select methods ensure.
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_close);
            subjectLayout.setAnimation(animation);
            subjectLayout.setVisibility(View.GONE);
            courseCoverImage.setVisibility(View.GONE);
            subjectTitleText.setTextColor(getResources().getColor(R.color.color_33));
        } catch (Exception e) {

        }
    }

    //打开筛选
    public void showOrderLayout() {
        try {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.push_out_show);
            orderLayout.setAnimation(animation);
            orderLayout.setVisibility(View.VISIBLE);
            courseCoverImage.setVisibility(View.VISIBLE);
            orderTitleText.setTextColor(getResources().getColor(R.color.color_main));
        } catch (Exception e) {

        }
    }

    //关闭筛选
    public void hideOrderLayout() {
        try {
            // Hides the cover and restores the title colour, the same as hideSubjectLayout does
            // for the subject panel.
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_close);
            orderLayout.setAnimation(animation);
            orderLayout.setVisibility(View.GONE);
            courseCoverImage.setVisibility(View.GONE);
            orderTitleText.setTextColor(getResources().getColor(R.color.color_33));
        } catch (Exception e) {

        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The field is used explicitly because the parameter has the same name. The reload starts
        // two seconds after the pull.
        this.refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A refresh always restarts from page 1; getCourseList then turns load-more back
                // on if more pages exist.
                currentPage = 1;
                courseList.clear();
                getCourseList();
            }
        }, 2000);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Here the parameter is used to reach the layout, and the next page is requested after the
        // same two-second delay.
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Increments before the request; the failure paths in getCourseList roll it back.
                currentPage++;
                getCourseList();
            }
        }, 2000);
    }


    @OnClick({R.id.cancel_img, R.id.clear_history, R.id.search_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Returns to history mode. It clears the keyword and resets the page so the next
            // search starts fresh, then reloads the history.
            case R.id.cancel_img:
                GuanJianText.setVisibility(View.GONE);
                cancelImg.setVisibility(View.GONE);
                edGroup.setVisibility(View.VISIBLE);
                layoutHistory.setVisibility(View.VISIBLE);
                layoutSearchCourse.setVisibility(View.GONE);
                searchContent="";
                currentPage = 1;
                edGroup.setText("");
                queryData("");
                break;
            case R.id.clear_history:
                // Deletes every record, then rebuilds the adapter so the now empty history is
                // shown.
                deleteData();
                queryData("");
                break;
            case R.id.search_cancel:
                // Closes the screen without changing the history or the search state.
                HomeSearchActivity.this.finish();
                break;
        }
    }

    //删除数据库记录的方法
    private void deleteData() {
        // Deletes all rows rather than a single keyword. The "none" notice it shows stays visible
        // until the next keyword is submitted.
        db = helper.getWritableDatabase();
        db.execSQL("delete from records");
        db.close();
        none.setVisibility(View.VISIBLE);
    }
}
