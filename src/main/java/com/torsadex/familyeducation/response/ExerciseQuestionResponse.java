/*
 * Result of answering an exercise: a result id and a status.
 */
package com.torsadex.familyeducation.response;

/**
 * 练习的作答结果
 */
public class ExerciseQuestionResponse {
    public String resultId;
    public String status;
}
