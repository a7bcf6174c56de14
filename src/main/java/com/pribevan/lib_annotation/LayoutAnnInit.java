/*
 * Builds a page's content view. It picks a layout id, inflates it without attaching, tags a
 * fragment's view with its fragment, and installs an activity's view itself, wrapped or not. Last,
 * it hands any view with titleViewId to the page. The caller gets the view back, or null when no
 * layout was found.
 */
package com.pribevan.lib_annotation;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.pribevan.mvp.R;

/**
 * 按页面类名找布局并填充：LoginPasswordActivity -> login_password_activity（应用包内的layout），
 * 找不到时用父类的类名；layoutId()非0时直接用它。
 * Fragment的内容View带R.id.tag_fragment；Activity直接设为内容，不在任务栈底时外包侧滑返回
 */
public class LayoutAnnInit {

    /**
     * @return 填充的内容View；没有布局时为null
     */
    public static View inflateLayout(Object target, ViewGroup container, int titleViewId) {
        // target must be a Fragment or a Context and must implement LayoutAnnInterface, or these
        // casts throw.
        Context context = target instanceof Fragment ? ((Fragment) target).getContext() : (Context) target;
        LayoutAnnInterface page = (LayoutAnnInterface) target;
        int layoutId = page.layoutId() != 0 ? page.layoutId() : findLayout(context, target.getClass());
        if (layoutId == 0) return null;
        // attachToRoot is false, so nothing is added to container here.
        View contentView = LayoutInflater.from(context).inflate(layoutId, container, false);
        if (target instanceof Fragment) {
            contentView.setTag(R.id.tag_fragment, target);
        }
        if (target instanceof Activity) {
            // A task-root activity never gets a wrapper; a null or non-ViewGroup wrapper is
            // skipped and the content is set directly.
            View swipeBackView = ((Activity) target).isTaskRoot() ? null : page.createSwipeBackView(android.R.color.transparent);
            if (swipeBackView instanceof ViewGroup) {
                ((ViewGroup) swipeBackView).addView(contentView);
                page.setContentView(swipeBackView);
            } else {
                page.setContentView(contentView);
            }
        }
        // The search covers only the inflated content, not the wrapper.
        View titleView = contentView.findViewById(titleViewId);
        if (titleView != null) {
            page.setTitleView(titleView);
        }
        return contentView;
    }

    /**
     * 类名转小写下划线后在应用包的layout中查找，逐级向父类查找
     */
    private static int findLayout(Context context, Class<?> cls) {
        // Walks up the class chain and stops before Object, so a subclass with no layout of its
        // own uses the first one found for an ancestor's name.
        while (cls != null && cls != Object.class) {
            int id = context.getResources().getIdentifier(snakeCase(cls.getSimpleName()), "layout", context.getPackageName());
            if (id != 0) return id;
            cls = cls.getSuperclass();
        }
        return 0;
    }

    private static String snakeCase(String name) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (Character.isUpperCase(c)) {
                // Each capital after the first gets an underscore unless one is already there:
                // LoginPasswordActivity gives login_password_activity, URLView gives u_r_l_view,
                // and A_B gives a_b.
                if (i > 0 && name.charAt(i - 1) != '_') sb.append('_');
                sb.append(Character.toLowerCase(c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
