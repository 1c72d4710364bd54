/*
 * Shows the user's courses as three tabbed OpenCourseFragment pages (types 0, 1 and 2) and a bar
 * offering to continue the last studied course. initComponent builds the fragments, pager and tab
 * navigator, then posts a signed request whose response fills entityPublic and decides whether the
 * bar is visible. onclick reads that stored response to open CourseDetailsActivity at the last
 * course and lesson point. It also hides the bar with a slide, finishes the activity, or opens
 * ToChooseCourseActivity for a result.
 */
package com.altafen.course;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altafen.adapter.TabCommonNavigatorAdapter;
import com.altafen.adapter.ViewPagerAdapter;
import com.altafen.app.R;
import com.altafen.base.BaseActivity;
import com.altafen.entity.EntityPublic;
import com.altafen.entity.PublicEntity;
import com.altafen.entity.PublicEntityCallback;
import com.altafen.fragment.OpenCourseFragment;
import com.altafen.utils.Address;
import com.altafen.utils.ILog;
import com.altafen.utils.SignUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import okhttp3.Call;

/**
 * 公开课
 */

public class OpenCourseActivity extends BaseActivity {

    @BindView(R.id.right_layout)
    LinearLayout rightLayout;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.right_image)
    ImageView rightImage;
    @BindView(R.id.back_layout)
    LinearLayout backLayout;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.go_on_linear)
    LinearLayout goOnLinear;
    @BindView(R.id.stuied_course)
    TextView stuiedCourse;
    @BindView(R.id.go_on)
    TextView goOn;
    @BindView(R.id.cancel_go_on)
    LinearLayout cancelGoOn;

    private ViewPagerAdapter mViewPagerAdapter;
    /**
     * Tab labels by index; they must stay in the same order as the fragments added with types 0, 1
     * and 2, since the navigator and the pager get separate lists.
     */
    private String[] tabTitle = {"全部", "未完成", "已完成"};
    private List<Fragment> fragmentList;
    private CommonNavigator commonNavigator;
    /**
     * Created at declaration and used as the type 0 page; initComponent then reassigns it twice,
     * so afterwards it refers to the type 2 fragment.
     */
    OpenCourseFragment openCourseFragment = new OpenCourseFragment();
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.to_choose_course)
    TextView toChooseCourse;

    @Override
    protected int initContentView() {
        return R.layout.activity_open_course;
    }

    @Override
    protected void initComponent() {
        titleText.setText(R.string.my_choose_course);
        fragmentList = new ArrayList<>();
        openCourseFragment.setType(0);
        fragmentList.add(openCourseFragment);
        openCourseFragment = new OpenCourseFragment();
        openCourseFragment.setType(1);
        fragmentList.add(openCourseFragment);
        openCourseFragment = new OpenCourseFragment();
        openCourseFragment.setType(2);
        fragmentList.add(openCourseFragment);

        // The pager adapter receives the full list, so all three fragments stay reachable although
        // the field keeps only the last one.
        mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(mViewPagerAdapter);
        magicIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
        commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the three tabs across the indicator's width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(0.25F);
        commonNavigator.setAdapter(new TabCommonNavigatorAdapter(this, Arrays.asList(tabTitle), viewPager));
        magicIndicator.setNavigator(commonNavigator);
        // Binding forwards the pager's scroll and page changes to the indicator, so the
        // highlighted tab follows swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        // Runs after the views are set up because the response callback writes into stuiedCourse
        // and goOnLinear.
        getCourseList();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void addListener() {

    }

    private int currentPage = 1;

    private void getCourseList() {
        try {
            HashMap<String, String> map = new HashMap<>();
            Map<String, String> params = SignUtil.getInstance().addSign(map);
            // The request carries only the signing fields plus status 0; the log line prints the
            // full URL with its parameters.
            params.put("status", String.valueOf(0));
            ILog.i(Address.OPEN_COURSE + "?" + params + "--------------- 公开课");
            OkHttpUtils.post().params(params).url(Address.OPEN_COURSE).build().execute(new PublicEntityCallback() {
                @Override
                public void onResponse(PublicEntity response, int id) {
                    try {
                        if (response.isSuccess()) {
                            // Stored only on success; the go_on and stuied_course click handlers
                            // read the last course from it.
                            entityPublic = response.getEntity();
                            // The bar appears only when the last course has a name; its text joins
                            // the course name and lesson point name with a space, so "Algebra" and
                            // "Lesson 3" give "Algebra Lesson 3".
                            if (response.getEntity().getLastStudyCourse().getName() != null) {
                                stuiedCourse.setText(response.getEntity().getLastStudyCourse().getName() + " " +
                                        response.getEntity().getLastStudyCourse().getKpointName());
                                goOnLinear.setVisibility(View.VISIBLE);
                            } else {
                                goOnLinear.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) { }
                }

                @Override
                public void onError(Call call, Exception e, int id) { }
            });
        } catch (Exception e) {
        }
    }

    EntityPublic entityPublic;

    @OnClick({R.id.back_layout, R.id.cancel_go_on, R.id.go_on, R.id.stuied_course, R.id.to_choose_course})
    public void onclick(View view) {
        // One Intent serves every case; only the cases that start an activity set its class and
        // extras.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.cancel_go_on:
                goOnLinear.setAnimation(moveToViewBottom());
                goOnLinear.setVisibility(View.GONE);
                break;
            // go_on and stuied_course lead to the same screen with the same extras, with from set
            // to go_on in both.
            case R.id.go_on:
                intent.setClass(this, CourseDetailsActivity.class);
                intent.putExtra("courseId", entityPublic.getLastStudyCourse().getId());
                intent.putExtra("kpointId", entityPublic.getLastStudyCourse().getKpointId());
                intent.putExtra("from","go_on");
                startActivity(intent);
                break;
            case R.id.stuied_course:
                intent.setClass(this, CourseDetailsActivity.class);
                intent.putExtra("courseId", entityPublic.getLastStudyCourse().getId());
                intent.putExtra("kpointId", entityPublic.getLastStudyCourse().getKpointId());
                intent.putExtra("from","go_on");
                startActivity(intent);
                break;
            case R.id.to_choose_course:
                intent.setClass(this, ToChooseCourseActivity.class);
                // Opened for a result with request code 1, so any reply comes back through
                // onActivityResult with that code.
                startActivityForResult(intent, 1);
                break;
        }
    }

    /**
     * Builds a fresh animation on each call that moves a view down from its place by its own
     * height (Y from 0 to 1.0 relative to itself) over 500 ms, with no horizontal movement.
     */
    public static TranslateAnimation moveToViewBottom() {
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f);

        mHiddenAction.setDuration(500);
        return mHiddenAction;
    }
}
