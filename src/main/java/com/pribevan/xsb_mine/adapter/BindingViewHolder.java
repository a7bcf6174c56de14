/*
 * Holds a generated view binding so adapters can reach its views; the binding's root view becomes
 * the item view.
 */
package com.pribevan.xsb_mine.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

class BindingViewHolder<VB extends ViewBinding> extends RecyclerView.ViewHolder {

    public VB binding;

    public BindingViewHolder(@NonNull VB binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
