/*
 * Lists the share targets, each with a display name and the package of the app that serves it.
 * isSupported checks that package, so two entries with the same package report the same result.
 */
package com.pribevan.umeng_tools.common;

/**
 * 分享/登录平台：名称与平台应用包名
 */
public enum PlatformType {
    WEIXIN("微信", "com.tencent.mm"),
    WEIXIN_CIRCLE("朋友圈", "com.tencent.mm"),
    QQ("QQ", "com.tencent.mobileqq"),
    QZONE("QQ空间", "com.tencent.mobileqq"),
    SINA("新浪微博", "com.sina.weibo"),
    DINGDING("钉钉", "com.alibaba.android.rimet");

    private final String name;
    public final String packageName;

    PlatformType(String name, String packageName) {
        this.name = name;
        this.packageName = packageName;
    }

    public String getName() {
        return name;
    }
}
