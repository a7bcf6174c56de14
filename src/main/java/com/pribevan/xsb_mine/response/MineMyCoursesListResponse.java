/*
 * Holds the parsed "my courses" list, where each entry pairs a course set (title, student count
 * and cover) with a count of compulsory tasks. The cover type comes from the classes-list
 * response, so both lists use the same cover model.
 */
package com.pribevan.xsb_mine.response;

import java.util.List;

/**
 * 我的课程
 */
public class MineMyCoursesListResponse {
    /**
     * This field is public and has no guard. It stays null if nothing assigns it, so check it
     * before iterating.
     */
    public List<Courses> list;

    public static class Courses {
        private CourseSet courseSet;
        /**
         * This is a primitive, so it reads 0 when the payload leaves it out.
         */
        private int compulsoryTaskNum;

        public CourseSet getCourseSet() {
            return courseSet;
        }

        public void setCourseSet(CourseSet courseSet) {
            this.courseSet = courseSet;
        }

        public int getCompulsoryTaskNum() {
            return compulsoryTaskNum;
        }

        public void setCompulsoryTaskNum(int compulsoryTaskNum) {
            this.compulsoryTaskNum = compulsoryTaskNum;
        }

        public static class CourseSet {
            private int studentNum;
            /**
             * The type belongs to MineMyClassesListResponse, so a change to Cover affects both
             * responses.
             */
            private MineMyClassesListResponse.Cover cover;
            private String title;

            public int getStudentNum() {
                return studentNum;
            }

            public void setStudentNum(int studentNum) {
                this.studentNum = studentNum;
            }

            public MineMyClassesListResponse.Cover getCover() {
                return cover;
            }

            public void setCover(MineMyClassesListResponse.Cover cover) {
                this.cover = cover;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
