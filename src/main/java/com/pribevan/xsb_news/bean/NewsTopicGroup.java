/*
 * One topic group, its id and name, as a Parcelable.
 */
package com.pribevan.xsb_news.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 专题分组
 */
public class NewsTopicGroup implements Parcelable {
    public String id;
    public String group_name;

    public NewsTopicGroup() {
    }

    /**
     * Reads id then group_name, the order writeToParcel writes them. Both are strings, so a
     * mismatch would swap them without any error.
     */
    protected NewsTopicGroup(Parcel in) {
        id = in.readString();
        group_name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(group_name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds groups from a parcel through CREATOR.
     */
    public static final Creator<NewsTopicGroup> CREATOR = new Creator<NewsTopicGroup>() {
        @Override
        public NewsTopicGroup createFromParcel(Parcel in) {
            return new NewsTopicGroup(in);
        }

        @Override
        public NewsTopicGroup[] newArray(int size) {
            return new NewsTopicGroup[size];
        }
    };
}
