/*
 * Models the member-center reply. rst holds the header (avatar, grade, points and the sign
 * calendar) and the task list. getHead and getItemTasks are shortcuts into rst and require it to
 * be non-null. DailySignInfo.hasSignCurrent scans the calendar for the day marked current to tell
 * whether today has already been signed.
 */
package com.xsb.bean;

import android.text.TextUtils;

import java.util.List;

/**
 * 会员中心：头部（头像、等级、积分、签到日历）与任务列表
 */
public class MemberBean {
    public RstBean rst;

    public Head getHead() {
        return rst.head;
    }

    public List<RstBean.UserTaskListBean> getItemTasks() {
        return rst.user_task_list;
    }

    public static class RstBean {
        /**
         * 等级详情页
         */
        public String grade_h5_url;
        public Head head;
        public List<UserTaskListBean> user_task_list;

        public static class UserTaskListBean {
            public String id;
            public String name;
            /**
             * 1已完成
             */
            public int completed;
            /**
             * 任务类型，决定图标与跳转（1签到）
             */
            public int member_task_type;
            public int finish_times;
            public int frequency;
            public int experience;
            public int integral;
        }
    }

    public static class Head {
        public String image_url;
        public String nick_name;
        public String cur_grade_name;
        /**
         * 0不显示等级，1显示
         */
        public int grade_swtich;
        /**
         * 0不显示签到
         */
        public int sign_swtich;
        /**
         * 签到日历中今天的位置
         */
        public int currentCurrentPos;
        public ShoppingPoint shoppingPoint;
        public DailySignInfo daily_sign_info;
    }

    public static class ShoppingPoint {
        public int point;
        /**
         * 1可进入积分商城
         */
        public int type;
    }

    public static class DailySignInfo {
        public List<DailySignListBean> daily_sign_list;
        public String startTime;
        public String endTime;
        /**
         * 续签对应(1-无标签、2-累计标签、3-连续标签)
         */
        public int reward_acquisition;
        public int serialdays;

        /**
         * 今天是否已签到
         */
        public boolean hasSignCurrent() {
            // The first day with a non-empty current value decides the result. For example, a list
            // of a signed day followed by an unsigned current day returns false. A list with no
            // current day, or an empty list, also returns false.
            for (DailySignListBean day : daily_sign_list) {
                if (!TextUtils.isEmpty(day.current)) return day.signed;
            }
            return false;
        }
    }
}
