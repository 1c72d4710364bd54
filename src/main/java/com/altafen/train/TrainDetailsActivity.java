/*
 * Shows one training plan's details. It reads the plan id, name and status from the launching
 * intent, builds three tab pages linked to a MagicIndicator tab strip, and on every resume posts
 * the plan id to the plan record endpoint. A successful reply goes to all three page fragments
 * along with the intent status. It also fills the header title, completion percentage, end time
 * and an ended or in-progress badge. A String posted on EventBus can trigger the same reload; the
 * activity registers in initComponent and unregisters in onDestroy.
 */
package com.altafen.train;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altafen.adapter.TabCommonNavigatorAdapter;
import com.altafen.adapter.ViewPagerAdapter;
import com.altafen.app.R;
import com.altafen.base.BaseActivity;
import com.altafen.base.DemoApplication;
import com.altafen.entity.EntityTrainPublic;
import com.altafen.entity.TrainEntity;
import com.altafen.entity.TrianEntityCallback;
import com.altafen.train.fragment.TrainMaterialsFragment;
import com.altafen.train.fragment.TrainMissionFragment;
import com.altafen.train.fragment.TrainProfileFragment;
import com.altafen.utils.Address;
import com.altafen.utils.ILog;
import com.altafen.utils.IToast;
import com.altafen.utils.SignUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TrainDetailsActivity extends BaseActivity {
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
    @BindView(R.id.progress)
    TextView progress;
    @BindView(R.id.state)
    ImageView state;
    @BindView(R.id.state_text)
    TextView stateText;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Plan id sent to the server. It comes from the intent, or from the saved px_id preference
     * when the extra is missing or 0.
     */
    private int planId;
    /**
     * Intent status, default 0, passed unchanged to every page fragment's setData.
     */
    private int status;
    private String planname,plantime;
    /**
     * Tab labels. Their order must match the order fragments are added to fragmentList, because
     * tab i stands for page i.
     */
    private String [] tabTitle={"目录","资料","详情"};
    private CommonNavigator commonNavigator;
    private List<Fragment>fragmentList;
    private ViewPagerAdapter mViewPagerAdapter;
    private TrainProfileFragment trainProfileFragment;
    private TrainMissionFragment trainMissionFragment;
    private TrainMaterialsFragment trainMaterialsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_train_details;
    }

    @Override
    protected void initComponent() {
        EventBus.getDefault().register(this);
        getIntentMessage();
        titleText.setText("培训详情");
        // Pages are added in the same order as tabTitle: mission, materials, profile.
        fragmentList=new ArrayList<>();
        trainMissionFragment=new TrainMissionFragment();
        trainMaterialsFragment=new TrainMaterialsFragment();
        trainProfileFragment=new TrainProfileFragment();
        fragmentList.add(trainMissionFragment);
        fragmentList.add(trainMaterialsFragment);
        fragmentList.add(trainProfileFragment);
        magicIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
        commonNavigator=new CommonNavigator(this);
        // Adjust mode spreads the three tabs across the full width instead of letting them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdapter(new TabCommonNavigatorAdapter(TrainDetailsActivity.this, Arrays.asList(tabTitle),viewPager));
        magicIndicator.setNavigator(commonNavigator);
        mViewPagerAdapter=new ViewPagerAdapter(getSupportFragmentManager(),fragmentList);
        viewPager.setAdapter(mViewPagerAdapter);
        // A limit equal to the page count (3) keeps every page alive while swiping, so no page is
        // torn down and rebuilt between reloads.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        // Links the indicator to the pager so page changes move the tab highlight.
        ViewPagerHelper.bind(magicIndicator, viewPager);

        // Replaces the fixed title set above with the plan name from the intent; the server's plan
        // name replaces it again after a successful load.
        titleText.setText(planname);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void addListener() {

    }
    /**
     * Runs on the main thread for any String posted on the default EventBus. Only the exact text
     * 刷新 reloads; other strings are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEveMain(String model) {
        if (model.equals("刷新")){
            getTrainDetailList();
        }
    }
    @OnClick({R.id.back_layout})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
        }
    }
    /**
     * Must run before any request, because planId and status read here are used by every later
     * request and setData call.
     */
    private void getIntentMessage(){
        planId=getIntent().getIntExtra("planId",0);
        if (planId==0){
            planId=DemoApplication.getInstance().iSharedPreferences.getInt("px_id");
        }
        planname=getIntent().getStringExtra("planName");
        status=getIntent().getIntExtra("status",0);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Every resume, including the first, shows the loading indicator and refetches, so
        // returning from another screen shows fresh progress.
        showLoading(this);
        getTrainDetailList();
    }

    /**
     * Each callback path calls cancelLoading to close any loading indicator. Exceptions thrown
     * while building the request or handling the reply are caught and dropped, leaving the screen
     * as it was.
     */
    public void getTrainDetailList() {
        try {
            HashMap<String, String> mapData = new HashMap<>();
            // addSign receives an empty map; planId is put into the returned map only after that
            // call.
            Map<String, String> map = SignUtil.getInstance().addSign(mapData);
            map.put("planId", String.valueOf(planId));
            ILog.i(Address.NEW_USER_PLAN_RECORD + "?" + map + "--------------- 任务详情");
            OkHttpUtils.post().params(map).url(Address.NEW_USER_PLAN_RECORD).build().execute(new TrianEntityCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    cancelLoading();
                }
                @Override
                public void onResponse(TrainEntity response, int id) {
                    try {
                        cancelLoading();
                        if (response.isSuccess()) {
                            trainMissionFragment.setData(response.getEntity(),status);
                            trainMaterialsFragment.setData(response.getEntity(),status);
                            trainProfileFragment.setData(response.getEntity(),status);
                            // If getEntity returned null, reading its plan here throws and the
                            // outer catch drops it, so the header is not updated.
                            EntityTrainPublic entityTrainPublic=response.getEntity().getPlan();
                            titleText.setText(response.getEntity().getPlan().getName());
                            // Example: a progress of 40 shows 完成 40%.
                            progress.setText("完成 "+response.getEntity().getPlan().getProgress()+"%");
                            final String endTime=entityTrainPublic.getEndTime();
                            time.setText(endTime+" 结束");
                            // endTime must match yyyy-MM-dd HH:mm in the device's default time
                            // zone. An unparseable value throws ParseException and the badge keeps
                            // its previous look.
                            DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                            Date date=new Date(System.currentTimeMillis());
                            try {
                                Date d1 = format.parse(endTime);
                                // An end time strictly before now marks the plan ended. An end
                                // time equal to or after now falls to the second branch, so every
                                // parsed time sets one of the two badges.
                                if (d1.getTime() < date.getTime()) {
                                    stateText.setText("已结束");
                                    stateText.setTextColor(Color.parseColor("#fe8a90"));
                                    state.setBackgroundResource(R.drawable.state_over);
                                } else if (date.getTime()<=d1.getTime()){
                                    stateText.setText("进行中");
                                    state.setBackgroundResource(R.drawable.state_ing);
                                    stateText.setTextColor(Color.parseColor("#59cd69"));
                                }

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }



                        } else {
                            // On a failed reply the server message is shown as a toast, and the
                            // header and pages keep their earlier content.
                            IToast.makeText(TrainDetailsActivity.this, response.getMessage());
                        }
                    } catch (Exception e) {

                    }
                }
            });

        } catch (Exception e) {
        }
    }
    /**
     * Callback shape carrying a plan and an int source value.
     */
    public interface OnActivityDataChangeCallBack{
        void setData(EntityTrainPublic entityTrainPublic,int from);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initComponent so the bus stops delivering events to this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
