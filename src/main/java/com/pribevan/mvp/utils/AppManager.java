/*
 * Keeps a process-wide singleton stack of live activities. Pages are pushed on creation and
 * removed on destruction, and the last pushed counts as current. appExit finishes every tracked
 * page and empties the stack.
 */
package com.pribevan.mvp.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 页面栈：BaseActivity创建时入栈、销毁时出栈
 */
public class AppManager {
    private static final AppManager instance = new AppManager();
    private final Stack<Activity> activityStack = new Stack<>();

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void finishActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 栈顶页面，没有时为null
     */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /**
     * 退出应用：结束所有页面
     */
    public void appExit(Object context) {
        // Iterates over a copy, so removal from the stack during the loop cannot disturb
        // iteration.
        for (Activity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
        activityStack.clear();
    }
}
