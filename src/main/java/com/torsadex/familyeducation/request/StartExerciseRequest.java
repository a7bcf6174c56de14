/*
 * Starts an exercise for the course identified by courseId.
 */
package com.torsadex.familyeducation.request;

/**
 * 开始练习
 */
public class StartExerciseRequest {
    public String courseId;
}
