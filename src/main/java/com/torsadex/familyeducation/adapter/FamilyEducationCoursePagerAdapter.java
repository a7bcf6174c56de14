/*
 * Pages one fragment per CourseClassify using a FragmentStatePagerAdapter. A classify with no
 * children gets a FamilyEducationCourseClassifiesFragment, and one with children gets
 * FamilyEducationCourseMoreClassifiesFragment. Both receive the classify and a sort of
 * -createdTime in their arguments. Each fragment built by getItem is also kept in a
 * position-indexed list so that getFragment can return it later.
 */
package com.torsadex.familyeducation.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.torsadex.familyeducation.bean.CourseClassify;
import com.torsadex.familyeducation.fragment.FamilyEducationCourseClassifiesFragment;
import com.torsadex.familyeducation.fragment.FamilyEducationCourseMoreClassifiesFragment;
import com.pribevan.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class FamilyEducationCoursePagerAdapter extends FragmentStatePagerAdapter {
    /**
     * 跳转的 CourseClassify  Key
     */
    public static final String CLASSIFY_KEY = "CourseClassify_KEY";
    List<Fragment> fragments = new ArrayList<>();
    /**
     * Set through setClassifies, which only stores it; the pager sees a changed list only after
     * notifyDataSetChanged is called.
     */
    List<CourseClassify> classifies;

    public FamilyEducationCoursePagerAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    public Fragment getFragment(int position) {
        // Returns null for positions past the end of the list, and for positions that have not
        // been created yet.
        return position >= fragments.size() ? null : fragments.get(position);
    }

    public void setClassifies(List<CourseClassify> classifies) {
        this.classifies = classifies;
    }

    @Override
    public int getCount() {
        // The count follows classifies, so getItem and getPageTitle index the same list.
        return Utils.getListSize(classifies);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        CourseClassify classify = classifies.get(position);
        Fragment fragment = Utils.isListEmpty(classify.children) ? new FamilyEducationCourseClassifiesFragment() : new FamilyEducationCourseMoreClassifiesFragment();
        Bundle args = new Bundle();
        args.putString("sort", "-createdTime");
        args.putSerializable(CLASSIFY_KEY,classify);
        fragment.setArguments(args);
        // The list is indexed by position: pages not created yet hold null, and a recreated page
        // replaces the one it stands for.
        while (fragments.size() <= position) fragments.add(null);
        fragments.set(position, fragment);
        return fragment;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return classifies.get(position).name;
    }
}
