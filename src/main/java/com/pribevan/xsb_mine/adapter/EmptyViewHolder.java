/*
 * Wraps a given item view with no extra fields or binding logic.
 */
package com.pribevan.xsb_mine.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 空占位
 */
public class EmptyViewHolder extends RecyclerView.ViewHolder {
    public EmptyViewHolder(View itemView) {
        super(itemView);
    }
}
