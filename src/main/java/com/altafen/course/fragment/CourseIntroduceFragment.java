/*
 * Shows a course's title, its HTML description in a WebView, and its teachers, opening
 * TeacherDetailActivity when a teacher is tapped. initComponent prepares the teacher adapter and
 * the WebView settings; initData fills them from the "entity" argument. The resume and pause
 * callbacks are forwarded to the WebView.
 */
package com.altafen.course.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.altafen.adapter.TeacherListAdapter;
import com.altafen.app.R;
import com.altafen.app.TeacherDetailActivity;
import com.altafen.base.BaseFragment;
import com.altafen.entity.EntityPublic;
import com.altafen.widget.NoScrollListView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.List;

public class CourseIntroduceFragment extends BaseFragment {

    @BindView(R.id.none)
    TextView None;
    @BindView(R.id.course_buy_btn)
    Button course_buy_btn;                //购买按钮
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.teacher_list_view)
     NoScrollListView teacherListView;
    @BindView(R.id.buy_layout)
    LinearLayout buy_layout;       //购买布局
    @BindView(R.id.course_title)
    TextView courseTitle;      //课程标题

    private EntityPublic entityPublic;
    private List<EntityPublic> teacherList;
    private TeacherListAdapter teacherListAdapter;
    private int courseId;

    @Override
    protected int initContentView() {
        return R.layout.fragment_course_introduce;
    }

    @Override
    protected void initComponent() {
        // The adapter is given teacherList, which initData fills afterwards with addAll.
        teacherList = new ArrayList<>();
        teacherListAdapter = new TeacherListAdapter(getActivity(), teacherList);
        teacherListView.setAdapter(teacherListAdapter);

        webView.getSettings().setSupportZoom(false); // 是否可以缩放，默认true
        webView.getSettings().setBuiltInZoomControls(false); // 是否显示缩放按钮，默认false
        webView.getSettings().setDisplayZoomControls(true); // 设置在缩放时，是否显示内置变焦 默认为true
        webView.getSettings().setBlockNetworkImage(false); // 不阻止加载网络图片
        webView.getSettings().setLoadsImagesAutomatically(true); // 自动加载图片
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // Links open inside this same WebView: the client loads the URL itself and returns true.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }


        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @Override
    protected void initData() {
        // Any exception stops the remaining steps silently, leaving later views unfilled.
        try {
            entityPublic = (EntityPublic) getArguments().getSerializable("entity");
            if (entityPublic == null)
                return;
            courseTitle.setText(entityPublic.getCourse().getName());
            courseId = entityPublic.getCourse().getId();
            // With a null base URL, the description HTML has no base against which relative links
            // resolve.
            webView.loadDataWithBaseURL(null, entityPublic.getCourse().getContext(), "text/html", "utf-8", null);
            teacherList.addAll(entityPublic.getCourse().getTeacherList());
            teacherListAdapter.notifyDataSetChanged();
            // An empty teacher list shows the None text in place of the list.
            if (teacherList.size() == 0) {
                None.setVisibility(View.VISIBLE);
                teacherListView.setVisibility(View.GONE);
            } else {
                None.setVisibility(View.GONE);
                teacherListView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void addListener() {
        // The fragment itself receives taps through its onItemClick override.
        teacherListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            Intent intent = new Intent();
            intent.setClass(getActivity(), TeacherDetailActivity.class);
            // The position indexes the course's own teacher list, which has the same order as the
            // teacherList copy; the id is sent as a string.
            intent.putExtra("teacherId", entityPublic.getCourse().getTeacherList().get(position).getId() + "");
            intent.putExtra("isStar", entityPublic.getCourse().getTeacherList().get(position).getIsStar());
            startActivity(intent);
        } catch (Exception e) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
        // JavaScript is switched on each time the fragment resumes.
        webView.getSettings().setJavaScriptEnabled(true); //设置webview支持javascript脚本
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing the WebView with the fragment stops its activity while the fragment is in the
        // background.
        webView.onPause();
        webView.getSettings().setLightTouchEnabled(false);
    }
}
