/*
 * Binds class entries to generated ItemMyClassesBinding rows. onCreateViewHolder inflates the
 * binding without attaching it to the parent, and bindItem loads the large cover with Glide and
 * writes the title, member count and course count.
 */
package com.pribevan.xsb_mine.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.pribevan.xsb_mine.databinding.ItemMyClassesBinding;
import com.pribevan.xsb_mine.response.MineMyClassesListResponse;

public class MyClassesAdapter extends BaseViewBindingAdapter<ItemMyClassesBinding, MineMyClassesListResponse.Classes> {
    @NonNull
    @Override
    public BindingViewHolder<ItemMyClassesBinding> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemMyClassesBinding binding = ItemMyClassesBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new BindingViewHolder<>(binding);
    }

    @Override
    public void bindItem(ItemMyClassesBinding binding, MineMyClassesListResponse.Classes item, int position) {
        String cover_middle = item.getCover().getLarge();
        Glide.with(recyclerView).load(cover_middle).into(binding.ivCover);
        // Counts are concatenated into Chinese labels; for example 12 members gives "12人加入" and 5
        // courses gives "共5门课程".
        binding.tvStudentNum.setText(item.getStudentNum()+"人加入");
        binding.tvTitle.setText(item.getTitle());
        binding.tvCourseNum.setText("共"+item.getCourseNum()+"门课程");
    }
}
