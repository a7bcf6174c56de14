// Stand-in for the multi-type RecyclerView library's adapter (not served): one layout per row type, headers, and a load-more footer.
package com.mandy.recyclerview.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mandy.recyclerview.bean.MultiTypeItem;
import com.mandy.recyclerview.viewholder.ViewHolderForRecyclerView;

public abstract class MultiTypeAdapter extends RecyclerView.Adapter<ViewHolderForRecyclerView> {
    private static final int TYPE_LOAD_MORE = Integer.MIN_VALUE;

    protected final DataSource dataSource;
    boolean loading;

    public MultiTypeAdapter(DataSource dataSource) {
        this.dataSource = dataSource;
        dataSource.adapter = this;
    }

    /**
     * @param position the row's place after the headers
     * @param type     the row's layout id
     */
    protected abstract void bindData(ViewHolderForRecyclerView holder, MultiTypeItem item, int position, int type);

    protected void onViewHolderCreated(ViewHolderForRecyclerView holder, @NonNull ViewGroup parent, int viewType) {
    }

    /** Rows at the top that are not counted in the positions given to bindData. */
    protected int getHeaderCount() {
        return 0;
    }

    /** The footer shown while more pages can load; disabled when there is no more. */
    protected View createLoadMoreView(RecyclerView parent) {
        return new View(parent.getContext());
    }

    /** How many rows before the end binding starts loading the next page. */
    protected int getPreloadCount() {
        return 0;
    }

    protected void onLoadMore() {
        loading = true;
    }

    /** The footer was tapped: loads the page again. */
    protected void onReload() {
        loading = true;
    }

    private boolean hasFooter() {
        return dataSource.loadMore && !dataSource.isEmpty();
    }

    @Override
    public int getItemCount() {
        return dataSource.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position == dataSource.size() ? TYPE_LOAD_MORE : dataSource.get(position).getType();
    }

    @NonNull
    @Override
    public ViewHolderForRecyclerView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOAD_MORE) {
            View footer = createLoadMoreView((RecyclerView) parent);
            footer.setOnClickListener(v -> {
                if (!loading && !dataSource.noMore) onReload();
            });
            return new ViewHolderForRecyclerView(footer);
        }
        ViewHolderForRecyclerView holder = new ViewHolderForRecyclerView(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
        onViewHolderCreated(holder, parent, viewType);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderForRecyclerView holder, int position) {
        if (hasFooter() && !loading && !dataSource.noMore && position >= dataSource.size() - getPreloadCount()) {
            onLoadMore();
        }
        if (position < dataSource.size()) {
            MultiTypeItem item = dataSource.get(position);
            bindData(holder, item, position - getHeaderCount(), item.getType());
        } else {
            // The footer is disabled once there is no more; its view then shows the end.
            holder.itemView.setEnabled(!dataSource.noMore);
        }
    }
}
