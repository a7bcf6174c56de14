/*
 * Supplies a ViewPagerTabLayout with one tab per title: each tab view is inflated from the tab
 * layout, cast to RoundTextView and given the title at its position, and the tab count is the
 * array length.
 */
package com.torsadex.familyeducation.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torsadex.familyeducation.R;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.tablayout.ViewPagerTabLayout;

public class FamilyEducationCourseDetailTabAdapter extends ViewPagerTabLayout.TabAdapter {
    String[] titles;

    public FamilyEducationCourseDetailTabAdapter(String[] titles) {
        this.titles = titles;
    }

    @Override
    public View createTabView(ViewGroup container, int position) {
        // The inflated layout's root must be a RoundTextView, or this cast fails.
        TextView view = (RoundTextView) LayoutInflater.from(container.getContext()).inflate(R.layout.familyeduction_list_item_tab_layout, container, false);
        view.setText(titles[position]);
        return view;
    }

    @Override
    public int getCount() {
        return titles.length;
    }
}
