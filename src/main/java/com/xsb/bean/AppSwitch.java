/*
 * Feature switches; only the invite-friends flag is modeled here.
 */
package com.xsb.bean;

/**
 * 功能开关
 */
public class AppSwitch {
    public AppFeature app_feature;

    public static class AppFeature {
        /**
         * 邀请好友
         */
        public boolean yqhyxz;
    }
}
