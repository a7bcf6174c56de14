/*
 * Wraps any adapter in WrapAdapter, so the list always starts with a zero-height pull header
 * (flashView), then the added header views, then the data, and ends with a text footer. Dragging
 * down at the top grows the pull header through onTouchEvent; releasing past flashDistance holds
 * it open and calls listener.onFlash. Scrolling down until the footer shows calls
 * listener.loadMore. The caller finishes with notifyComplete or stopFlashOrLoad, which collapse
 * the header, clear the busy flags and update the footer; isFlashing and isLoading keep each
 * request from starting twice.
 */
package com.pribevan.view.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.view.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 带头部、下拉刷新和上拉加载更多的RecyclerView：头部与底部状态行包在外层adapter里，
 * 列表数据由notifyComplete写回内层BaseRecyclerAdapter
 */
public class XRecyclerView extends RecyclerView {
    /**
     * Inner adapter view types must stay outside -20000..-10000, the range onCreateViewHolder
     * claims for the fixed rows; header views use TYPE_HEADER minus their position.
     */
    private static final int TYPE_HEADER = -10000;
    private static final int TYPE_FOOTER = -20000;

    private final List<View> headerViews = new ArrayList<>();
    private final TextView footerView;
    private final View flashView;
    private XRecyclerViewListener listener;
    private OnHeaderHeightChangeListener headerHeightChangeListener;
    private WrapAdapter wrapAdapter;
    private boolean flashEnable = true;
    private boolean loadMoreEnable = true;
    /**
     * When true, the pull header follows the finger without limit; when false, it stops at
     * flashDistance.
     */
    private boolean isHuiTan = true;
    /**
     * Set by notifyComplete; false stops checkLoadMore and switches the footer to the no-more
     * text.
     */
    private boolean hasMore = true;
    private boolean isLoading;
    private boolean isFlashing;
    /**
     * Raw Y at the start of the current gesture, or -1 when no gesture is being tracked.
     */
    private float downY = -1;
    /**
     * Pull height that starts a refresh: 60dp, for example 120 px at density 2.
     */
    private final int flashDistance;

    public XRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public XRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        flashDistance = (int) (60 * getResources().getDisplayMetrics().density);
        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setPadding(0, flashDistance / 4, 0, flashDistance / 4);
        footerView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        flashView = new View(context);
        flashView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // isOnTop, checkLoadMore and the scroll distance method expect a LinearLayoutManager; with
        // another manager they fall back or skip load-more.
        setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * 向上滚动到底部时加载更多；不用滚动监听，调用方可清除监听
     */
    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Only scrolling toward the end (dy > 0) can reach the footer, so other scrolls skip the
        // check.
        if (dy > 0) {
            checkLoadMore();
        }
    }

    public XRecyclerView setXRecyclerViewListener(XRecyclerViewListener listener) {
        this.listener = listener;
        return this;
    }

    public XRecyclerView setFlashEnable(boolean flashEnable) {
        this.flashEnable = flashEnable;
        return this;
    }

    /**
     * 下拉时是否有回弹
     */
    public XRecyclerView setIsHuiTan(boolean isHuiTan) {
        this.isHuiTan = isHuiTan;
        return this;
    }

    public XRecyclerView setLoadMoreEnable(boolean loadMoreEnable) {
        this.loadMoreEnable = loadMoreEnable;
        updateFooter();
        return this;
    }

    public void setOnHeaderHeightChangeListener(OnHeaderHeightChangeListener headerHeightChangeListener) {
        this.headerHeightChangeListener = headerHeightChangeListener;
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
        updateFooter();
    }

    /**
     * wrap为false时不加刷新头与底部状态行，由adapter自己处理
     */
    public void setAdapter(@Nullable Adapter adapter, boolean wrap) {
        if (wrap) {
            setAdapter(adapter);
        } else {
            // Without the wrapper, checkLoadMore returns early and notifyComplete leaves the data
            // alone, because both need wrapAdapter.
            wrapAdapter = null;
            super.setAdapter(adapter);
        }
    }

    public List<View> getheaderViews() {
        return headerViews;
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        if (wrapAdapter != null) {
            // A header view shifts the position of every later row, so the whole list is
            // refreshed.
            wrapAdapter.notifyDataSetChanged();
        }
    }

    public void removeAllHeaderView() {
        headerViews.clear();
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 列表从顶部滚动过的距离：首个可见项之前各项连外边距的高度（未排布的数据项按首个可见项计）减去其顶部位置，顶部时为0
     */
    public int getScrollYLinearLayoutManagerDistance() {
        LayoutManager layoutManager = getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return computeVerticalScrollOffset();
        }
        int first = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        View firstView = layoutManager.findViewByPosition(first);
        if (firstView == null) {
            return 0;
        }
        // Starts with how far the first view's top has moved above its margin. With 2 header views
        // and first = 4, items 0..2 add the pull header and both header views, and item 3 adds
        // firstView's height again.
        int distance = ((MarginLayoutParams) firstView.getLayoutParams()).topMargin - firstView.getTop();
        for (int i = 0; i < first; i++) {
            distance += outerHeight(wrapAdapter == null || i >= wrapAdapter.headerCount() ? firstView
                    : i == 0 ? flashView : headerViews.get(i - 1));
        }
        return distance;
    }

    /**
     * Height plus the vertical margins; it expects MarginLayoutParams, which RecyclerView's
     * LayoutParams extend.
     */
    private static int outerHeight(View view) {
        MarginLayoutParams params = (MarginLayoutParams) view.getLayoutParams();
        return view.getHeight() + params.topMargin + params.bottomMargin;
    }

    /**
     * 开始刷新；scrollTop为true时先回到顶部
     */
    public void startFlashing(boolean scrollTop) {
        if (scrollTop) {
            scrollToPosition(0);
        }
        if (isFlashing || listener == null) {
            return;
        }
        // The pull header is not resized here; only the touch path opens it before calling this.
        isFlashing = true;
        listener.onFlash();
    }

    public void stopFlashOrLoad(LoadType loadType) {
        stopFlashOrLoad(loadType, null);
    }

    /**
     * 结束刷新或加载更多；加载更多失败时底部显示msg
     */
    public void stopFlashOrLoad(LoadType loadType, String msg) {
        // Every call collapses the pull header and clears isFlashing, whatever the load type.
        setFlashHeight(0);
        isFlashing = false;
        if (loadType == LoadType.MORE) {
            isLoading = false;
            // Returning here keeps msg on the footer instead of the default text that updateFooter
            // would set.
            if (msg != null) {
                footerView.setText(msg);
                return;
            }
        }
        updateFooter();
    }

    /**
     * 加载完成：首次加载与刷新替换数据，加载更多追加数据
     */
    @SuppressWarnings("unchecked")
    public void notifyComplete(LoadType loadType, List list, boolean hasMore) {
        // Stored first, so the updateFooter call reached through stopFlashOrLoad shows the
        // matching text.
        this.hasMore = hasMore;
        Adapter inner = wrapAdapter == null ? null : wrapAdapter.inner;
        if (inner instanceof BaseRecyclerAdapter) {
            BaseRecyclerAdapter adapter = (BaseRecyclerAdapter) inner;
            List data = new ArrayList();
            // MORE copies the old rows ahead of the new ones, so 20 old and 10 new give 30; LOAD
            // and FLASH keep only the new 10; a null list adds nothing.
            if (loadType == LoadType.MORE && adapter.getData() != null) {
                data.addAll(adapter.getData());
            }
            if (list != null) {
                data.addAll(list);
            }
            // Data is written only when the wrapped adapter is a BaseRecyclerAdapter; otherwise
            // only the loading state is reset.
            adapter.setData(data);
        }
        stopFlashOrLoad(loadType);
    }

    private void checkLoadMore() {
        if (!loadMoreEnable || !hasMore || isLoading || isFlashing || listener == null || wrapAdapter == null) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        // The footer is the last outer position: with 2 header views and 10 rows it sits at 2 + 1
        // + 10 = 13, so loading starts once position 13 is visible. An empty inner list never
        // starts it.
        if (layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() >= wrapAdapter.getItemCount() - 1
                && wrapAdapter.inner.getItemCount() > 0) {
            // isLoading stays true until stopFlashOrLoad(MORE), which blocks repeat calls while
            // the request runs.
            isLoading = true;
            footerView.setText(R.string.xsb_view_xRecyclerView_loading_more);
            listener.loadMore();
        }
    }

    /**
     * 列表是否在顶部：刷新头高度为0，按首个可见项的位置判断
     */
    private boolean isOnTop() {
        LayoutManager layoutManager = getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return !canScrollVertically(-1);
        }
        int first = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        View firstView = layoutManager.findViewByPosition(first);
        // Position 0 is the pull header, which has zero height while idle, so the first visible
        // row may be position 1.
        return first <= 1 && firstView != null && firstView.getTop() >= 0;
    }

    private void updateFooter() {
        footerView.setText(loadMoreEnable && hasMore ? R.string.xsb_view_xRecyclerView_load_more : R.string.xsb_view_xRecyclerView_load_more_no);
    }

    private void setFlashHeight(int height) {
        ViewGroup.LayoutParams params = flashView.getLayoutParams();
        params.height = height;
        flashView.setLayoutParams(params);
        if (headerHeightChangeListener != null) {
            // Scale is height / flashDistance: 60 px of 120 gives 0.5, and with isHuiTan it can go
            // above 1.
            headerHeightChangeListener.onHeaderHeightChange(1f * height / flashDistance);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (flashEnable && !isFlashing) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downY = e.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // ACTION_DOWN may not have reached this method, so the first move starts
                    // tracking.
                    if (downY < 0) {
                        downY = e.getRawY();
                    }
                    float dy = e.getRawY() - downY;
                    if (dy > 0 && isOnTop()) {
                        // Half the finger distance becomes the header height: a 300 px drag gives
                        // 150, or 120 when capped at a flashDistance of 120 with isHuiTan false.
                        setFlashHeight((int) (isHuiTan ? dy / 2 : Math.min(dy / 2, flashDistance)));
                        // Consuming the move keeps the list from scrolling while the header is
                        // being pulled.
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    downY = -1;
                    // With flashDistance 120, a 300 px drag (height 150) snaps to 120 and starts a
                    // refresh, while a 200 px drag (height 100) collapses to 0.
                    if (flashView.getLayoutParams().height >= flashDistance) {
                        setFlashHeight(flashDistance);
                        startFlashing(false);
                        return true;
                    }
                    setFlashHeight(0);
                    break;
            }
        }
        return super.onTouchEvent(e);
    }

    public interface XRecyclerViewListener {
        void loadMore();

        void onFlash();
    }

    public interface OnHeaderHeightChangeListener {
        /**
         * @param scale 下拉头部高度与刷新距离之比
         */
        void onHeaderHeightChange(float scale);
    }

    /**
     * 刷新头、头部views、内层数据、底部状态行依次排列
     */
    class WrapAdapter extends Adapter<ViewHolder> {
        final Adapter inner;

        @SuppressWarnings("unchecked")
        WrapAdapter(Adapter inner) {
            this.inner = inner;
            // Forwards inner change events shifted by headerCount, so with 2 header views an
            // insert at 0 becomes an insert at 3; moves fall back to a full refresh.
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + headerCount(), itemCount);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + headerCount(), itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + headerCount(), itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        int headerCount() {
            return headerViews.size() + 1;
        }

        @Override
        public int getItemCount() {
            return headerCount() + inner.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_HEADER;
            } else if (position < headerCount()) {
                // Gives each header view its own type, so position 1 gets -10001.
                return TYPE_HEADER - position;
            } else if (position == getItemCount() - 1) {
                return TYPE_FOOTER;
            }
            return inner.getItemViewType(position - headerCount());
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER) {
                return new FixedHolder(flashView);
            } else if (viewType == TYPE_FOOTER) {
                return new FixedHolder(footerView);
            } else if (viewType < TYPE_HEADER && viewType > TYPE_FOOTER) {
                // Reverses getItemViewType: -10001 maps to headerViews index 0.
                View header = headerViews.get(TYPE_HEADER - viewType - 1);
                // A view can have only one parent, so a header view still attached from an earlier
                // holder is detached first.
                if (header.getParent() instanceof ViewGroup) {
                    ((ViewGroup) header.getParent()).removeView(header);
                }
                return new FixedHolder(header);
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (!(holder instanceof FixedHolder)) {
                // Fixed rows need no binding; data rows receive their position minus headerCount.
                inner.onBindViewHolder(holder, position - headerCount());
            }
        }
    }

    static class FixedHolder extends ViewHolder {
        FixedHolder(@NonNull View itemView) {
            super(itemView);
            // Each fixed row is a single shared view, so its holder is kept out of the recycled
            // pool.
            setIsRecyclable(false);
        }
    }
}
