/*
 * Declares the family-education service's HTTP calls: each method maps through an annotation to
 * one verb and a path under zj-female, and returns a BaseTask wrapping the decoded RT payload
 * rather than the payload itself. String arguments line up with the %s slots of the path in
 * declared order, as in updateTaskProgress, where three slots take course id, task id and event
 * type, while request objects carry the other fields. Several paths serve more than one method:
 * the courses path is shared by three list calls, and the task_medias path by a video path call
 * and an exercise call that decode different types. Exercise answering works on one results path:
 * start there, then read or commit a single result.
 */
package com.torsadex.familyeducation.api;

import com.core.network.BaseTask;
import com.torsadex.familyeducation.bean.FamilyEducationClassDetail;
import com.torsadex.familyeducation.bean.FamilyEducationCourseDetail;
import com.torsadex.familyeducation.bean.FamilyEducationCourseDetailTask;
import com.torsadex.familyeducation.bean.VideoPathBean;
import com.torsadex.familyeducation.request.AttentionRequest;
import com.torsadex.familyeducation.request.CourseAppraiseRequest;
import com.torsadex.familyeducation.request.CourseTaskDetailProgressRequest;
import com.torsadex.familyeducation.request.GetCourseListRequest;
import com.torsadex.familyeducation.request.GetStudyListRequest;
import com.torsadex.familyeducation.request.SearchRequest;
import com.torsadex.familyeducation.request.StartExerciseRequest;
import com.torsadex.familyeducation.request.SubmitAnswersRequest;
import com.torsadex.familyeducation.request.SubmitExercisesAnswersRequest;
import com.torsadex.familyeducation.response.ClassJoinMembersResponse;
import com.torsadex.familyeducation.response.CourseCategoriesResponse;
import com.torsadex.familyeducation.response.ExerciseQuestionResponse;
import com.torsadex.familyeducation.response.ExerciseResponse;
import com.torsadex.familyeducation.response.GetCourseResponse;
import com.torsadex.familyeducation.response.GetStudyListResponse;
import com.torsadex.familyeducation.response.QuestionResponse;
import com.torsadex.familyeducation.response.TaskDetailProgressResponse;
import com.torsadex.widgetadapter.bean.TeachersBean;
import com.pribevan.xsb_core_net.annotation.DELETE;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.annotation.JSONPARAMS;
import com.pribevan.xsb_core_net.annotation.PARAMS;
import com.pribevan.xsb_core_net.annotation.PATCH;
import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.annotation.PUT;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.basebean.RT;

import java.util.LinkedHashMap;

/**
 * Only abstract declarations live here, so placeholder filling, parameter encoding and decoding
 * all depend on the net library that reads these annotations.
 */
public interface Api {

    /**
     * 0. 首页
     */
    @GET("zj-female/pages/apps/discovery")
    BaseTask<RT<LinkedHashMap<String, GetStudyListResponse>>> getDiscoveryPages(GetStudyListRequest request);

    /**
     * 1. 分类
     */
    @GET("zj-female/categories/course")
    BaseTask<RT<CourseCategoriesResponse>> getCourseCategories();


    /**
     * Decodes into the same response type as the course categories call, but reads the classroom
     * categories path.
     */
    @GET("zj-female/categories/classroom")
    BaseTask<RT<CourseCategoriesResponse>> getClassroomCategories();

    /**
     * Reads the current user's record; updateAttention below writes to the same path.
     */
    @GET("zj-female/me")
    BaseTask<RT<CourseCategoriesResponse>> getMe();

    /**
     * Sends a PATCH to the path read by getMe, with the changed fields carried in
     * AttentionRequest.
     */
    @PATCH("zj-female/me")
    BaseTask<RT<BaseResponse>> updateAttention(AttentionRequest request);

    /**
     * 2. 我学习的课程列表
     * 3. 我已加入的班级列表
     * 4. 所有课程列表
     * 5. 所有班级列表
     */
    @GET("zj-female/me/courses")
    BaseTask<RT<GetCourseResponse>> listMyCourses(GetCourseListRequest request);

    /**
     * Uses the same request type as listMyCourses, listAllCourses and listClassrooms, so one
     * request object can feed any of these list calls.
     */
    @GET("zj-female/me/classrooms")
    BaseTask<RT<GetCourseResponse>> listMyClassrooms(GetCourseListRequest request);

    @GET("zj-female/courses")
    BaseTask<RT<GetCourseResponse>> listAllCourses(GetCourseListRequest request);

    /**
     * listAllCourses, this call and searchCourses all hit the same courses path and decode the
     * same response; only the request object differs, so any filtering comes from the fields that
     * request carries.
     */
    @GET("zj-female/courses")
    BaseTask<RT<GetCourseResponse>> listCoursesByFilter(GetCourseListRequest request);

    @GET("zj-female/courses")
    BaseTask<RT<GetCourseResponse>> searchCourses(SearchRequest request);

    /**
     * Takes a request object, whereas getClassrooms below reaches the same path with a query
     * string built beforehand.
     */
    @GET("zj-female/classrooms")
    BaseTask<RT<GetCourseResponse>> listClassrooms(GetCourseListRequest request);

    /**
     * The whole query is one string placed after the question mark, so the caller assembles it:
     * for example "a=1&b=2" gives zj-female/classrooms?a=1&b=2.
     */
    @GET("zj-female/classrooms?%s")
    BaseTask<RT<GetCourseResponse>> getClassrooms(String request);

    /**
     * 7. 课程详情
     */
    @GET("zj-female/courses/%s")
    BaseTask<RT<FamilyEducationCourseDetail>> getCourseDetail(String courseId);

    /**
     * 8. 课程课时进度
     */
    @GET("zj-female/me/course_learning_progress/%s")
    BaseTask<RT<FamilyEducationCourseDetail>> getCourseProgress(String courseId);

    /**
     * 9. 话题详情
     */
    @GET("zj-female/courses/%s/tasks/%s")
    BaseTask<RT<FamilyEducationCourseDetailTask>> getCourseTask(String courseId, String taskId);

    /**
     * 10. 话题进度
     */
    @PUT("zj-female/courses/%s/tasks/%s/events/%s")
    BaseTask<RT<TaskDetailProgressResponse>> updateTaskProgress(String courseId, String taskId, String eventType,
            @PARAMS @JSONPARAMS CourseTaskDetailProgressRequest request);

    /**
     * 11.获取班级详情
     */
    @GET("zj-female/classrooms/%s")
    BaseTask<RT<FamilyEducationCourseDetail>> getClassDetail(String id);

    /**
     * 12.获取班级课程
     */
    @GET("zj-female/classrooms/%s/courses")
    BaseTask<RT<FamilyEducationClassDetail>> getClassroomCourses(String id);

    /**
     * 13.评价课程班级
     */
    @POST("zj-female/review")
    BaseTask<RT<BaseResponse>> submitReview(CourseAppraiseRequest request);

    /**
     * 13.提交题答案
     */
    @POST("zj-female/courses/%s/question")
    BaseTask<RT<QuestionResponse>> submitQuestionAnswers(String id, @PARAMS SubmitAnswersRequest request);

    /**
     * 14.退出班级
     */
    @DELETE("zj-female/me/classrooms/%s/members")
    BaseTask<RT<ClassJoinMembersResponse>> leaveClassroom(String id);

    /**
     * 15.加入班级
     */
    @POST("zj-female/classrooms/%s/members")
    BaseTask<RT<ClassJoinMembersResponse>> joinClassroom(String id);

    /**
     * 16.加入课程
     */
    @POST("zj-female/courses/%s/members")
    BaseTask<RT<ClassJoinMembersResponse>> joinCourse(String id);

    /**
     * 16.退出课程
     */
    @DELETE("zj-female/me/course_members/%s")
    BaseTask<RT<ClassJoinMembersResponse>> quitCourse(String id);

    /**
     * 17.课程下的话题数据  包含课时下话题
     */
    @GET("zj-female/courses/%s/item_with_lessons")
    BaseTask<RT<FamilyEducationCourseDetail>> getCourseItemsWithLessons(String id);

    /**
     * 18.获取某个音视频话题播放地址
     */
    @GET("zj-female/courses/%s/task_medias/%s")
    BaseTask<RT<VideoPathBean>> getTaskVideoPath(String id, String mediaId);

    /**
     * 20.获取某个音视频话题练习题目
     */
    @GET("zj-female/study/question_marker?taskId=%s")
    BaseTask<RT<QuestionResponse>> getQuestionMarker(String taskId);

    /**
     * 21.获取某个话题媒体详情
     */
    @GET("zj-female/courses/%s/task_medias/%s")
    BaseTask<RT<ExerciseResponse>> getTaskMediaExercise(String courseId, String exerciseId);

    /**
     * 22.通过学习中心提交题答案
     */
    @PUT("zj-female/study/exercises/%s/results/%s/commit")
    BaseTask<RT<QuestionResponse>> commitExerciseAnswers(String exerciseId, String resultId,
            @PARAMS @JSONPARAMS SubmitExercisesAnswersRequest request);

    /**
     * Reads one result addressed by an exercise id and a result id; commitExerciseAnswers uses the
     * same pair to PUT answers to that result's commit path.
     */
    @GET("zj-female/study/exercises/%s/results/%s")
    BaseTask<RT<ExerciseQuestionResponse>> getExerciseResult(String exerciseId, String resultId);

    /**
     * POSTs to an exercise's results collection, the parent path of the single result that
     * getExerciseResult reads and commitExerciseAnswers commits, with StartExerciseRequest passed
     * as marked params.
     */
    @POST("zj-female/study/exercises/%s/results")
    BaseTask<RT<ExerciseQuestionResponse>> startExercise(String exerciseId,
            @PARAMS @JSONPARAMS StartExerciseRequest request);

    /**
     * Looks up a user by id and decodes the reply as TeachersBean from the widget adapter module.
     */
    @GET("zj-female/users/%s")
    BaseTask<RT<TeachersBean>> getTeacher(String userId);

}
