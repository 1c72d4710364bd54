/*
 * Builds a three-tab screen whose pages are separate SignUpZhuanTiFragment instances set to types
 * 0, 1 and 2. The fragments reach a ViewPager through ViewPagerAdapter, and a MagicIndicator
 * driven by a CommonNavigator draws the titles from tabTitle. ViewPagerHelper then ties the
 * indicator to the pager so that swiping moves the indicator. The back layout closes the screen.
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
import com.altafen.fragment.SignUpZhuanTiFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class ZhuangTiSignUpActivity extends BaseActivity {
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
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    private List<Fragment> fragmentList;
    private ViewPagerAdapter mViewPagerAdapter;
    /**
     * Reused as a temporary while the list is built; after initComponent it refers only to the
     * type 2 fragment.
     */
    SignUpZhuanTiFragment signUpZhuanTiFragment;
    private CommonNavigator commonNavigator;
    /**
     * The order must match the fragment types: index 0 titles the type 0 fragment, index 1 the
     * type 1 fragment, and so on.
     */
    String[] tabTitle = new String[]{"进行中","已结束","已报名"};
    @Override
    protected void initComponent() {
        titleText.setText("培训报名");
        fragmentList = new ArrayList<Fragment>();
        signUpZhuanTiFragment=new SignUpZhuanTiFragment();
        signUpZhuanTiFragment.setType(0);
        fragmentList.add(signUpZhuanTiFragment);
        signUpZhuanTiFragment=new SignUpZhuanTiFragment();
        signUpZhuanTiFragment.setType(1);
        fragmentList.add(signUpZhuanTiFragment);
        signUpZhuanTiFragment=new SignUpZhuanTiFragment();
        signUpZhuanTiFragment.setType(2);
        fragmentList.add(signUpZhuanTiFragment);
        // The adapter receives the list in insertion order, so pager position equals fragment
        // type.
        mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(mViewPagerAdapter);
        magicIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
        commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the three tabs evenly across the width instead of laying them out as
        // a scrolling strip.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(0.25f);
        // The adapter also gets the ViewPager, so tapping a title can switch the page.
        commonNavigator.setAdapter(new TabCommonNavigatorAdapter(this, Arrays.asList(tabTitle),viewPager));
        magicIndicator.setNavigator(commonNavigator);
        // Called after the navigator is attached, so page scroll and selection events from the
        // pager reach a ready indicator.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void addListener() {

    }

    @Override
    protected int initContentView() {
        return R.layout.activity_zhuang_ti_sign_up;
    }
    /**
     * Back clicks close the screen; no view is passed because only one id is bound.
     */
    @OnClick(R.id.back_layout)
    public void onViewClicked() {
        finish();
    }
}
