/*
 * Gives ItemTouchHelper drag-only behavior: grid layouts may drag in four directions, linear
 * layouts only vertically, and swiping is off. Long-press dragging is disabled too, so a drag
 * begins only when the adapter calls startDrag. Moves between rows of different view types are
 * refused. Same-type moves go to the listener, whose return value tells the helper whether the
 * move happened, and the end of each drag is reported through onItemClear.
 */
package com.pribevan.xsb_news.adapter.editnewstab;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 定义拖拽事件
 */

public class ItemDragHelperCallback extends ItemTouchHelper.Callback {

    private ItemDragListener dragListener;

    ItemDragHelperCallback(ItemDragListener listener) {
        this.dragListener = listener;
    }


    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager || manager instanceof StaggeredGridLayoutManager) {//网格
            return  makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.START | ItemTouchHelper.END, 0);
        } else {//线性
            return  makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Comparing view types stops a my-channel drag from landing on a header or an
        // other-channel row.
        if (viewHolder.getItemViewType() != target.getItemViewType()) {//不能拖动 在本地频道
            return false;
        }
        final int fromPosition = viewHolder.getAdapterPosition();
        final int toPosition = target.getAdapterPosition();
        return dragListener.onItemMove(fromPosition, toPosition);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }


    /**
     * 是否可删除
     */
    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    /**
     * 是否可拖拽
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }


    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        dragListener.onItemClear(viewHolder);

    }


    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        //当选择的Item的状态改变时被调用 滑动 & 拖动
        super.onSelectedChanged(viewHolder, actionState);
    }


}
