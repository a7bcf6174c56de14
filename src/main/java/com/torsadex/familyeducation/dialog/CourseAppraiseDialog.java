/*
 * Shows a dialog where the user picks a star rating and writes a review, then submits it through
 * the network task factory under request code 1. The caller sets targetId and userId with the
 * chained setters before showing it. The submit click builds the request and remembers the rating
 * in score. The annotated success handler later passes that remembered score to the listener,
 * while the failure handler only toasts the server message. Calls registered for this dialog are
 * removed in onDestroy.
 */
package com.torsadex.familyeducation.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pribevan.utils.ToastUtils;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.torsadex.familyeducation.FamilyEducationApplication;
import com.torsadex.familyeducation.R;
import com.torsadex.familyeducation.request.CourseAppraiseRequest;

/**
 * 课程评价：选星级、写评价后提交，成功后回调 onAppraise
 */
public class CourseAppraiseDialog extends DialogFragment {
    String targetId;
    String userId;
    /**
     * Whole-star rating of the last submission, kept so submitSuccess can report it after the
     * asynchronous reply arrives.
     */
    String score;
    onAppraiseListener listener;

    public CourseAppraiseDialog setTargetId(String targetId) {
        this.targetId = targetId;
        return this;
    }

    public CourseAppraiseDialog setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public void setOnAppraiseListener(onAppraiseListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.familyeducation_dialog_course_appraise, container, false);
        RatingBar ratingBar = view.findViewById(R.id.rb_appraise);
        EditText contentView = view.findViewById(R.id.et_content);
        view.findViewById(R.id.tv_submit).setOnClickListener(v -> {
            // A rating of 0 is stopped here with a toast, and nothing is sent or remembered.
            if (ratingBar.getRating() < 1) {
                ToastUtils.show(getContext(), getString(R.string.familyeducation_appraise_no_star));
                return;
            }
            CourseAppraiseRequest request = new CourseAppraiseRequest();
            request.targetId = targetId;
            request.userId = userId;
            // The float rating is truncated to an int before it becomes a string, so 4.5 becomes
            // "4" and score matches what was sent.
            request.rating = String.valueOf((int) ratingBar.getRating());
            request.content = contentView.getText().toString();
            score = request.rating;
            CreateTaskFactory.createTask(this, FamilyEducationApplication.getApi().submitReview(request), 1);
        });
        return view;
    }

    @MvpNetResult(netRequestCode = 1)
    public void submitSuccess(BaseResponse response) {
        if (listener != null) listener.onAppraise(score);
    }

    @MvpNetResult(netRequestCode = 1, isSuccess = false)
    public void submitFail(String msg, int code) {
        ToastUtils.show(getContext(), msg);
    }

    @Override
    public void onDestroy() {
        // Removes the calls registered for this dialog before the fragment is torn down.
        CreateTaskFactory.removeApiCall(this);
        super.onDestroy();
    }

    public interface onAppraiseListener {
        void onAppraise(String score);
    }
}
