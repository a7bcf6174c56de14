/*
 * Generic RecyclerView adapter: subclasses fill each row in setViewData, while the base inflates
 * rows and routes row clicks to one OnItemClickListener. onBindViewHolder tags each row view with
 * its item and position, and onItemClick reads those tags back. A click therefore reports whatever
 * was bound to that view most recently. setData stores the given list itself and redraws the whole
 * list.
 */
package com.pribevan.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.listener.OnItemClickListener;
import com.pribevan.view.R;

import java.util.List;

/**
 * recyclerview适配器
 */

public abstract class BaseRecyclerAdapter<T, VH extends BaseRecycleViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * May be null, in which case getItemCount reports 0 rows.
     */
    private List<T> data;
    /**
     * When 0, onCreateViewHolder inflates viewType itself as the layout resource, so a subclass
     * can return layout ids from getItemViewType.
     */
    private int layout;

    protected OnItemClickListener onItemClickListener;

    protected BaseRecyclerAdapter() {
    }

    protected BaseRecyclerAdapter(int layout) {
        this.layout = layout;
    }

    protected BaseRecyclerAdapter(List<T> data, int layout) {
        this.data = data;
        this.layout = layout;
    }

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public void onBindViewHolder(VH holder, @SuppressLint("RecyclerView") int position) {
        T t = data.get(position);
        setViewData(holder, t, position);
        // These two tags are the only link between a bound row and onItemClick, so they must be
        // set on every bind.
        holder.itemView.setTag(R.id.xsb_view_tag_item, t);
        holder.itemView.setTag(R.id.xsb_view_tag_item_position, position);
    }

    protected abstract void setViewData(VH holder, T item, int position);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Example: with layout 0 and getItemViewType returning R.layout.item_news, that layout is
        // inflated; with a nonzero layout, viewType is ignored here.
        View view = LayoutInflater.from(parent.getContext()).inflate(layout == 0 ? viewType : layout, parent, false);
        VH vh = getViewHolder(view, viewType);
        // Covers subclasses whose getViewHolder override returns null.
        if (vh == null)
            vh = (VH) new BaseRecycleViewHolder(view, viewType);
        if (view != null) {
            // The listener sits on the row's root view only; a child view with its own click
            // listener handles its own clicks.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(v);
                }
            });
        }
        return vh;
    }

    protected VH getViewHolder(View root, int viewType) {
        return (VH) new BaseRecycleViewHolder(root, viewType);
    }

    public void onItemClick(View view) {
        if (onItemClickListener != null) {
            Object item = view.getTag(R.id.xsb_view_tag_item);
            Object tag2 = view.getTag(R.id.xsb_view_tag_item_position);
            // Stays -1 when the view was never bound or its position tag is not an Integer.
            int position = -1;
            if (tag2 instanceof Integer) {
                position = (int) tag2;
            }
            onItemClickListener.onItemClick(view, item, position);
        }
    }

    public BaseRecyclerAdapter setData(List<T> data) {
        this.data = data;
        // Rebinds every visible row; there is no per-item change animation.
        notifyDataSetChanged();
        return this;
    }

    public int getLayout() {
        return layout;
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 绑定回RecyclerView
     */
    public BaseRecyclerAdapter setRecyclerView(RecyclerView core_mvp_recycler) {
        // Returns this so the adapter can be configured and attached in one chain.
        core_mvp_recycler.setAdapter(this);
        return this;
    }
}
