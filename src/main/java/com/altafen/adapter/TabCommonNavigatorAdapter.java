/*
 * Supplies the tab titles and the underline indicator for a MagicIndicator CommonNavigator tied to
 * a ViewPager. Each title is a SimplePagerTitleView with text taken from titleList, and tapping a
 * title switches the pager to that index. The indicator is a thin line in the main theme colour.
 */
package com.altafen.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.altafen.app.R;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class TabCommonNavigatorAdapter extends CommonNavigatorAdapter {
    private Context context;
    private List<String> titleList;
    private ViewPager viewPager;


    public TabCommonNavigatorAdapter(Context context, List<String> titleList, ViewPager viewPager) {
        this.context = context;
        this.titleList = titleList;
        this.viewPager = viewPager;
    }


    @Override
    public int getCount() {
        // A null list reports zero tabs instead of throwing.
        return titleList == null ? 0 : titleList.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
        // index is expected to lie within 0 to getCount() - 1, which keeps this lookup inside
        // titleList.
        simplePagerTitleView.setText(titleList.get(index));
        simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
        // Unselected titles use a fixed dark grey, while the selected title uses the same main
        // colour as the indicator line.
        simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.color_main));
        simplePagerTitleView.setTextSize(13);
        // index is final so the listener can capture it. Tapping a title selects the matching
        // pager page.
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(index);
            }
        });
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {

        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_WRAP_CONTENT sizes the line to the title's content rather than to the full tab
        // width.
        indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
        // The line is 3dp above the bottom and 2dp thick, both converted to pixels for the
        // device's screen density.
        indicator.setYOffset(UIUtil.dip2px(context, 3));
        indicator.setLineHeight(UIUtil.dip2px(context, 2));
        indicator.setColors(context.getResources().getColor(R.color.color_main));

        return indicator;
    }
}
