/*
 * Holds two fields, member_type and target_id, which callers fill in.
 */
package com.pribevan.mvp;

/**
 * 积分任务完成上报：任务类型与对象id
 */
public class BaseTaskRequest {
    public int member_type;
    public String target_id;
}
