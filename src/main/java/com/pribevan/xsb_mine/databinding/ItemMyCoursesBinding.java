/*
 * Holds typed references to the cover image and the student-count, task-count and title text views
 * of item_my_courses. inflate creates the tree and then delegates to bind. bind validates each
 * view and builds the instance through the private constructor, and getRoot exposes the
 * LinearLayout root. The only way to get an instance is through these two static methods.
 */
package com.pribevan.xsb_mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pribevan.xsb_mine.R;

/**
 * View binding of item_my_courses.xml, written as the view binding generator writes it.
 */
public final class ItemMyCoursesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvStudentNum;

  @NonNull
  public final TextView tvTaskNum;

  @NonNull
  public final TextView tvTitle;

  private ItemMyCoursesBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCover, @NonNull TextView tvStudentNum, @NonNull TextView tvTaskNum, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvStudentNum = tvStudentNum;
    this.tvTaskNum = tvTaskNum;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyCoursesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent provide layout parameters without attaching the view; the
    // optional attach happens in the next step. A true flag with a null parent fails in addView
    // with a NullPointerException.
    View root = inflater.inflate(R.layout.item_my_courses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyCoursesBinding bind(@NonNull View rootView) {
    // Views are checked in this order: cover, student count, task count, title. The first one
    // absent from the layout aborts with a NullPointerException that carries its resource name.
    ImageView ivCover = rootView.findViewById(R.id.iv_cover);
    if (ivCover == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.iv_cover));
    }
    TextView tvStudentNum = rootView.findViewById(R.id.tv_student_num);
    if (tvStudentNum == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_student_num));
    }
    TextView tvTaskNum = rootView.findViewById(R.id.tv_task_num);
    if (tvTaskNum == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_task_num));
    }
    TextView tvTitle = rootView.findViewById(R.id.tv_title);
    if (tvTitle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tv_title));
    }
    // Casting the root means a layout whose top element is not a LinearLayout throws
    // ClassCastException here.
    return new ItemMyCoursesBinding((LinearLayout) rootView, ivCover, tvStudentNum, tvTaskNum, tvTitle);
  }
}
