/*
 * Caches the child views of one list item by id, so repeated binds skip findViewById. Its chained
 * setters do nothing for ids that the item layout lacks.
 */
package com.pribevan.adapter;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.recyclerview.widget.RecyclerView;

public class BaseRecycleViewHolder extends RecyclerView.ViewHolder {

    /**
     * Filled lazily by getView; only ids that were found get stored, so an absent id is searched
     * again on every call.
     */
    private final SparseArray<View> views;

    /**
     * viewType is accepted so adapters can pass it through, but it is not stored.
     */
    public BaseRecycleViewHolder(View root, int viewType) {
        super(root);
        views = new SparseArray<>();
    }

    @SuppressWarnings({"unchecked"})
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            if (view != null) {
                views.put(id, view);
                return (T) view;
            } else {
                return null;
            }
        }
        return (T) view;
    }

    public BaseRecycleViewHolder setImageRes(int viewId, @DrawableRes int resId) {
        // A resId of 0 is treated as "no image" and leaves the current drawable in place.
        if (resId == 0) return this;
        ImageView view = getView(viewId);
        if (view != null) view.setImageResource(resId);
        return this;
    }


    public BaseRecycleViewHolder setText(int viewId, String value) {
        TextView tv = getView(viewId);
        if (tv != null) tv.setText(value);
        return this;
    }

    public BaseRecycleViewHolder setText2(int viewId, String value) {
        TextView tv = getView(viewId);
        if (tv == null) return this;
        // Null or empty text is shown as a single space instead of blank text.
        if (TextUtils.isEmpty(value)){
            tv.setText(" ");
        }else {
            tv.setText(value);
        }
        return this;
    }

}
