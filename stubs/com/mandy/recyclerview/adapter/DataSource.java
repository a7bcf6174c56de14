// Stand-in for the multi-type RecyclerView library's data source (not served): the rows, the load-more switch and the no-more marker.
package com.mandy.recyclerview.adapter;

import com.mandy.recyclerview.bean.MultiTypeItem;

import java.util.ArrayList;
import java.util.List;

public class DataSource {
    /** Added after the last page: the load-more footer then shows that there is no more. */
    public static final Object NO_MORE = new Object();

    final List<MultiTypeItem> items = new ArrayList<>();
    final boolean loadMore;
    boolean noMore;
    MultiTypeAdapter adapter;

    private DataSource(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public void add(MultiTypeItem item) {
        items.add(item);
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public int size() {
        return items.size();
    }

    public MultiTypeItem get(int index) {
        return items.get(index);
    }

    /** Replaces the rows; more pages may follow again. */
    public void setData(List<MultiTypeItem> data, boolean notify) {
        items.clear();
        items.addAll(data);
        noMore = false;
        changed(notify);
    }

    /** Appends a page of rows. */
    public void addData(List<MultiTypeItem> data, boolean notify) {
        items.addAll(data);
        changed(notify);
    }

    /** Appends one row, or marks the end when given NO_MORE. */
    public void addData(Object data, boolean notify) {
        if (data == NO_MORE) noMore = true;
        else items.add((MultiTypeItem) data);
        changed(notify);
    }

    private void changed(boolean notify) {
        if (adapter != null) {
            adapter.loading = false;
            if (notify) adapter.notifyDataSetChanged();
        }
    }

    public static class AdapterConfig {
        private boolean loadMore;

        public AdapterConfig setLoadMore(boolean loadMore) {
            this.loadMore = loadMore;
            return this;
        }

        public DataSource build() {
            return new DataSource(loadMore);
        }
    }
}
