/*
 * Runs a settings screen that shows the cache size and offers clearing the cache, feedback, about
 * and logging out. The clear and logout confirm dialogs are each built on first use from the
 * shared dialog_show layout and reused afterwards. Clearing shows a loading indicator, waits two
 * seconds, clears the cache and refreshes the size label. Logging out resets the stored user
 * fields, posts an event on the default EventBus, removes the push alias and opens the login
 * screen.
 */
package com.altafen.app;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.altafen.base.BaseActivity;
import com.altafen.base.DemoApplication;
import com.altafen.login.LoginActivity;
import com.altafen.utils.DataCleanManager;
import com.altafen.utils.ScreenUtil;

import java.text.MessageFormat;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity {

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
    @BindView(R.id.clear_data)
    RelativeLayout clearData;
    @BindView(R.id.feedback)
    RelativeLayout feedback;
    @BindView(R.id.about)
    RelativeLayout about;
    @BindView(R.id.exit_program)
    TextView exitProgram;
    @BindView(R.id.data)
    TextView data;

    /**
     * Each dialog is created on first use and kept, so later clicks show the same dialog instead
     * of building a new one.
     */
    private Dialog exitDialog, clearCacheDialog;

    @Override
    protected int initContentView() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initComponent() {
        titleText.setText("系统设置");
        backLayout.setVisibility(View.VISIBLE);
        try {
            // Puts the size into the "共{0}" pattern. If reading the size throws, the label keeps
            // the text from the layout.
            data.setText(MessageFormat.format("共{0}", DataCleanManager.getTotalCacheSize(getApplication())));
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    @Override
    protected void addListener() {

    }

    public void cleanAppCache() {
        try {
            // Building is skipped once the dialog exists. The listeners set below reach the dialog
            // through this field.
            if (clearCacheDialog == null) {

                clearCacheDialog = new Dialog(this, R.style.custom_dialog);
                WindowManager.LayoutParams dialogParams = clearCacheDialog.getWindow().getAttributes();
                // Makes the dialog as wide as the screen, as ScreenUtil reports it, and centres
                // it.
                dialogParams.width = ScreenUtil.getInstance(this).getScreenWidth();

                clearCacheDialog.getWindow().setAttributes(dialogParams);
                clearCacheDialog.getWindow().setGravity(Gravity.CENTER);

                clearCacheDialog.setContentView(R.layout.dialog_show);
                TextView dialog_title = (TextView) clearCacheDialog.findViewById(R.id.dialog_title);
                TextView dialog_confirm = (TextView) clearCacheDialog.findViewById(R.id.dialog_confirm);
                TextView dialog_cancel = (TextView) clearCacheDialog.findViewById(R.id.dialog_cancel);
                dialog_title.setText("是否清除缓存");

                dialog_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        showLoading(SettingActivity.this);

                        // This Handler is created inside onClick, which runs on the main thread,
                        // so the posted Runnable also runs there and can update the views.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Hides the loading indicator, clears the cache, then re-reads the
                                // size so the label shows what remains, and finally closes the
                                // dialog.
                                cancelLoading();
                                DataCleanManager.clearAllCache(getApplication());
                                try {
                                    data.setText("共" + DataCleanManager.getTotalCacheSize(SettingActivity.this.getApplication()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                clearCacheDialog.dismiss();
                            }
                        }, 2000);

                    }
                });

                dialog_cancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        clearCacheDialog.dismiss();
                    }
                });


            }

            // Shows the dialog whether it was just built or reused. If building it throws, the
            // exception is caught and nothing is shown.
            clearCacheDialog.show();

        } catch (Exception e) {

        }

    }

    private void showExitDialog() {
        try {
            if (exitDialog == null) {

                exitDialog = new Dialog(this, R.style.custom_dialog);
                WindowManager.LayoutParams dialogParams = exitDialog.getWindow().getAttributes();
                dialogParams.width = ScreenUtil.getInstance(this).getScreenWidth();

                exitDialog.getWindow().setAttributes(dialogParams);
                exitDialog.getWindow().setGravity(Gravity.CENTER);

                exitDialog.setContentView(R.layout.dialog_show);
                TextView dialog_title = (TextView) exitDialog.findViewById(R.id.dialog_title);
                TextView dialog_confirm = (TextView) exitDialog.findViewById(R.id.dialog_confirm);
                TextView dialog_cancel = (TextView) exitDialog.findViewById(R.id.dialog_cancel);
                dialog_title.setText("是否退出登录");

                dialog_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Resets userId and companyId to 0, the nickname, avatar and token to
                        // empty strings, and GroupName to a fixed default label.
                        DemoApplication.getInstance().iSharedPreferences.putInt("userId",0);
                        DemoApplication.getInstance().iSharedPreferences.putInt("companyId",0);
                        DemoApplication.getInstance().iSharedPreferences.putString("nickname","");
                        DemoApplication.getInstance().iSharedPreferences.putString("avatar","");
                        DemoApplication.getInstance().iSharedPreferences.putString("token","");
                        DemoApplication.getInstance().iSharedPreferences.putString("GroupName", "暂无部门");
                        // Posts a String event on the default EventBus for any subscriber
                        // registered for String events.
                        EventBus.getDefault().post("退出");
                        int uid = DemoApplication.getInstance().iSharedPreferences.getInt("userId");
                        JPushInterface.deleteAlias(SettingActivity.this,uid);
                        // Opens the login screen and finishes this one.
                        Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                        startActivity(intent);
                        finish();

                    }
                });

                dialog_cancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        exitDialog.dismiss();
                    }
                });


            }

            exitDialog.show();

        } catch (Exception e) {

        }

    }

    @OnClick({R.id.back_layout, R.id.clear_data, R.id.feedback, R.id.about, R.id.exit_program})
    public void onViewClicked(View view) {
        // One Intent is made for every click; only the feedback and about cases give it a target
        // class and start it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.back_layout:

                finish();
                break;
            case R.id.clear_data:
                cleanAppCache();
                break;
            case R.id.feedback:
                intent.setClass(SettingActivity.this, OpinionFeedBackActivity.class);
                startActivity(intent);
                break;
            case R.id.about:
                intent.setClass(SettingActivity.this, AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.exit_program:
                showExitDialog();
                break;
        }
    }
}
