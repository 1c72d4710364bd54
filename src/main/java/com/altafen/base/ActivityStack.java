/*
 * Keeps a list of the open activities so one class, or all of them, can be finished from anywhere.
 * BaseActivity adds itself in onCreate and removes itself in finish and onDestroy.
 */
package com.altafen.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开的页面栈
 */
public class ActivityStack {

    private final List<Activity> activities = new ArrayList<Activity>();

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭类名(全名)为 name 的页面
     */
    public void finishActivityByName(String name) {
        // Iterates a copy because finish() on a BaseActivity calls removeActivity, which would
        // change the list mid-loop. The match is on the full class name, e.g.
        // "com.altafen.app.ShopActivity".
        for (Activity activity : new ArrayList<Activity>(activities)) {
            if (activity.getClass().getName().equals(name)) {
                activity.finish();
            }
        }
    }

    /**
     * 退出应用：关闭所有页面
     */
    public void AppExit() {
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
        // Clears after finishing, so entries are gone even for activities that do not remove
        // themselves.
        activities.clear();
    }
}
