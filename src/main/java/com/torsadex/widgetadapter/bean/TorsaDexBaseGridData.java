/*
 * Describes one course or classroom block on the discovery page and is Parcelable. Its item list
 * is written with writeTypedList and rebuilt through GridItemData.CREATOR, so each item keeps its
 * own field order. The five fields must be read in the same order they are written.
 */
package com.torsadex.widgetadapter.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 课程/班级块：标题、显示样式（distichous 两列）与其中的项
 */
public class TorsaDexBaseGridData implements Parcelable {
    public String categoryId;
    public String title_router_url;
    public String displayStyle;
    public String title;
    public List<GridItemData> items;

    /**
     * No-arg constructor; all fields, including items, stay null until assigned.
     */
    public TorsaDexBaseGridData() {
    }

    protected TorsaDexBaseGridData(Parcel in) {
        categoryId = in.readString();
        title_router_url = in.readString();
        displayStyle = in.readString();
        title = in.readString();
        items = in.createTypedArrayList(GridItemData.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(categoryId);
        dest.writeString(title_router_url);
        dest.writeString(displayStyle);
        dest.writeString(title);
        dest.writeTypedList(items);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TorsaDexBaseGridData> CREATOR = new Creator<TorsaDexBaseGridData>() {
        @Override
        public TorsaDexBaseGridData createFromParcel(Parcel in) {
            return new TorsaDexBaseGridData(in);
        }

        @Override
        public TorsaDexBaseGridData[] newArray(int size) {
            return new TorsaDexBaseGridData[size];
        }
    };
}
