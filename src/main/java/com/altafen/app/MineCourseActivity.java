/*
 * Shows the user's courses as three swipeable fragment pages with a tab indicator above them.
 * initComponent builds the fragments in a fixed order, places them behind a ViewPagerAdapter, and
 * gives the matching tab titles to a CommonNavigator. ViewPagerHelper.bind keeps the indicator in
 * step with the pager. Tab titles are matched to pages by index, so the order of the titles and
 * the order of the fragments must agree.
 */
package com.altafen.app;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altafen.adapter.TabCommonNavigatorAdapter;
import com.altafen.adapter.ViewPagerAdapter;
import com.altafen.base.BaseActivity;
import com.altafen.fragment.OpenCourseActivityFragment;
import com.altafen.fragment.PostCourseActivityFragment;
import com.altafen.fragment.RequiredChildFragment;
import com.altafen.utils.CustomPopWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class MineCourseActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    ViewPager viewPager;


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

    private ViewPagerAdapter mViewPagerAdapter;
    private List<Fragment> fragmentList;
    private CustomPopWindow mCustomPopWindow;
    OpenCourseActivityFragment openCourseFragment;
    PostCourseActivityFragment postCourseActivityFragment;
    RequiredChildFragment requiredChildFragment;

    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;

    private CommonNavigator commonNavigator;
    /**
     * The title at index i labels page i of fragmentList; the array and the list must keep the
     * same length.
     */
    private String[] tabTitle ={"公开课","岗位课","必修课"};

    @Override
    protected int initContentView() {
        return R.layout.activity_mine_course;
    }

    @Override
    protected void initComponent() {
        titleText.setText(R.string.my_course);

        fragmentList = new ArrayList<>();
        openCourseFragment = new OpenCourseActivityFragment();
        fragmentList.add(openCourseFragment);
        postCourseActivityFragment = new PostCourseActivityFragment();
        fragmentList.add(postCourseActivityFragment);
        requiredChildFragment = new RequiredChildFragment();
        // The type is set before the fragment is handed to the adapter.
        requiredChildFragment.setType(0);
        fragmentList.add(requiredChildFragment);

        mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(mViewPagerAdapter);
        // The limit equals the page count (3), so every page stays alive while swiping and none is
        // rebuilt.
        viewPager.setOffscreenPageLimit(fragmentList.size());


        magicIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
        commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);//设置等标题宽度，左右平衡
        commonNavigator.setScrollPivotX(0.25f);
        // The navigator adapter receives the same viewPager, so tapping a tab can switch to the
        // matching page.
        commonNavigator.setAdapter(new TabCommonNavigatorAdapter(this, Arrays.asList(tabTitle), viewPager));
        magicIndicator.setNavigator(commonNavigator);

        // Without this bind, the indicator would not follow swipes or other page changes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void addListener() {

    }

    /**
     * Tapping the back layout closes the activity.
     */
    @OnClick(R.id.back_layout)
    public void onViewClicked() {
        finish();

    }
}
