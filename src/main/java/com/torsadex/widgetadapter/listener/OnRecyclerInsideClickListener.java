/*
 * Callback for clicks on views nested inside a row; it receives the bound data and the position.
 */
package com.torsadex.widgetadapter.listener;

import android.view.View;

/**
 * 行内点击；返回true时不再走默认跳转
 */
public interface OnRecyclerInsideClickListener {
    boolean onInsideClick(View view, Object data, int position);
}
