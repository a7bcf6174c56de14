/*
 * Checks that fastjson turns a sample single-choice question into a CourseStudyQuestionBean:
 * answer_mode and stem become type and question, each choice becomes an option, the answer marks
 * one option as right, and second becomes the time text.
 */
package com.torsadex.familyeducation.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CourseStudyQuestionBeanTest {

    @Test
    public void parsedQuestionMarksItsAnswerAmongTheChoicesAndFormatsItsTime() {
        CourseStudyQuestionBean question = JSON.parseObject("{\"answer_mode\": \"single_choice\", \"stem\": \"孩子发脾气时先做什么？\","
                + " \"metas\": {\"choices\": [\"批评\", \"倾听\", \"离开\"]}, \"answer\": [\"1\"], \"second\": 75}", CourseStudyQuestionBean.class);

        assertEquals("single_choice", question.type);
        assertEquals("孩子发脾气时先做什么？", question.question);
        assertEquals(3, question.options.size());
        assertEquals("倾听", question.options.get(1).option_val);
        // The answer "1" points at the second choice, counting from zero.
        assertTrue(question.options.get(1).isRight);
        assertFalse(question.options.get(0).isRight);
        // 75 seconds is 1 minute 15, each part written as two digits.
        assertEquals("01:15", question.timePosition);
    }
}
