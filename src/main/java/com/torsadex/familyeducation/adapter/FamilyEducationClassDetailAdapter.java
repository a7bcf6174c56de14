/*
 * Binds a recycler list of TorsaDexBaseItemBean rows through NormalClassViewHolder: the adapter
 * only builds a holder from each inflated view and its view type, and the holder's bindData fills
 * the row from the item and its position.
 */
package com.torsadex.familyeducation.adapter;

import android.view.View;

import com.torsadex.widgetadapter.bean.TorsaDexBaseItemBean;
import com.torsadex.widgetadapter.viewholder.NormalClassViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;

public class FamilyEducationClassDetailAdapter extends BaseRecyclerAdapter<TorsaDexBaseItemBean, NormalClassViewHolder> {
    public FamilyEducationClassDetailAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected NormalClassViewHolder getViewHolder(View convertView, int viewType) {
        return new NormalClassViewHolder(convertView,viewType);
    }

    @Override
    protected void setViewData(NormalClassViewHolder viewHolder, TorsaDexBaseItemBean data, int position) {
        viewHolder.bindData(data,position);
    }
}
