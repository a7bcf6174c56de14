/*
 * Binds course entries to generated ItemMyCoursesBinding rows. bindItem reads most fields from the
 * nested CourseSet (student count, large cover and title) and reads only the compulsory task count
 * from the course itself.
 */
package com.pribevan.xsb_mine.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.pribevan.xsb_mine.databinding.ItemMyCoursesBinding;
import com.pribevan.xsb_mine.response.MineMyCoursesListResponse;

public class MyCoursesAdapter extends BaseViewBindingAdapter<ItemMyCoursesBinding, MineMyCoursesListResponse.Courses> {


    @NonNull
    @Override
    public BindingViewHolder<ItemMyCoursesBinding> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemMyCoursesBinding binding = ItemMyCoursesBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new BindingViewHolder<>(binding);

    }

    @Override
    public void bindItem(ItemMyCoursesBinding binding, MineMyCoursesListResponse.Courses item, int position) {
        // getCourseSet and its getCover are dereferenced without checks, so each course needs a
        // course set that has a cover.
        MineMyCoursesListResponse.Courses.CourseSet courseSet = item.getCourseSet();
        // For example 8 tasks shows "8课时" and 30 students shows "30在学".
        binding.tvTaskNum.setText(item.getCompulsoryTaskNum()+"课时");
        binding.tvStudentNum.setText(courseSet.getStudentNum()+"在学");
        //封面图片
        String cover_middle = courseSet.getCover().getLarge();
        Glide.with(recyclerView).load(cover_middle).into(binding.ivCover);
        binding.tvTitle.setText(courseSet.getTitle());

    }

}
