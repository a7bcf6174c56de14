/*
 * Submits the answers string for the task identified by taskId.
 */
package com.torsadex.familyeducation.request;

/**
 * 提交题目答案
 */
public class SubmitAnswersRequest {
    public String taskId;
    public String answers;
}
