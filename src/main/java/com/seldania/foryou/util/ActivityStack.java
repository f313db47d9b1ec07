/*
 * Keeps one process-wide list of activities that screens add and remove, so that finishAllActivity
 * can finish every registered one in a single call.
 */
package com.seldania.foryou.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存打开的界面，用于一次关闭全部界面
 */
public class ActivityStack {
    private static final ActivityStack instance = new ActivityStack();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishAllActivity() {
        // Iterates over a copy, so a removeActivity call made while an activity finishes cannot
        // throw ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
