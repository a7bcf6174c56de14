/*
 * Class-list response: a list of Classes entries, each holding a Cover, a title and two counts.
 * Unlike the other beans, the fields are private and read only through getters and setters. Unset
 * counts read as 0 and an unset cover or title reads as null.
 */
package com.pribevan.xsb_mine.response;

import java.util.List;

/**
 * 我的课堂
 */
public class MineMyClassesListResponse {
    public List<Classes> list;

    /**
     * One class entry. Callers should check getCover for null before calling getLarge on it.
     */
    public static class Classes {
        private Cover cover;
        private int studentNum;
        private String title;
        private int courseNum;

        public Cover getCover() {
            return cover;
        }

        public void setCover(Cover cover) {
            this.cover = cover;
        }

        public int getStudentNum() {
            return studentNum;
        }

        public void setStudentNum(int studentNum) {
            this.studentNum = studentNum;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getCourseNum() {
            return courseNum;
        }

        public void setCourseNum(int courseNum) {
            this.courseNum = courseNum;
        }
    }

    /**
     * 封面图
     */
    public static class Cover {
        /**
         * Holds the large cover string, read and written through the accessors below.
         */
        private String large;

        public String getLarge() {
            return large;
        }

        public void setLarge(String large) {
            this.large = large;
        }
    }
}
