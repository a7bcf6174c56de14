/*
 * Renders the discovery page as a mixed list. Each row's type string selects a layout resource id,
 * and that id also serves as the view type passed to getViewHolder. getViewHolder maps the id back
 * to a holder class, and binding is left entirely to the holder's bindData. getItemViewType here
 * never returns the course and class grid and list constants; they serve adapters such as
 * CourseGridAdapter and ClassGridAdapter, which set one fixed layout for all rows.
 */
package com.torsadex.widgetadapter;

import android.text.TextUtils;
import android.view.View;

import com.pribevan.adapter.BaseRecyclerAdapter;
import com.torsadex.widgetadapter.bean.TorsaDexBaseItemBean;
import com.torsadex.widgetadapter.viewholder.AdBannerViewHolder;
import com.torsadex.widgetadapter.viewholder.BannerViewHolder;
import com.torsadex.widgetadapter.viewholder.IconGridViewHolder;
import com.torsadex.widgetadapter.viewholder.NormalClassRecyclerViewViewHolder;
import com.torsadex.widgetadapter.viewholder.NormalClassViewHolder;
import com.torsadex.widgetadapter.viewholder.NormalCourseViewHolder;
import com.torsadex.widgetadapter.viewholder.NormalRecyclerViewViewHolder;
import com.torsadex.widgetadapter.viewholder.TitleViewHolder;

/**
 * 发现页各行：viewType 即布局，按行的 type 选布局与 ViewHolder
 */
public class TorsaDexBaseAdapter extends BaseRecyclerAdapter<TorsaDexBaseItemBean, TorsaDexBaseViewHolder> {
    /**
     * Each constant is a layout resource id and also a view type, so getItemViewType and
     * getViewHolder compare against the same values and must stay in step.
     */
    public static final int DEFAULT_VIEW_TYPE = R.layout.widget_adapter_item_default;
    public static final int TYPE_AD_BANNER = R.layout.widget_adapter_item_ad_banner;
    public static final int TYPE_BANNER = R.layout.widget_adapter_item_banner;
    public static final int TYPE_ICON_GRID = R.layout.widget_adapter_item_icon_grid;
    public static final int TYPE_TITLE = R.layout.widget_adapter_item_title;
    public static final int TYPE_COURSE = R.layout.widget_adapter_item_course_recycler;
    public static final int TYPE_CLASS = R.layout.widget_adapter_item_class_recycler;
    public static final int TYPE_COMPLETE_DATA = R.layout.widget_adapter_item_complete_data;
    public static final int TYPE_COURSE_GRID = R.layout.widget_adapter_item_course_grid;
    public static final int TYPE_COURSE_LIST = R.layout.widget_adapter_item_course_list;
    public static final int TYPE_CLASS_GRID = R.layout.widget_adapter_item_class_grid;
    public static final int TYPE_CLASS_LIST = R.layout.widget_adapter_item_class_list;

    @Override
    public int getItemViewType(int position) {
        // An unknown or null type falls through to DEFAULT_VIEW_TYPE; TextUtils.equals accepts a
        // null type without throwing.
        String type = getData().get(position).type;
        if (TextUtils.equals("poster", type)) return TYPE_AD_BANNER;
        if (TextUtils.equals("slide_show", type)) return TYPE_BANNER;
        if (TextUtils.equals("graphic_navigation", type)) return TYPE_ICON_GRID;
        if (TextUtils.equals("title", type)) return TYPE_TITLE;
        if (TextUtils.equals("course_list", type)) return TYPE_COURSE;
        if (TextUtils.equals("classroom_list", type)) return TYPE_CLASS;
        if (TextUtils.equals("complete_data", type)) return TYPE_COMPLETE_DATA;
        return DEFAULT_VIEW_TYPE;
    }

    @Override
    protected TorsaDexBaseViewHolder getViewHolder(View root, int viewType) {
        if (viewType == TYPE_AD_BANNER) return new AdBannerViewHolder(root, viewType);
        if (viewType == TYPE_BANNER) return new BannerViewHolder(root, viewType);
        if (viewType == TYPE_ICON_GRID) return new IconGridViewHolder(root, viewType);
        if (viewType == TYPE_TITLE) return new TitleViewHolder(root, viewType);
        // Course rows and complete_data rows share one holder class but keep their different
        // layouts, because the view type passed in differs.
        if (viewType == TYPE_COURSE || viewType == TYPE_COMPLETE_DATA) return new NormalRecyclerViewViewHolder(root, viewType);
        if (viewType == TYPE_CLASS) return new NormalClassRecyclerViewViewHolder(root, viewType);
        if (viewType == TYPE_COURSE_GRID || viewType == TYPE_COURSE_LIST) return new NormalCourseViewHolder(root, viewType);
        if (viewType == TYPE_CLASS_GRID || viewType == TYPE_CLASS_LIST) return new NormalClassViewHolder(root, viewType);
        // Any unmatched view type, including DEFAULT_VIEW_TYPE, gets a TitleViewHolder. For
        // example, an unrecognized type string yields the default layout with a title holder.
        return new TitleViewHolder(root, viewType);
    }

    @Override
    protected void setViewData(TorsaDexBaseViewHolder holder, TorsaDexBaseItemBean item, int position) {
        // Each holder reads from the shared bean only the fields its row type needs.
        holder.bindData(item, position);
    }
}
