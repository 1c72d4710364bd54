/*
 * Shows a two-tab pager that lists either exams or questionnaires, chosen by the boolean "qa"
 * intent extra. initComponent creates one fragment per tab and gives each a type of 1 or 2 that
 * lines up with the tab labels 进行中 and 已结束. It then attaches the fragments to the pager and
 * connects the pager to a MagicIndicator tab strip through CommonNavigator and ViewPagerHelper.
 * The back area finishes the activity.
 */
package com.altafen.exam;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.altafen.adapter.TabCommonNavigatorAdapter;
import com.altafen.adapter.ViewPagerAdapter;
import com.altafen.app.R;
import com.altafen.base.BaseActivity;
import com.altafen.exam.fragment.ExamFragment;
import com.altafen.exam.fragment.QAFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * 我的考试 / 我的问卷（extra "qa" 为 true）：进行中、已结束两页
 */
public class ExamListActivity extends BaseActivity {

    @Override
    protected int initContentView() {
        return R.layout.activity_exam_list;
    }

    @Override
    protected void initComponent() {
        // A missing extra defaults to false, so exams are shown unless the caller sets qa to true,
        // as HomeFragment's questionnaire entry does.
        boolean qa = getIntent().getBooleanExtra("qa", false);
        ((TextView) findViewById(R.id.title_text)).setText(qa ? "我的问卷" : "我的考试");
        List<Fragment> fragmentList = new ArrayList<Fragment>();
        // Type 1 becomes the first page and type 2 the second, so the order of fragmentList must
        // match the order of the tab labels given to the navigator below.
        for (int type = 1; type <= 2; type++) {
            if (qa) {
                QAFragment qaFragment = new QAFragment();
                qaFragment.setType(type);
                fragmentList.add(qaFragment);
            } else {
                ExamFragment examFragment = new ExamFragment();
                examFragment.setType(type);
                fragmentList.add(examFragment);
            }
        }
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), fragmentList));
        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the two tabs evenly across the indicator width instead of letting
        // them scroll.
        commonNavigator.setAdjustMode(true);
        // The adapter is given the pager as well as the labels, so tapping a tab can switch the
        // page.
        commonNavigator.setAdapter(new TabCommonNavigatorAdapter(this, Arrays.asList("进行中", "已结束"), viewPager));
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator, so the highlight
        // follows swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void addListener() {
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
