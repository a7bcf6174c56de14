/*
 * One page of point changes. Each entry pairs a task name with its point change and an occurrence
 * time held as a long.
 */
package com.xsb.bean;

import java.util.List;

/**
 * 积分明细的一页
 */
public class PointDetailBean {
    public RstBean rst;

    public static class RstBean {
        public List<DetailBean> detail;
        /**
         * 1还有下一页
         */
        public int has_next;

        public static class DetailBean {
            public String task_name;
            public int in_out_point;
            public long occur_time;
        }
    }
}
