// Stand-in for the multi-type RecyclerView library's item (not served): a row's layout id and its data.
package com.mandy.recyclerview.bean;

public class MultiTypeItem {
    private final int type;
    private final Object data;

    public MultiTypeItem(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    /** The row's layout id, also its view type. */
    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
