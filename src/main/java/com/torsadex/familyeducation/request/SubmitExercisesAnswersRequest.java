/*
 * Submits exercise answers as one string, without any task identifier.
 */
package com.torsadex.familyeducation.request;

/**
 * 提交练习答案
 */
public class SubmitExercisesAnswersRequest {
    public String answers;
}
