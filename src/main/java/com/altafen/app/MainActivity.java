package com.altafen.app;

import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.altafen.base.BaseActivity;
import com.altafen.base.DemoApplication;
import com.altafen.fragment.FragmentController;
import com.altafen.utils.Address;
import com.altafen.utils.ILog;
import com.altafen.utils.IToast;
import com.altafen.utils.SignUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leolin.shortcutbadger.ShortcutBadger;
import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 主页：底部标签（首页、任务、课程、社区、直播、我的）切换页面，显示未读消息数
 */
public class MainActivity extends BaseActivity {
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.message_count)
    TextView messageCount;
    @BindView(R.id.fragment_layout)
    FrameLayout fragmentLayout;
    @BindView(R.id.home_button)
    RadioButton homeButton;
    @BindView(R.id.task_button)
    RadioButton taskButton;
    @BindView(R.id.course_button)
    RadioButton courseButton;
    @BindView(R.id.community_button)
    RadioButton communityButton;
    @BindView(R.id.my_button)
    RadioButton myButton;
    @BindView(R.id.live_button)
    RadioButton liveButton;
    @BindViews({R.id.home_button, R.id.course_button, R.id.my_button, R.id.community_button})
    List<RadioButton> buttonList;

    private FragmentController controller;
    /**
     * 退出
     */
    private long firstTime;

    @Override
    protected int initContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected void initComponent() {
        EventBus.getDefault().register(this);
        controller = FragmentController.getInstance(this, R.id.fragment_layout);
        controller.showFragment(0);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void addListener() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.home_button:
                        controller.showFragment(0);
                        break;
                    case R.id.task_button:
                        controller.showFragment(1);
                        break;
                    case R.id.course_button:
                        controller.showFragment(2);
                        break;
                    case R.id.community_button:
                        controller.showFragment(3);
                        break;
                    case R.id.live_button:
                        controller.showFragment(4);
                        break;
                    case R.id.my_button:
                        controller.showFragment(5);
                        break;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        getUnreadNum();
    }

    /**
     * 未读消息数：显示在"我的"标签上和桌面图标上
     */
    private void getUnreadNum() {
        Map<String, String> params = SignUtil.getInstance().addSign(new HashMap<String, String>());
        ILog.i(Address.UNREAD_NUM + "?" + params + "--------------- 未读消息");
        OkHttpUtils.post().params(params).url(Address.UNREAD_NUM).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getBoolean("success")) {
                        int count = object.getInt("entity");
                        messageCount.setText(String.valueOf(count));
                        messageCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                        ShortcutBadger.applyCount(MainActivity.this, count);
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * 退出登录后关闭主页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String event) {
        if (event.equals("退出")) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        FragmentController.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long secondTime = System.currentTimeMillis();
            if (secondTime - firstTime > 2000) {
                IToast.makeText(this, "再按一次退出程序");
                firstTime = secondTime;
                return true;
            } else {
                DemoApplication.getInstance().getActivityStack().AppExit();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
