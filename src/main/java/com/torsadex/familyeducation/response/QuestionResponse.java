/*
 * Outcome of submitting question answers: a status and a score string.
 */
package com.torsadex.familyeducation.response;

/**
 * 题目提交结果
 */
public class QuestionResponse {
    public String status;
    public String score;
}
