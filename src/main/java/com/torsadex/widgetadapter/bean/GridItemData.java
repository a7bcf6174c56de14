/*
 * Carries one course or classroom card and is Parcelable, so it can travel in Bundles and inside
 * TorsaDexBaseGridData. The Parcel constructor must read the four strings in exactly the order
 * writeToParcel writes them, or the fields would swap.
 */
package com.torsadex.widgetadapter.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 课程/班级块中的一项
 */
public class GridItemData implements Parcelable {
    public String id;
    public String title;
    public String cover;
    public String studentNum;

    /**
     * No-arg constructor; every field stays null until it is assigned.
     */
    public GridItemData() {
    }

    protected GridItemData(Parcel in) {
        id = in.readString();
        title = in.readString();
        cover = in.readString();
        studentNum = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(cover);
        dest.writeString(studentNum);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GridItemData> CREATOR = new Creator<GridItemData>() {
        @Override
        public GridItemData createFromParcel(Parcel in) {
            return new GridItemData(in);
        }

        @Override
        public GridItemData[] newArray(int size) {
            return new GridItemData[size];
        }
    };
}
