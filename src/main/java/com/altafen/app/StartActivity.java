/*
 * Splash screen that waits one second and then opens one of three screens. On first launch it
 * opens the guide; otherwise it opens the login screen when no token is stored, or the main screen
 * when one is. The choice is made in a delayed runnable posted from onCreate.
 */
package com.altafen.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.altafen.base.DemoApplication;
import com.altafen.login.LoginActivity;
import com.zhy.autolayout.AutoLayoutActivity;

/**
 * app启动页
 */
public class StartActivity extends AutoLayoutActivity {


    private Intent intent;
    private boolean isFirst;
    private Handler handler;
    private String token = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // If this activity is started into a task that already has other activities, it closes
            // at once so that the splash flow does not repeat.
            if (!isTaskRoot()) {
                finish();
                return;
            }
            // Defaults to true, so when no value is stored the guide is shown.
            isFirst = getSharedPreferences("isFirst", MODE_PRIVATE).getBoolean("isFirst", true);
            intent = new Intent();
            handler = new Handler();
            if (isFirst) {
                handler.postDelayed(runnable, 1000);
            } else {
                handler.postDelayed(runnable, 1000);
            }
        } catch (Exception e) {
        }
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (isFirst) {
                intent.setClass(StartActivity.this, GuideActivity.class);
            } else {
                // An empty or missing token sends the user to the login screen.
                token = DemoApplication.getInstance().iSharedPreferences.getString("token");
                if (TextUtils.isEmpty(token)) {
                    intent.setClass(StartActivity.this, LoginActivity.class);
                } else {
                    intent.setClass(StartActivity.this, MainActivity.class);
                }
            }
            startActivity(intent);
            // Finishing removes the splash from the back stack, so pressing Back on the next
            // screen does not return here.
            finish();
        }
    };


}
