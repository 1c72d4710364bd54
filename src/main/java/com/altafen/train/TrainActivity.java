/*
 * Shows a three-tab task list whose pages are fragments, with a back button and a dropdown that
 * filters all three pages by category. initComponent builds the fragments and hands them to the
 * pager adapter in the same order as tabTitle. It then binds a MagicIndicator navigator to that
 * pager, so the tabs follow the pages. Picking an item in the popup from showPopMenu sets the same
 * type number on every fragment, asks each one to reload through shuaxin, and updates the label
 * beside the dropdown.
 */
package com.altafen.train;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altafen.adapter.TabCommonNavigatorAdapter;
import com.altafen.adapter.ViewPagerAdapter;
import com.altafen.app.R;
import com.altafen.base.BaseActivity;
import com.altafen.train.fragment.TrainChildFragment;
import com.altafen.train.fragment.TrainChildFragment1;
import com.altafen.train.fragment.TrainChildFragment2;
import com.altafen.utils.CustomPopWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * 我的任务页面
 */
public class TrainActivity extends BaseActivity {
    @BindView(R.id.back_layout)
    LinearLayout backLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.right_image)
    ImageView rightImage;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.right_layout)
    LinearLayout rightLayout;
    /**
     * Adapter over fragmentList, created once in initComponent.
     */
    private ViewPagerAdapter mViewPagerAdapter;
    /**
     * 导航页面集合
     */
    private List<Fragment> fragmentList;

    private CommonNavigator commonNavigator;
    /**
     * Tab labels, where index i labels the i-th fragment added to fragmentList, so the array and
     * the list must keep the same order and length.
     */
    private String[] tabTitle = {"待完成", "已完成", "已逾期"};

    @Override
    protected int initContentView() {
        return R.layout.fragment_train;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initComponent() {
        try {
            titleText.setText(R.string.my_task);

            // Each fragment is also kept in its own field, because the filter menu calls setType
            // and shuaxin on each of them directly.
            fragmentList = new ArrayList<>();
            trainChildFragment = new TrainChildFragment();
            fragmentList.add(trainChildFragment);
            trainChildFragment1 = new TrainChildFragment1();
            fragmentList.add(trainChildFragment1);
            trainChildFragment2 = new TrainChildFragment2();
            fragmentList.add(trainChildFragment2);
            mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragmentList);
            viewPager.setAdapter(mViewPagerAdapter);

            // Sets the tab strip background to white.
            magicIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
            commonNavigator = new CommonNavigator(this);
            // Adjust mode spreads the three tabs across the indicator's width instead of letting
            // them scroll.
            commonNavigator.setAdjustMode(true);
            commonNavigator.setScrollPivotX(0.25f);
            TabCommonNavigatorAdapter commonNavigatorAdapter = new TabCommonNavigatorAdapter(this, Arrays.<String>asList(tabTitle), viewPager);

            commonNavigator.setAdapter(commonNavigatorAdapter);
            magicIndicator.setNavigator(commonNavigator);
            // Forwards the pager's scroll and page changes to the indicator, so its highlight
            // follows swipes.
            ViewPagerHelper.bind(magicIndicator, viewPager);
        } catch (Exception e) {
        }
    }

    /**
     * Set in initComponent. The popup listener dereferences all three, so they must exist before a
     * filter item is tapped.
     */
    TrainChildFragment trainChildFragment;
    TrainChildFragment1 trainChildFragment1;
    TrainChildFragment2 trainChildFragment2;

    @Override
    protected void addListener() {

    }

    /**
     * Both ids are wired to this method by the binding class; any other id falls through the
     * switch with no effect.
     */
    @OnClick({R.id.back_layout,R.id.choose_type})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                this.finish();
                break;
            case R.id.choose_type:
                showPopMenu();
                break;
        }
    }
    @BindView(R.id.choose_type)
    LinearLayout chooseType;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.down)
    ImageView down;

    /**
     * Holds the popup shown last, so a menu tap can dismiss it; it is replaced on every
     * showPopMenu call.
     */
    private CustomPopWindow mCustomPopWindow;

    private void showPopMenu() {
        //创建并显示popWindow
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_task_menu, null);
        // The listeners are attached before the popup exists. They read mCustomPopWindow only when
        // tapped, by which time the assignment below has happened.
        handleLogic(contentView);
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .create()
                .showAsDropDown(type, -22, -20);
    }

    private void handleLogic(View contentView) {
        // One listener serves all five menu items and tells them apart by view id.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, so the popup closes whichever item was picked.
                if (mCustomPopWindow != null) {
                    mCustomPopWindow.dissmiss();
                }
                switch (v.getId()) {
                    // Items map to type numbers 0 to 4 in order. For example, menu3 sets 2 on
                    // every page, reloads each one and shows that item's label in type.
                    case R.id.menu1:
                        // All three setType calls happen before any shuaxin, so every page reloads
                        // with the new type.
                        trainChildFragment.setType(0);
                        trainChildFragment1.setType(0);
                        trainChildFragment2.setType(0);
                        trainChildFragment.shuaxin();
                        trainChildFragment1.shuaxin();
                        trainChildFragment2.shuaxin();
                        type.setText("全部");
                        break;
                    case R.id.menu2:
                        trainChildFragment.setType(1);
                        trainChildFragment1.setType(1);
                        trainChildFragment2.setType(1);
                        trainChildFragment.shuaxin();
                        trainChildFragment1.shuaxin();
                        trainChildFragment2.shuaxin();
                        type.setText("任务");
                        break;
                    case R.id.menu3:
                        trainChildFragment.setType(2);
                        trainChildFragment1.setType(2);
                        trainChildFragment2.setType(2);
                        trainChildFragment.shuaxin();
                        trainChildFragment1.shuaxin();
                        trainChildFragment2.shuaxin();
                        type.setText("考试");
                        break;
                    case R.id.menu4:
                        trainChildFragment.setType(3);
                        trainChildFragment1.setType(3);
                        trainChildFragment2.setType(3);
                        trainChildFragment.shuaxin();
                        trainChildFragment1.shuaxin();
                        trainChildFragment2.shuaxin();
                        type.setText("调研");
                        break;
                    case R.id.menu5:
                        trainChildFragment.setType(4);
                        trainChildFragment1.setType(4);
                        trainChildFragment2.setType(4);
                        trainChildFragment.shuaxin();
                        trainChildFragment1.shuaxin();
                        trainChildFragment2.shuaxin();
                        type.setText("直播");
                        break;
                    default:
                        break;
                }
            }
        };
        contentView.findViewById(R.id.menu1).setOnClickListener(listener);
        contentView.findViewById(R.id.menu2).setOnClickListener(listener);
        contentView.findViewById(R.id.menu3).setOnClickListener(listener);
        contentView.findViewById(R.id.menu4).setOnClickListener(listener);
        contentView.findViewById(R.id.menu5).setOnClickListener(listener);
    }
}
