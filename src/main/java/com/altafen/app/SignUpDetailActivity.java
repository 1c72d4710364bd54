/*
 * Shows one training plan's sign-up details and lets the user sign up for it or cancel a sign-up
 * that is still under review. initComponent resolves the plan id and builds three tab pages whose
 * order matches the tab titles. onResume fetches the plan from the server each time the screen
 * comes to the front. The response fills the header views, sets the sign-up button's label and
 * clickability from the plan status, and hands the same entity to all three pages. SignUp and
 * CancelSignUp post the same plan id to their own endpoints and close the screen when the server
 * reports success.
 */
package com.altafen.app;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altafen.adapter.TabCommonNavigatorAdapter;
import com.altafen.adapter.ViewPagerAdapter;
import com.altafen.base.BaseActivity;
import com.altafen.base.DemoApplication;
import com.altafen.entity.EntitySignUpPublic;
import com.altafen.entity.SignUpCallBack;
import com.altafen.entity.SignUpEntity;
import com.altafen.fragment.SignUpMaterialsFragment;
import com.altafen.fragment.SignUpMissionFragment;
import com.altafen.fragment.SignUpProfileFragment;
import com.altafen.utils.Address;
import com.altafen.utils.GlideUtil;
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

/**
 * 报名详情
 */
public class SignUpDetailActivity extends BaseActivity {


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
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.course_pic)
    ImageView coursePic;
    @BindView(R.id.course_count)
    TextView courseCount;
    @BindView(R.id.exam_count)
    TextView examCount;
    @BindView(R.id.juan_count)
    TextView juanCount;
    @BindView(R.id.sign_up)
    TextView signUp;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.count)
    TextView count;
    @BindView(R.id.all_count)
    TextView allCount;
    @BindView(R.id.cancel_sign_up)
    TextView cancelSignUp;
    @BindView(R.id.sign_up_linear)
    LinearLayout signUpLinear;
    /**
     * Plan status; it starts from the intent extra and is replaced by the server's value once the
     * details arrive.
     */
    private int status;

    private ViewPagerAdapter mViewPagerAdapter;
    /**
     * Titles are positional: index 0 labels the profile page, 1 the mission page and 2 the
     * materials page, so reorder this array and fragmentList together.
     */
    private String[] tabTitle = {"培训简介", "培训任务", "培训资料"};
    private CommonNavigator commonNavigator;
    //Fragment列表容器
    private List<Fragment> fragmentList;
    private SignUpProfileFragment signUpProfileFragment;
    private SignUpMissionFragment signUpMissionFragment;
    private SignUpMaterialsFragment signUpMaterialsFragment;
    /**
     * Plan id sent as planId in every request this screen makes.
     */
    private int planId;


    @Override
    protected int initContentView() {
        return R.layout.activity_sign_up_detail;
    }


    @Override
    protected void initComponent() {
        titleText.setText("报名详情");
        // An id of 0 is treated as absent; for example, if the screen is started without an "id"
        // extra, the plan id comes from the stored "xs_id" value instead.
        planId = getIntent().getIntExtra("id", 0);
        if (planId == 0) {
            planId = DemoApplication.getInstance().iSharedPreferences.getInt("xs_id");
        }
        status = getIntent().getIntExtra("status", 0);
        fragmentList = new ArrayList<>();
        signUpMissionFragment = new SignUpMissionFragment();
        signUpMaterialsFragment = new SignUpMaterialsFragment();
        signUpProfileFragment = new SignUpProfileFragment();
        // Added in the same order as tabTitle so that each tab opens the matching page.
        fragmentList.add(signUpProfileFragment);
        fragmentList.add(signUpMissionFragment);
        fragmentList.add(signUpMaterialsFragment);
        magicIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
        commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the three tabs across the indicator's width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(0.25f);
        // The adapter receives the pager so that tapping a tab can move the pager to that page.
        commonNavigator.setAdapter(new TabCommonNavigatorAdapter(this, Arrays.asList(tabTitle), viewPager));
        magicIndicator.setNavigator(commonNavigator);
        mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(mViewPagerAdapter);
        // 设置ViewPager最大缓存的页面个数
        viewPager.setOffscreenPageLimit(fragmentList.size());
        // Keeps the indicator's highlight in step with the pager's swipes and page changes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching here, rather than once in initData, reloads the status and counts whenever
        // the user returns to this screen.
        getDetailData();
        showLoading(this);
    }

    private void getDetailData() {
        try {
            HashMap<String, String> params = new HashMap<>();
            // The signed parameters come from SignUtil, and the plan id is then added alongside
            // them.
            Map<String, String> paramsPacket = SignUtil.getInstance().addSign(params);
            paramsPacket.put("planId", String.valueOf(planId));
            ILog.i(Address.SIGNUP_DETAIL + "?" + paramsPacket + "--------------- 报名详情");
            OkHttpUtils.post()
                    .params(paramsPacket)
                    .url(Address.SIGNUP_DETAIL)
                    .build()
                    .execute(new SignUpCallBack() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // On failure the spinner is cleared and the user is asked to retry;
                            // the views keep whatever they last showed.
                            cancelLoading();
                            IToast.makeText(SignUpDetailActivity.this, "获取数据失败，请重试");
                        }

                        @Override
                        public void onResponse(SignUpEntity response, int id) {
                            try {
                                cancelLoading();
                                if (response.isSuccess()) {
                                    // Stores the latest plan details on the activity.
                                    entity = response.getEntity();
                                    // The server's status replaces the intent value. Only status 3
                                    // (under review) shows the cancel button, and every other
                                    // value hides it.
                                    status = entity.getPlan().getStatus();
                                    //status 状态：0报名 1已结束 2已报名 3审核中 4人数已满
                                    if (status == 3) {//审核中  可以取消报名
                                        cancelSignUp.setVisibility(View.VISIBLE);
                                    } else {
                                        cancelSignUp.setVisibility(View.GONE);
                                    }
                                    // Only status 0 leaves the button clickable; for example,
                                    // status 4 shows the full label and ignores taps. A value
                                    // outside 0–4 leaves the previous label and clickability
                                    // unchanged.
                                    if (entity.getPlan().getStatus() == 0) {
                                        signUp.setText("报名");
                                        signUp.setClickable(true);
                                    } else if (entity.getPlan().getStatus() == 1) {
                                        signUp.setText("已结束");
                                        signUp.setClickable(false);
                                    } else if (entity.getPlan().getStatus() == 2) {
                                        signUp.setText("已报名");
                                        signUp.setClickable(false);
                                    } else if (entity.getPlan().getStatus() == 3) {
                                        signUp.setText("审核中");
                                        signUp.setClickable(false);
                                    } else if (entity.getPlan().getStatus() == 4) {
                                        signUp.setText("人数已满");
                                        signUp.setClickable(false);
                                    }
                                    // Fills the header from plan fields; each count is appended to
                                    // "" to turn the number into text.
                                    time.setText(entity.getPlan().getEndTime() + "  结束");
                                    // The logo field is appended to Address.IMAGE_NET to form the
                                    // image address.
                                    GlideUtil.loadImage(SignUpDetailActivity.this, Address.IMAGE_NET + entity.getPlan().getLogo(), coursePic);
                                    courseCount.setText(entity.getPlan().getCourseTotal() + "");
                                    examCount.setText(entity.getPlan().getExamTotal() + "");
                                    juanCount.setText(entity.getPlan().getTestingTotal() + "");
                                    count.setText(entity.getPlan().getUserCount() + "");
                                    // Read together with count, this shows enrolled over limit;
                                    // for example, 12 and " / 50" display as "12 / 50".
                                    allCount.setText(" / " + entity.getPlan().getLimitApplyPeople());
                                    // All three pages get the same entity, and this happens on
                                    // every successful load, not only the first.
                                    signUpMissionFragment.setData(response.getEntity());
                                    signUpMaterialsFragment.setData(response.getEntity());
                                    signUpProfileFragment.setData(response.getEntity());
                                } else {
                                    // A server-side failure shows the server's own message instead
                                    // of the generic retry text.
                                    IToast.makeText(SignUpDetailActivity.this, response.getMessage());
                                }

                            } catch (Exception e) {
                            }
                        }
                    });

        } catch (Exception e) {
        }
    }

    /**
     * Callback shape for handing the loaded plan entity to a receiver through setData.
     */
    public interface OnActivityDataChangeCallBack {
        void setData(EntitySignUpPublic data);
    }

    EntitySignUpPublic entity;

    /**
     * One handler for the three clickable views, dispatched by view id.
     */
    @OnClick({R.id.back_layout, R.id.sign_up, R.id.cancel_sign_up})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.sign_up:
                // After details have loaded, this can be reached only when the status is 0,
                // because other statuses make the button unclickable.
                SignUp();
                break;
            case R.id.cancel_sign_up:
                // The cancel button is visible only for status 3, so this path runs only while the
                // sign-up is under review.
                CancelSignUp();
                break;
        }
    }

    //报名接口
    private void SignUp() {
        try {
            HashMap<String, String> params = new HashMap<>();
            Map<String, String> paramsPacket = SignUtil.getInstance().addSign(params);
            paramsPacket.put("planId", String.valueOf(planId));
            ILog.i(Address.SIGNUP + "?" + paramsPacket + "--------------- 报名");
            OkHttpUtils.post()
                    .params(paramsPacket)
                    .url(Address.SIGNUP)
                    .build()
                    .execute(new SignUpCallBack() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }

                        @Override
                        public void onResponse(SignUpEntity response, int id) {
                            try {
                                cancelLoading();
                                // On success the server's message is shown and the screen closes;
                                // on failure the message is shown and the screen stays open.
                                if (response.isSuccess()) {
                                    IToast.makeText(SignUpDetailActivity.this, response.getMessage());
                                    finish();
                                } else {
                                    IToast.makeText(SignUpDetailActivity.this, response.getMessage());
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
        } catch (Exception e) {
        }
    }

    //取消报名接口
    private void CancelSignUp() {
        try {
            HashMap<String, String> params = new HashMap<>();
            Map<String, String> paramsPacket = SignUtil.getInstance().addSign(params);
            // Uses the same plan id and callback type as SignUp; only the endpoint differs.
            paramsPacket.put("planId", String.valueOf(planId));
            ILog.i(Address.CANCELSIGNUP + "?" + paramsPacket + "--------------- 取消报名");
            OkHttpUtils.post()
                    .params(paramsPacket)
                    .url(Address.CANCELSIGNUP)
                    .build()
                    .execute(new SignUpCallBack() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                        }

                        @Override
                        public void onResponse(SignUpEntity response, int id) {
                            try {
                                cancelLoading();
                                // Handles the result the same way as SignUp: success closes the
                                // screen, and failure leaves it open with the server's message.
                                if (response.isSuccess()) {
                                    IToast.makeText(SignUpDetailActivity.this, response.getMessage());
                                    finish();
                                } else {
                                    IToast.makeText(SignUpDetailActivity.this, response.getMessage());
                                }
                            } catch (Exception e) {
                            }
                        }
                    });
        } catch (Exception e) {
        }
    }


}
