/*
 * A bottom sheet with one centred text row per string, built in initView after the base dialog has
 * set the layout. A tap reports the item, its position and this dialog to the OnItemClickListener,
 * and the dialog does not dismiss itself. The corner decoration must be set before the dialog is
 * created, because initView is the only place it is added.
 */
package com.pribevan.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.view.R;

/**
 * 底部选项弹窗：一行一个文字选项，点击回调选项与位置
 */
public class XSBBottomDialog_New extends XSBBottomDialog<String> {
    private final String[] items;
    private final OnItemClickListener<String> listener;
    private RecyclerViewCornerRadius cornerRadius;

    public XSBBottomDialog_New(Context context, OnItemClickListener<String> listener, String... items) {
        super(context, R.style.share_dialog_bottom);
        this.listener = listener;
        this.items = items;
    }

    @Override
    public int getLayoutId() {
        return R.layout.xsb_bottom_dialog_new;
    }

    @Override
    public void initView() {
        // Touching outside the sheet cancels it.
        setCanceledOnTouchOutside(true);
        RecyclerView rv = findViewById(R.id.rv_bottom_dialog);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The decoration is read once here, so calling setRecyclerViewCornerRadius after the list
        // is built has no effect.
        if (cornerRadius != null) rv.addItemDecoration(cornerRadius);
        rv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView tv = new TextView(parent.getContext());
                tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                tv.setGravity(Gravity.CENTER);
                // The 36 above and below each row is in raw pixels, while text size 16 is in sp.
                tv.setPadding(0, 36, 0, 36);
                tv.setTextColor(Color.parseColor("#333333"));
                tv.setTextSize(16);
                return new RecyclerView.ViewHolder(tv) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(items[position]);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Position is read at click time rather than at bind time, so it follows
                        // the row's current place in the adapter.
                        int pos = holder.getAdapterPosition();
                        if (listener != null) listener.onItemClick(v, items[pos], pos, XSBBottomDialog_New.this);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return items.length;
            }
        });
        // The base onCreate does not call initWindow, so it is called here to pin the window to
        // the bottom at full width and content height.
        initWindow(getWindow());
    }

    @Override
    public void initWindow(Window window) {
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setRecyclerViewCornerRadius(RecyclerViewCornerRadius cornerRadius) {
        this.cornerRadius = cornerRadius;
    }
}
