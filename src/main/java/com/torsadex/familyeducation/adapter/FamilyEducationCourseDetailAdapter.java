/*
 * Drives a course detail page from one FamilyEducationCourseDetail held in the detail field: every
 * row is bound from that object rather than from a per-row list, and each row's view type is one
 * of the layout resource ids below. Rows run as a header, then an optional teacher title and
 * teachers, then a catalogue title and one row per task. Because of this, getItemCount,
 * getItemViewType and setViewData all repeat the same offset arithmetic and must be changed
 * together. Binding the header keeps the appraise and score views in fields for
 * showAppraiseDialog, which reads detail.progress only after the catalogue-title binding has cut
 * it to a whole number.
 */
package com.torsadex.familyeducation.adapter;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.torsadex.familyeducation.CharUtil;
import com.torsadex.familyeducation.R;
import com.torsadex.familyeducation.activity.FamilyEducationCourseDetailActivity;
import com.torsadex.familyeducation.adapter.callback.OnVideoTaskItemClickListener;
import com.torsadex.familyeducation.bean.FamilyEducationCourseDetail;
import com.torsadex.familyeducation.bean.FamilyEducationCourseDetailTask;
import com.torsadex.familyeducation.dialog.CourseAppraiseDialog;
import com.torsadex.widgetadapter.TorsaDexBaseAdapter;
import com.torsadex.widgetadapter.bean.TeachersBean;
import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.LogUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.Utils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.zjrb.core.common.glide.GlideApp;

import java.util.List;

public class FamilyEducationCourseDetailAdapter extends BaseRecyclerAdapter<FamilyEducationCourseDetail, BaseRecycleViewHolder> {
    /**
     * 跳转教学的 key
     */
    public static final String TEACHER_DETAIL_KEY = "TEACHER_DETAIL_KEY";

    /**
     * Each view-type constant is a layout resource id, so getItemViewType returns the layout
     * itself; chapter tasks and positions past the known sections instead get
     * TorsaDexBaseAdapter.DEFAULT_VIEW_TYPE, for which setViewData has no branch of its own.
     */
    public static final int HEADER_LAYOUT = R.layout.familyeducation_layout_header_course_detail;
    public static final int TITLE_LAYOUT = R.layout.familyeducation_layout_title_course_detail;
    public static final int TEACHER_LAYOUT = R.layout.familyeducation_item_course_detail_teacher;
    public static final int COURSE_TITLE_LAYOUT = R.layout.familyeducation_layout_title_course_detail_course;
    public static final int COURSE_LAYOUT = R.layout.familyeducation_item_course_detail_course;
    /**
     * 正在学习的 taskID
     */
    public String playingTaskId;
    /**
     * Source of every row; while it is null the count is zero, and onBindViewHolder hands this
     * object, not a per-position item, to setViewData.
     */
    public FamilyEducationCourseDetail detail;
    /**
     * 没有数据时 ，是否显示 empty view
     */
    public boolean showEmpty;
    /**
     * Assigned by bindHeader each time the header row binds, so it refers to the last header view
     * bound and is null before the first bind.
     */
    public TextView introduceView;
    /**
     * 课程详情的 章节 item 点击跳转
     */
    OnVideoTaskItemClickListener taskClickListener;
    /**
     * 评价按钮
     */
    TextView appraiseView;
    /**
     * Captured in bindHeader together with appraiseView; showAppraiseDialog uses appraiseView for
     * its context and to update the label after a review.
     */
    TextView scoreView;
    /**
     * 重新加载 章节 task 的回调
     */
    OnReloadTaskListListener reloadListener;

    /**
     * The position here is a task index that setViewData has already shifted past the header, the
     * teacher block and the catalogue title. A task whose own tasks list is null or empty is
     * treated as a chapter heading, with no type block and no click. Otherwise its first child
     * task decides the study badge, type label, duration and playing marker.
     */
    public void bindTaskItem(BaseRecycleViewHolder holder, FamilyEducationCourseDetail data, View itemView, final int position) {
        final FamilyEducationCourseDetailTask item = data.tasks.get(position);
        List<FamilyEducationCourseDetailTask> tasks = item.tasks;
        boolean isChapter = tasks == null || tasks.size() == 0;
        //处理item 底部的 线条
        View view = holder.getView(R.id.view_line);
        // The divider is hidden under chapter rows and under the last task, so with 3 tasks the
        // row at index 2 gets no line; the number label below is zero-padded under ten, so index 0
        // shows 01 and index 9 shows 10.
        view.setVisibility(isChapter || position == data.tasks.size() - 1 ? View.INVISIBLE : View.VISIBLE);
        //处理标题
        holder.setText2(R.id.tv_name, item.title);
        //处理角标
        holder.setText2(R.id.tv_number, position + 1 < 10 ? "0" + (position + 1) : String.valueOf(position + 1));
        View layout = holder.getView(R.id.ll_type);
        final TextView typeView = (TextView) holder.getView(R.id.tv_type);
        final ImageView typeIcon = (ImageView) holder.getView(R.id.img_type);
        View videoLine = holder.getView(R.id.view_videoLine);
        TextView videoTime = (TextView) holder.getView(R.id.tv_videoTime);
        View playingView = holder.getView(R.id.rtv_playVideo);
        // Reset to hidden on every bind because holders are reused; only the video branch turns it
        // back on, and only for the task that is playing.
        playingView.setVisibility(View.GONE);
        if (isChapter) {
            // Clearing the listener keeps a reused holder from carrying a previous task row's
            // click onto a chapter row.
            holder.itemView.setOnClickListener(null);
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
            //处理右边的所有item文字处理
            FamilyEducationCourseDetailTask childrenTask = item.tasks.get(0);
            RoundTextView studyStatusView = (RoundTextView) holder.getView(R.id.rtv_studyStatus);
            // Only a published child can show a study state: finish gives the complete badge and
            // start gives the studying badge, while any other result, or none, hides the badge. An
            // unpublished child gets the in-preparation badge instead.
            if (TextUtils.equals("published",childrenTask.status)) {
                if(childrenTask.result != null && (TextUtils.equals("finish",childrenTask.result.status) ||
                        TextUtils.equals("start",childrenTask.result.status))){
                    boolean isStudying = TextUtils.equals("start",childrenTask.result.status);
                    studyStatusView.setVisibility(View.VISIBLE);
                    Resources resources = studyStatusView.getResources();
                    Drawable drawable = resources.getDrawable(isStudying ? R.drawable.icon_course_studying : R.mipmap.icon_course_study_complete);
                    // setCompoundDrawables needs explicit bounds, so the drawable is sized to its
                    // intrinsic width and height first.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    studyStatusView.setCompoundDrawables(drawable, null, null, null);
                    studyStatusView.setText(isStudying ? "学习中" : "已完成");
                    studyStatusView.setTextColor(studyStatusView.getResources().getColor(isStudying ? R.color.color_normal_theme : R.color._67AF4F));
                }else {
                    studyStatusView.setVisibility(View.GONE);
                }
            } else {
                Resources resources = studyStatusView.getResources();
                Drawable drawable = resources.getDrawable(R.mipmap.icon_course_beikeing);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                studyStatusView.setCompoundDrawables(drawable, null, null, null);
                studyStatusView.setVisibility(View.VISIBLE);
                studyStatusView.setTextColor(studyStatusView.getResources().getColor(R.color._9CA1A7));
                studyStatusView.setText("备课中，敬请期待");
            }
            // Applied after the branches above so it overrides them: a signed-out user does not
            // see the study badge at all.
            studyStatusView.setVisibility(XSBCoreApplication.getInstance().isLogin() ? studyStatusView.getVisibility() : View.GONE);
            /**
             * 处理 类型 type
             */
            String type;
            int drawable;
            if (TextUtils.equals("text", childrenTask.type)) {
                videoTime.setVisibility(View.GONE);
                videoLine.setVisibility(View.GONE);
                type = "图文";
                drawable = R.mipmap.icon_course_detal_text;
            } else if (TextUtils.equals("video", childrenTask.type)) {
                // The marker compares playingTaskId with the child task id, so a change to
                // playingTaskId shows only after the row is rebound.
                playingView.setVisibility(TextUtils.equals(playingTaskId, childrenTask.id) ? View.VISIBLE : View.GONE);
                //设置视频长度
                if (!TextUtils.isEmpty(childrenTask.length)) {
                    videoTime.setText(NewsCommonUtils.getStringForTime(Long.parseLong(childrenTask.length)));
                } else {
                    videoTime.setText("");
                }
                videoTime.setVisibility( View.VISIBLE);
                videoLine.setVisibility(  View.VISIBLE);
                type = "视频";
                drawable = R.mipmap.icon_course_detal_video;
            } else {
                // Types other than text and video get an empty label and the icon_empty image, and
                // hide the duration and its separator.
                videoTime.setVisibility(View.GONE);
                videoLine.setVisibility(View.GONE);
                type = "";
                drawable = R.mipmap.icon_empty;
            }
            typeView.setText(type);
            typeIcon.setImageResource(drawable);
            //设置点击跳转事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (taskClickListener != null) {
                        // The listener receives the parent task, not the child that set the
                        // labels, together with the task index.
                        taskClickListener.onItemClick(item, position);
                    }

                }
            });
        }
    }

    /**
     * 设置 头部
     */
    public void bindHeader(BaseRecycleViewHolder holder, FamilyEducationCourseDetail data, View itemView, int position) {
        holder.setText2(R.id.tv_title, data.courseSetTitle);
        //人数处理
        holder.setText2(R.id.tv_joinNum, data.studentNum + "人在学习");
        //简介处理
        TextView tv_headerTitle = (TextView) holder.getView(R.id.tv_headerTitle);
        introduceView = (TextView) holder.getView(R.id.tv_introduce);
        // The summary block shows only when courseSet exists and has a non-empty summary; the text
        // is parsed as HTML against the view and then trimmed by CharUtil.
        if (data.courseSet != null && !TextUtils.isEmpty(data.courseSet.summary)) {
            tv_headerTitle.setVisibility(View.VISIBLE);
            tv_headerTitle.setText("课程介绍");
            introduceView.setVisibility(View.VISIBLE);
            introduceView.setText(CharUtil.trimText(CharUtil.parseHtml(data.courseSet.summary,introduceView)));
        } else {
            tv_headerTitle.setVisibility(View.GONE);
            introduceView.setVisibility(View.GONE);
        }
        //处理评论栏
        RatingBar ratingBar = (RatingBar) holder.getView(R.id.rb_star);
        // The score and appraise views are kept in fields so that showAppraiseDialog and its
        // callback can reach them after binding.
        scoreView = (TextView) holder.getView(R.id.tv_score);
        setRating(ratingBar, scoreView, data.rating);
        appraiseView = (TextView) holder.getView(R.id.tv_appraise);
        // The appraise button is shown only to signed-in users, and its label follows
        // detail.reviews.
        if(XSBCoreApplication.getInstance().isLogin()){
            appraiseView.setVisibility(View.VISIBLE);
        }else {
            appraiseView.setVisibility(View.GONE);
        }
        appraiseView.setText(data.reviews ? "已评价" : "去评价");
        appraiseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked again at click time rather than relying on the visibility set
                // at bind; signed-out users are sent to the login route with request code 1002.
                if ( XSBCoreApplication.getInstance().isLogin()) {
                    showAppraiseDialog();
                } else {
                    JumpUtils.activityJump(v.getContext(), R.string.loginregister_login_path,1002);
                }
            }
        });
    }

    /**
     * 设置教师
     */
    public void bindTeacher(BaseRecycleViewHolder holder, final FamilyEducationCourseDetail data, View itemView, int position) {
        // position is the teacher index, already reduced by two in setViewData to skip the header
        // and the teacher title.
        final TeachersBean teachers = data.teachers.get(position);
        holder.setText2(R.id.tv_name, teachers.truename);
        //教师头像处理
        ImageView imageView = (ImageView) holder.getView(R.id.img_header);
        GlideApp.with(imageView).load(teachers.getCover(1)).into(imageView);
        //教师角色处理
        holder.setText2(R.id.tv_msg, teachers.title);
        //教师简介处理，可折叠
        RoundTextView teacherIntroduceView = (RoundTextView) holder.getView(R.id.mll_MyCollapsedTextLayout);
        String about = teachers.about;
        // A null about shows an empty string; otherwise the HTML is parsed and trimmed in the same
        // way as the course summary.
        teacherIntroduceView.setText(about == null ? "" : CharUtil.trimText(CharUtil.parseHtml(about,teacherIntroduceView)));
        //处理点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.log("-------------initTeacherData------------>" + data);
                Bundle bundle = new Bundle();
                // The whole TeachersBean is passed as a Parcelable under TEACHER_DETAIL_KEY to the
                // teacher detail route.
                bundle.putParcelable(TEACHER_DETAIL_KEY, teachers);
                JumpUtils.activityJump(v.getContext(), R.string.FamilyEductionTeacherDetailActivity, bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Teachers add one title row plus one row each, but only when the list is non-empty. The
        // second sum adds the header and the catalogue title, plus one row per task. Example: 2
        // teachers and 3 tasks give 3 + 1 + 4 = 8 rows, while no teachers and no tasks give 0 + 1
        // + 1 = 2.
        int count = 0;
        if (detail != null) {
            //处理老师
            count += Utils.isListEmpty(detail.teachers) ? 0 : 1 + detail.teachers.size();
            //处理课程
            count += 1 + (Utils.isListEmpty(detail.tasks) ? 1 : 1 + detail.tasks.size());
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // The header is position 0 whatever detail holds.
        if (position == 0) {//返回0用于头部
            return HEADER_LAYOUT;
        }
        if (detail != null && !Utils.isListEmpty(detail.teachers)) {
            //返回0.0用于处理教师
            if (position == 1) {
                return TITLE_LAYOUT;
            } else if (position - 2 < detail.teachers.size()) {
                return TEACHER_LAYOUT;
            }
            // Shifts the position back past the teacher block so the checks below use the same
            // numbering as a page with no teachers. Example: with 2 teachers, position 4 becomes 1
            // (the catalogue title) and position 5 becomes 2 (task 0).
            position -= (1 + detail.teachers.size());
        }
        if (position == 1) {//返回0.1用于处理课程标题
            return COURSE_TITLE_LAYOUT;
        } else if (detail != null && !Utils.isListEmpty(detail.tasks) && position - 2 < detail.tasks.size()) {
            // Tasks whose type is chapter take the default type rather than the task layout.
            return TextUtils.equals("chapter", detail.tasks.get(position - 2).type) ? TorsaDexBaseAdapter.DEFAULT_VIEW_TYPE : COURSE_LAYOUT;
        }
        return TorsaDexBaseAdapter.DEFAULT_VIEW_TYPE;
    }

    public void setDetail(FamilyEducationCourseDetail detail) {
        setData(detail,true);
    }

    /**
     * Replaces the detail; pass false when the caller will refresh the rows itself.
     */
    public void setData(FamilyEducationCourseDetail detail,boolean notifyDataSetChanged) {
        this.detail = detail;
        if(notifyDataSetChanged){
            notifyDataSetChanged();
        }
    }

    public void setOnReloadTaskListListener(OnReloadTaskListListener reloadListener) {
        this.reloadListener = reloadListener;
    }

    public void setRating(RatingBar rb_star, TextView tv_score, String rating) {
        // An empty rating returns early and leaves both views showing whatever they held before.
        if (TextUtils.isEmpty(rating)) {
            return;
        }
        // A rating of exactly 0 shows a dash. Otherwise the score keeps one decimal by cutting,
        // not rounding, so 4.56 shows 4.5 and 4 shows 4.0. The stars take the floored value, so
        // 4.56 fills 4, and an unparsable rating leaves the stars unchanged.
        if ("0".equals(rating)) {
            tv_score.setText("-");
        } else {
            tv_score.setText(rating.contains(".") ? rating.substring(0, rating.indexOf(".") + 2) : rating + ".0");
        }
        try {
            rb_star.setRating((float) Math.floor(Float.parseFloat(rating)));
        } catch (Exception e) {
        }
    }

    public void setOnVideoTaskItemClickListener(OnVideoTaskItemClickListener taskClickListener) {
        this.taskClickListener = taskClickListener;
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void setViewData(BaseRecycleViewHolder viewHolder, FamilyEducationCourseDetail data, int position) {
        // Dispatch is by the holder's view type; position is the adapter position, and data is the
        // shared detail.
        int viewType = viewHolder.getItemViewType();
        if (viewType == HEADER_LAYOUT) {
            bindHeader(viewHolder, data, viewHolder.itemView, 0);
        } else if (viewType == TITLE_LAYOUT) {
            viewHolder.setText2(R.id.tv_headerTitle,"教师风采");
        } else if (viewType == TEACHER_LAYOUT) {
            // Subtracting the header and the teacher title gives the teacher index, so position 2
            // is teacher 0.
            bindTeacher(viewHolder, data, viewHolder.itemView, position - 1 - 1);
        } else if (viewType == COURSE_TITLE_LAYOUT) {
            final boolean emptyTask = detail == null || detail.tasks == null || detail.tasks.size() == 0;
            //设置课时目录
            viewHolder.setText2(R.id.tv_headerTitle, detail ==null?"课时目录":"课时目录（" + detail.getTaskNumber() + "课时）");
            //设置课程学习的 进度
            TextView progressView = (TextView) viewHolder.getView(R.id.tv_progress);
            // Writes the normalized progress back into the detail, so null becomes 0 and 37.5
            // becomes 37. showAppraiseDialog parses this same field as an int, so it depends on
            // this row having been bound first.
            data.progress = data.progress == null ? "0" : data.progress.contains(".") ? data.progress.split("\\.")[0] : data.progress;
            progressView.setText("学习进度：" + data.progress + "%");
            // The progress line shows only to members who are signed in.
            progressView.setVisibility(detail.isMember && data.progress != null && XSBCoreApplication.getInstance().isLogin() ? View.VISIBLE : View.GONE);
            //处理没章节
            View emptyView = viewHolder.getView(R.id.ll_empty);
            TextView reloadView = (TextView) viewHolder.getView(R.id.rtv_reload);
            TextView emptyMsgView = (TextView) viewHolder.getView(R.id.tv_emptyMsg);
            // With no load-failure message, the empty block appears only when there are no tasks,
            // with the in-preparation text and no reload button. With a message, the block and the
            // reload button both appear and show that message.
            if (TextUtils.isEmpty(detail.getTaskFailMsg)) {
                reloadView.setVisibility(View.GONE);
                emptyMsgView.setText("备课中，敬请期待");
                emptyView.setVisibility(emptyTask ? View.VISIBLE : View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                reloadView.setVisibility(View.VISIBLE);
                emptyMsgView.setText(detail.getTaskFailMsg);
            }
            // When showEmpty is false the empty block is hidden, whatever the branch above chose.
            emptyView.setVisibility(showEmpty ? emptyView.getVisibility() : View.GONE);
            //处理加载指示器
            LoadingView loadingView = (LoadingView) viewHolder.getView(R.id.loadTask);
            // Any running indicator is stopped on every bind, so rebinding this row after a reload
            // ends the spinner.
            loadingView.stopLoading();
            reloadView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reload runs only while a failure message is set and a listener exists; it
                    // starts the indicator and leaves the refresh to the listener.
                    if (TextUtils.isEmpty(detail.getTaskFailMsg) || reloadListener == null) {
                        return;
                    }
                    loadingView.startLoading();
                    reloadListener.onReload();
                }
            });
        } else if (viewType == COURSE_LAYOUT) {//其他 课程
            // Example: with 2 teachers, position 5 gives 5 - 2 - 3 = 0, the first task.
            int taskPosition = position - 1 - 1;//头部 + 课时目录标题
            if (detail != null && !Utils.isListEmpty(detail.teachers)) {//教师标题 + 教师
                taskPosition -= 1 + detail.teachers.size();
            }
            bindTaskItem(viewHolder, detail, viewHolder.itemView, taskPosition);
        }
    }

    public void showAppraiseDialog() {
        // Empty progress does nothing. Parse errors, a context that is not an AppCompatActivity
        // and other exceptions fall into the catch below, so the click then has no visible effect.
        if (TextUtils.isEmpty(detail.progress)) {
            return;
        }
        try {
            // Below 50 percent progress the user only gets a toast.
            if (Integer.parseInt(detail.progress) < 50) {
                ToastUtils.show(appraiseView.getContext(), "请在学习后进行课程评价");
            }else {
                final CourseAppraiseDialog dialog = new CourseAppraiseDialog().setTargetId(detail.id).setUserId(detail.userId);
                dialog.setOnAppraiseListener(new CourseAppraiseDialog.onAppraiseListener() {
                    @Override
                    public void onAppraise(String score) {
                        dialog.dismiss();
                        // After a submitted review the detail and the label are updated at once,
                        // and when the host is the course detail activity it is also asked to
                        // refresh with flashData(999).
                        detail.reviews = true;
                        appraiseView.setText("已评价");
                        if(appraiseView.getContext() instanceof FamilyEducationCourseDetailActivity){
                            ((FamilyEducationCourseDetailActivity)appraiseView.getContext()).flashData(999);
                        }
                    }
                });
                // The view's context is cast to AppCompatActivity to reach its fragment manager.
                dialog.show(((AppCompatActivity) appraiseView.getContext()).getSupportFragmentManager(), "tag");
            }
        } catch (Exception e) {

        }
    }

    /**
     * 课时目录
     */
    public interface OnReloadTaskListListener {
        /**
         * 重新加载
         */
        void onReload();
    }

    @Override
    public void onBindViewHolder(BaseRecycleViewHolder holder, int position) {
        // The detail is passed in place of a per-position item, so each row's binding depends only
        // on its view type and position.
        setViewData(holder,detail, position);
    }

}
