/*
 * Reports whether joining or leaving a class or course succeeded.
 */
package com.torsadex.familyeducation.response;

/**
 * 加入/退出班级或课程
 */
public class ClassJoinMembersResponse {
    public boolean success;
}
