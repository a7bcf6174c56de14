/*
 * Row with a title TextView and an inside-click listener that can be set through a chained setter.
 * bindData sets no text or listener on the views.
 */
package com.torsadex.widgetadapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.torsadex.widgetadapter.R;
import com.torsadex.widgetadapter.TorsaDexBaseViewHolder;
import com.torsadex.widgetadapter.bean.TorsaDexBaseItemBean;
import com.torsadex.widgetadapter.listener.OnRecyclerInsideClickListener;

public class TitleViewHolder extends TorsaDexBaseViewHolder {
    OnRecyclerInsideClickListener clickListener;
    TextView titleView;

    public TitleViewHolder(View itemView, int CurViewType) {
        super(itemView, CurViewType);
        titleView = getView(R.id.tv_title);
    }

    /**
     * Returns this so it can be chained after the constructor.
     */
    public TitleViewHolder setInsideClickListener(OnRecyclerInsideClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    @Override
    public void bindData(final TorsaDexBaseItemBean bean, int position) {
    }
}
