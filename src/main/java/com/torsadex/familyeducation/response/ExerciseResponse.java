/*
 * Media detail of an exercise topic, pairing its id with exerciseId.
 */
package com.torsadex.familyeducation.response;

/**
 * 话题媒体详情（练习）
 */
public class ExerciseResponse {
    public String id;
    public String exerciseId;
}
