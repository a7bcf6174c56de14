/*
 * Holds one course study question as parsed from a response, with setters that fill derived fields
 * as values arrive. Options come from metas choices or from response points, and setAnswer then
 * flags the matching options as right, so options must be present before answers are set. Test
 * results build their own options from answer keys. Question markers are flattened into
 * questionBeans, and a time in seconds becomes a display string.
 */
package com.torsadex.familyeducation.bean;

import android.text.TextUtils;

import com.google.android.exoplayer2.util.Util;
import com.pribevan.utils.LogUtils;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

public class CourseStudyQuestionBean {
    public String id;
    public String parentId;
    public String type;
    public String answer_mode;
    public String seq;
    public String question;
    public String stem;
    public List<String> answer;
    public String categoryId;
    public String mediaId;
    public int time;
    public String timePosition;
    public int second;
    public String difficulty;
    public String score;
    public String missScore;
    public String createdTime;
    public String updatedTime;
    public String subCount;
    public String analysis;
    public TestResult testResult;
    /**
     * Replaced by setChoices in metas or by setResponse_points; setAnswer only sets isRight on
     * entries already in this list.
     */
    public List<CourseStudyQuestionAnswerBean> options;
    public MetasBean metas;
    public String questionMarkerId;
    public String markerId;
    public String item_id;
    public boolean hasAnswer;
    public ArrayList<QuestionMarkerBean> questionMarkers;
    List<Response_point> response_points;
    /**
     * Filled by setQuestionMarkers, and left as it was when the marker list is null or empty.
     */
    public ArrayList<CourseStudyQuestionBean> questionBeans;

    public void setAnswer_mode(String answer_mode) {
        this.answer_mode = answer_mode;
        // After this setter both fields hold the same mode; setResponse_points reads answer_mode
        // to choose radio or checkbox points, so the mode has to be set before the points.
        this.type =answer_mode;
    }

    public void setAnswer(List<String> answer) {
        this.answer = answer;
        // If options is still null nothing is flagged, and flags are only ever set here, never
        // cleared.
        if(answer!=null && answer.size()>0&& options!=null){
            // One probe object is reused for every key; indexOf finds options through
            // CourseStudyQuestionAnswerBean.equals against a probe whose only set field is
            // option_key.
            CourseStudyQuestionAnswerBean answerBean = new CourseStudyQuestionAnswerBean();
            for(String key : answer){
                answerBean.option_key = key;
                int index =options.indexOf(answerBean);
                if(index >=0){
                    options.get(index).isRight=true;
                }
            }
        }
    }

    public void setStem(String stem) {
        this.stem = stem;
        this.question = stem;
    }

    public void setQuestionMarkers(ArrayList<QuestionMarkerBean> questionMarkers) {
        this.questionMarkers = questionMarkers;
        if(questionMarkers!=null&&questionMarkers.size()>0) {
            // Each non-empty call builds a new list and drops the earlier entries.
            questionBeans = new ArrayList<>();
            for (QuestionMarkerBean marker : questionMarkers) {
                LogUtils.log("------------setQuestionMarkers-------->"+marker.id);
                // A marker is kept only when it has a question and either no item report or a
                // report with an empty item_id; a marker whose report has item_id "9", for
                // example, is skipped.
                if (marker.question!=null&&(marker.item_report == null || TextUtils.isEmpty(marker.item_report.item_id))) {
                    // The question's own id is overwritten with the marker's id and its markerId
                    // copied over, so each collected question points back at its marker.
                    marker.question.markerId = marker.markerId;
                    marker.question.id = marker.id;
                    questionBeans.add(marker.question);
                }
            }
        }
    }

    public static class Question_reports{
        public String question_id;
        public String status;
        public List<String> response;
    }

    public static class Item_report{
        public List<Question_reports> question_reports;
        public String item_id;
    }

    public static class QuestionMarkerBean{
        public String id;
        public String markerId;
        public CourseStudyQuestionBean question;
        public Item_report item_report;
    }

    public static class Response_point{
       public CourseStudyQuestionAnswerBean checkbox;
        public CourseStudyQuestionAnswerBean radio;
    }
    public static class TestResult {
        public String id;
        public String testId;
        public String questionId;
        public List<String> answer;
        public String status;
        public String score;
        public String teacherSay;
        public String resultId;
        public List<CourseStudyQuestionAnswerBean> options;

        public void setAnswer(List<String> answer) {
            this.answer = answer;
            // Keys are appended without clearing earlier options, so each call adds one option per
            // key; a null or empty answer only ensures the list exists.
            if(options==null){
                options =new ArrayList<>();
            }
            if (answer != null && answer.size() > 0) {
                for (String key : answer) {
                    CourseStudyQuestionAnswerBean answerBean = new CourseStudyQuestionAnswerBean();
                    answerBean.option_key = key;
                    options.add(answerBean);
                }
            }
        }
    }

    /**
     * Non-static so that setChoices can write the enclosing question's options.
     */
    public class MetasBean {
        public List<String> choices;

        public void setChoices(List<String> choices) {
            this.choices = choices;
            if (choices != null && choices.size() > 0) {
                options = new ArrayList<>();
                CourseStudyQuestionAnswerBean answerBean;
                for (int i = 0; i < choices.size(); i++) {
                    answerBean = new CourseStudyQuestionAnswerBean();
                    answerBean.option_val = choices.get(i);
                    // Keys are list positions as strings: choices ["yes","no"] give keys "0" and
                    // "1", which are the keys setAnswer later matches.
                    answerBean.option_key = String.valueOf(i);
                    options.add(answerBean);
                }
            }
        }
    }

    public void setSecond(int second) {
        this.second = second;
        setTime(second);
    }

    public void setTime(int time) {
        this.time =time;
        StringBuilder mFormatBuilder;
        Formatter mFormatter;
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        // Seconds are scaled to milliseconds for ExoPlayer's formatter, which gives minutes and
        // seconds under an hour, as 75 gives "01:15", and adds hours above that, as 3725 gives
        // "1:02:05".
        timePosition=Util.getStringForTime(mFormatBuilder, mFormatter, time * 1000);
    }

    public void setResponse_points(List<Response_point> response_points) {
        this.response_points = response_points;
        if(response_points!=null && response_points.size()>0){
            options = new ArrayList<>();
            for(Response_point point : response_points){
                // A mode of single_choice takes each point's radio option; any other or null mode
                // takes checkbox, and the result replaces options entirely.
                options.add(TextUtils.equals("single_choice",answer_mode)?point.radio:point.checkbox);
            }
        }
    }
}
