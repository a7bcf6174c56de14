// Stand-in for the multi-type RecyclerView library's view holder (not served): looks views up once and sets texts.
package com.mandy.recyclerview.viewholder;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ViewHolderForRecyclerView extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolderForRecyclerView(@NonNull View itemView) {
        super(itemView);
    }

    public View getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    public RecyclerView getRecyclerView(int id) {
        return (RecyclerView) getView(id);
    }

    public View getItemView() {
        return itemView;
    }

    public ViewHolderForRecyclerView setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
        return this;
    }

    public ViewHolderForRecyclerView setTextColor(int id, int color) {
        ((TextView) getView(id)).setTextColor(color);
        return this;
    }
}
