/*
 * Application subclass that publishes itself through a static instance and creates the shared
 * preferences wrapper and the activity stack once in onCreate. getInstance returns null until
 * onCreate has run; BaseActivity and ShopActivity reach these shared objects through it.
 */
package com.altafen.base;

import android.app.Application;

import com.altafen.utils.ISharedPreferences;

/**
 * 应用入口：保存实例、本地配置和打开的页面
 */
public class DemoApplication extends Application {

    private static DemoApplication instance;

    public ISharedPreferences iSharedPreferences;

    private ActivityStack activityStack;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        iSharedPreferences = new ISharedPreferences(this);
        activityStack = new ActivityStack();
    }

    public static DemoApplication getInstance() {
        return instance;
    }

    public ActivityStack getActivityStack() {
        return activityStack;
    }
}
