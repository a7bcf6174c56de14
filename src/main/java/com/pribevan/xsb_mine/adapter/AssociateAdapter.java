/*
 * Shows a list of associated messages in two row layouts chosen by each item's message_type.
 * getItemViewType maps the type to a layout resource id, getViewHolder turns that id into the
 * matching holder class, and setViewData checks both the id and the holder class before handing
 * the item to that holder's bind method.
 */
package com.pribevan.xsb_mine.adapter;

import android.view.View;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.bean.AssociateBean;

/**
 * 我的消息
 */
public class AssociateAdapter extends BaseRecyclerAdapter<AssociateBean, BaseRecycleViewHolder> {

    /**
     * Types 1 to 4 get the full layout with avatar and name; any other value, including 0 or a
     * negative number, gets the simple layout. For example type 7 yields
     * xsb_mine_item_association_simple.
     */
    private int getLayoutIdByType(int type) {
        int resId;
        switch (type) {
            case 1:
            case 2:
            case 3:
            case 4:
                resId = R.layout.xsb_mine_item_association;
                break;
            default:
                resId = R.layout.xsb_mine_item_association_simple;
                break;
        }
        return resId;
    }

    public AssociateBean getItem(int position) {
        return getData().get(position);
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder baseRecycleViewHolder, AssociateBean associateBean, int position) {
        if (baseRecycleViewHolder == null) {
            return;
        }
        AssociateBean bean = getItem(position);
        // The view type here is the layout id returned by getItemViewType, so the two ids compared
        // below are the only values this adapter produces.
        int layoutResId = baseRecycleViewHolder.getItemViewType();
        if (layoutResId == R.layout.xsb_mine_item_association) {
            if (baseRecycleViewHolder instanceof AssociateViewHolder) {
                AssociateViewHolder associateViewHolder = (AssociateViewHolder) baseRecycleViewHolder;
                associateViewHolder.bind(position, bean);
            }
        }
        if (layoutResId == R.layout.xsb_mine_item_association_simple) {
            if (baseRecycleViewHolder instanceof AssociateSimpleViewHolder) {
                AssociateSimpleViewHolder holder = (AssociateSimpleViewHolder) baseRecycleViewHolder;
                holder.bind(position, bean);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return getLayoutIdByType(getItem(position).message_type);
    }

    @Override
    protected BaseRecycleViewHolder getViewHolder(View view, int viewType) {
        if (viewType == R.layout.xsb_mine_item_association) {
            return new AssociateViewHolder(view, viewType);
        } else if (viewType == R.layout.xsb_mine_item_association_simple) {
            return new AssociateSimpleViewHolder(view, viewType);
        }
        // An unmatched view type still yields the full holder, so this method never returns null.
        return new AssociateViewHolder(view, viewType);
    }
}
