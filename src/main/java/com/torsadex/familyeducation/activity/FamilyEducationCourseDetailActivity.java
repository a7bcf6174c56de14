/*
 * Shows a course's detail, teachers and lesson list, and reports study progress when a lesson is
 * tapped. The full detail loads first; its success stores the detail in the adapter and then loads
 * the lesson list and progress side by side. That order means every lesson or progress handler
 * finds adapter.detail already set. Tapping a lesson sends a start or finish event for its first
 * topic and, once that succeeds, reloads lessons and progress so the new state shows.
 */
package com.torsadex.familyeducation.activity;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.torsadex.familyeducation.FamilyEducationApplication;
import com.torsadex.familyeducation.R;
import com.torsadex.familyeducation.adapter.FamilyEducationCourseDetailAdapter;
import com.torsadex.familyeducation.bean.FamilyEducationCourseDetail;
import com.torsadex.familyeducation.bean.FamilyEducationCourseDetailTask;
import com.torsadex.familyeducation.request.CourseTaskDetailProgressRequest;
import com.torsadex.familyeducation.response.TaskDetailProgressResponse;
import com.torsadex.widgetadapter.CourseGridAdapter;

/**
 * 课程详情：头部、教师、课时目录；点击课时记录学习（图文即完成，视频为学习中）
 */
public class FamilyEducationCourseDetailActivity extends BaseActivity<IBasePresenter> {
    /**
     * Each request code routes its answer to the MvpNetResult handlers carrying the same code.
     */
    private static final int CODE_DETAIL = 1;
    private static final int CODE_TASKS = 2;
    private static final int CODE_PROGRESS = 3;
    private static final int CODE_TASK_EVENT = 4;
    String courseId;
    FamilyEducationCourseDetailAdapter adapter;

    @Override
    public void initView(IBasePresenter presenter) {
        courseId = JumpUtils.getString(CourseGridAdapter.ID_KEY, getIntent());
        adapter = new FamilyEducationCourseDetailAdapter();
        adapter.showEmpty = true;
        adapter.setOnVideoTaskItemClickListener((task, taskIndex) -> {
            // Only the lesson's first topic is reported, so the tapped lesson needs at least one
            // topic.
            FamilyEducationCourseDetailTask child = task.tasks.get(0);
            // Set before the request is sent, so the adapter holds the tapped topic whether or not
            // the event succeeds.
            adapter.playingTaskId = child.id;
            getHttpData(FamilyEducationApplication.getApi().updateTaskProgress(courseId, child.id,
                    TextUtils.equals("video", child.type) ? "start" : "finish", new CourseTaskDetailProgressRequest()), CODE_TASK_EVENT);
        });
        // The adapter's reload action refetches only lessons and progress, not the whole detail.
        adapter.setOnReloadTaskListListener(() -> flashData(CODE_TASKS));
        RecyclerView recyclerView = findViewById(R.id.rlv_course_detail);
        recyclerView.setAdapter(adapter);
        flashData(CODE_DETAIL);
    }

    /**
     * CODE_TASKS 只重新加载课时目录和进度，其他值（如评价后的999）整页重新加载
     */
    public void flashData(int code) {
        // Example: flashData(CODE_TASKS) before any detail has loaded falls back to the full
        // detail load, whose success then requests the lessons anyway.
        if (code != CODE_TASKS || adapter.detail == null) {
            getHttpData(FamilyEducationApplication.getApi().getCourseDetail(courseId), CODE_DETAIL);
        } else {
            getHttpData(FamilyEducationApplication.getApi().getCourseItemsWithLessons(courseId), CODE_TASKS);
            getHttpData(FamilyEducationApplication.getApi().getCourseProgress(courseId), CODE_PROGRESS);
        }
    }

    @MvpNetResult(netRequestCode = CODE_DETAIL)
    public void loadDetailSuccess(FamilyEducationCourseDetail detail) {
        adapter.setDetail(detail);
        flashData(CODE_TASKS);
    }

    @MvpNetResult(netRequestCode = CODE_DETAIL, isSuccess = false)
    public void loadDetailFail(String msg, int code) {
        ToastUtils.show(this, msg);
    }

    @MvpNetResult(netRequestCode = CODE_TASKS)
    public void loadTasksSuccess(FamilyEducationCourseDetail tasks) {
        adapter.detail.tasks = tasks.tasks;
        // Clearing the failure text stops an earlier error from being shown alongside the new
        // lessons.
        adapter.detail.getTaskFailMsg = null;
        adapter.notifyDataSetChanged();
    }

    @MvpNetResult(netRequestCode = CODE_TASKS, isSuccess = false)
    public void loadTasksFail(String msg, int code) {
        // The lesson list is left as it was; only the message is stored for the adapter to render.
        adapter.detail.getTaskFailMsg = msg;
        adapter.notifyDataSetChanged();
    }

    @MvpNetResult(netRequestCode = CODE_PROGRESS)
    public void loadProgressSuccess(FamilyEducationCourseDetail progress) {
        adapter.detail.progress = progress.progress;
        adapter.notifyDataSetChanged();
    }

    @MvpNetResult(netRequestCode = CODE_TASK_EVENT)
    public void taskEventSuccess(TaskDetailProgressResponse response) {
        flashData(CODE_TASKS);
    }

    @MvpNetResult(netRequestCode = CODE_TASK_EVENT, isSuccess = false)
    public void taskEventFail(String msg, int code) {
        ToastUtils.show(this, msg);
    }
}
