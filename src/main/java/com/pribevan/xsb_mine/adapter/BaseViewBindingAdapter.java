/*
 * Base RecyclerView adapter that holds a list and an optional item click listener, and leaves
 * holder creation and per-item binding to subclasses. onBindViewHolder looks up the item and
 * passes it with the holder's ViewBinding to bindItem. It then wires the root view's click to the
 * listener.
 */
package com.pribevan.xsb_mine.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pribevan.listener.OnItemClickListener;

import java.util.List;

abstract class BaseViewBindingAdapter<VB extends ViewBinding,DATA> extends RecyclerView.Adapter<BindingViewHolder<VB>> {
    protected RecyclerView recyclerView;
    private List<DATA> data;
    protected OnItemClickListener<DATA> itemClickListener;

    /**
     * Assumes data is set. RecyclerView only asks for positions below getItemCount, which is 0
     * while data is null.
     */
    protected DATA getItem(int position){
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return data == null ?0 :data.size();
    }

    @NonNull
    @Override
    public abstract BindingViewHolder<VB> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) ;

    public abstract void bindItem(VB binding, DATA item,int position);

    public void setItemClickListener(OnItemClickListener<DATA> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder<VB> holder, int position) {
        DATA item = getItem(position);
        bindItem(holder.binding,item,position);
        if (itemClickListener != null){
            holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // item is the object captured at bind time, but the position is read at click
                    // time, so after a move the two can refer to different rows.
                    itemClickListener.onItemClick(v,item,holder.getAdapterPosition());
                }
            });
        }
    }

    /**
     * Keeps the caller's list itself and redraws every row. Later changes to that list need
     * another notify call.
     */
    public void setData(List<DATA> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
