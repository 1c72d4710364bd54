/*
 * Builds a tabbed news screen whose tabs come from the server. initComponent sets the title, shows
 * a loading dialog and requests the category list. On success the categories are appended to list
 * and their names collected into a title array. initTop then builds one fragment per category,
 * attaches them to the ViewPager and links the MagicIndicator tab bar to it. list must be filled
 * before initTop runs: the fragments come from list while the titles come from the array, and both
 * are taken from the same subject list, so on the first fetch they line up one to one.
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
import com.altafen.entity.EntityPublic;
import com.altafen.entity.PublicEntity;
import com.altafen.entity.PublicEntityCallback;
import com.altafen.fragment.AdviceFragment;
import com.altafen.fragment.InformationChildFragment;
import com.altafen.utils.Address;
import com.altafen.utils.ILog;
import com.altafen.utils.IToast;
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

public class InformationActivity extends BaseActivity {
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.right_image)
    ImageView rightImage;
    @BindView(R.id.back_layout)
    LinearLayout backLayout;
    @BindView(R.id.right_layout)
    LinearLayout rightLayout;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Filled from the category response and read by initTop, so its order sets the order of the
     * pages.
     */
    List<EntityPublic> list;
    AdviceFragment adviceFragment;
    /**
     * Each field holds only the last fragment of its kind created in initTop; the pager uses
     * fragmentList instead.
     */
    InformationChildFragment informationChildFragment;
    private List<Fragment> fragmentList;
    private CommonNavigator commonNavigator;
    private ViewPagerAdapter mViewPagerAdapter;

    @Override
    protected void initData() {

    }

    @Override
    protected int initContentView() {
        return R.layout.activity_more_infor;
    }

    @Override
    protected void initComponent() {
        titleText.setText("企业新闻");
        list = new ArrayList<>();

        showLoading(this);
        getInfortype();
    }

    private void getInfortype() {
        try {
            HashMap<String, String> params = new HashMap<>();
            Map<String, String> signedParams = SignUtil.getInstance().addSign(params);
            ILog.i(Address.INFOR_TYPE + "?" +signedParams +"--------------- 资讯类型");
            OkHttpUtils.post().params(signedParams).url(Address.INFOR_TYPE).build().execute(new PublicEntityCallback() {
                @Override
                public void onResponse(PublicEntity publicEntity, int i) {
                    try {
                        // The dialog is dismissed before the result is checked, so it closes on
                        // both the success and the failure branch.
                        cancelLoading();
                        if (publicEntity.isSuccess()) {
                            list.addAll(publicEntity.getEntity().getSubjectList());
                            // The title array is sized to the category count, so three categories
                            // give three tab titles at indexes 0 to 2, matching the three
                            // fragments.
                            String[] s = new String[publicEntity.getEntity().getSubjectList().size()];
                            for (int j = 0; j < publicEntity.getEntity().getSubjectList().size(); j++) {
                                s[j] = publicEntity.getEntity().getSubjectList().get(j).getName();
                            }
                            // Any exception thrown while building the tabs is caught by the
                            // surrounding try, so the screen stays without tabs and shows no
                            // message.
                            initTop(s);
                        } else {
                            IToast.makeText(InformationActivity.this, publicEntity.getMessage());
                        }
                        cancelLoading();
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onError(Call call, Exception e, int i) {
                    // On a network error the dialog is closed and a fixed retry message is shown,
                    // and no tabs are built.
                    cancelLoading();
                    IToast.makeText(InformationActivity.this, "获取数据失败，请重试");
                }
            });
        } catch (Exception e) {

        }
    }

    public void initTop(String[] s) {
        fragmentList = new ArrayList<>();
        for (int j = 0; j < list.size(); j++) {
            // A category whose name equals this exact literal gets an AdviceFragment, and every
            // other category gets an InformationChildFragment; either way the fragment receives
            // the category id through setType.
            if (list.get(j).getName().equals("公告")) {
                adviceFragment = new AdviceFragment();
                adviceFragment.setType(list.get(j).getId());
                fragmentList.add(adviceFragment);
            } else {
                informationChildFragment = new InformationChildFragment();
                informationChildFragment.setType(list.get(j).getId());
                fragmentList.add(informationChildFragment);
            }
        }
        // Uses the activity's fragment manager, so the pages belong to this activity.
        mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(mViewPagerAdapter);
        magicIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
        commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the tabs across the bar's width instead of letting it scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(0.25f);
        // The titles and the pager are passed in so the navigator adapter can label the tabs and
        // respond to taps on them.
        commonNavigator.setAdapter(new TabCommonNavigatorAdapter(this, Arrays.asList(s),viewPager));
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and page-change events to the indicator so the tab highlight
        // follows swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);

    }

    @OnClick(R.id.back_layout)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void addListener() {

    }
}
