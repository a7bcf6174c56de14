/*
 * Contract that an adapter implements to accept or reject drag moves and to learn when a drag
 * ends.
 */
package com.pribevan.xsb_news.adapter.editnewstab;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemDragListener {
    /**
     * 拖拽切换时
     * @return 是否可以交换
     */
    boolean onItemMove(int fromPotion, int toPosition);

    /**
     * 拖拽完成时
     */
    void onItemClear(RecyclerView.ViewHolder viewHolder);
}
