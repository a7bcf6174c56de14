/*
 * Fluent wrapper that binds a Context with with(context) and then opens a route path through
 * JumpUtils. Each with() call makes a new Router.
 */
package cn.torvavel.router;

import android.content.Context;

import com.pribevan.mvp.utils.JumpUtils;

/**
 * 按路由打开页面
 */
public class Router {
    private final Context context;

    private Router(Context context) {
        this.context = context;
    }

    public static Router with(Context context) {
        return new Router(context);
    }

    public void toPath(String path) {
        JumpUtils.activityJump(context, path);
    }
}
