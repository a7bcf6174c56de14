/*
 * Carries a single category name for local accounts. It writes that name to and reads it from a
 * Parcel, so it can be handed between components.
 */
package com.pribevan.xsb_news_common.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 本地号分类
 */
public class NewsMoreLocalNumberBean implements Parcelable {
    public String name;

    public NewsMoreLocalNumberBean() {
    }

    /**
     * Reads back the one string that writeToParcel writes; a null name round-trips as null.
     */
    protected NewsMoreLocalNumberBean(Parcel in) {
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NewsMoreLocalNumberBean> CREATOR = new Creator<NewsMoreLocalNumberBean>() {
        @Override
        public NewsMoreLocalNumberBean createFromParcel(Parcel in) {
            return new NewsMoreLocalNumberBean(in);
        }

        @Override
        public NewsMoreLocalNumberBean[] newArray(int size) {
            return new NewsMoreLocalNumberBean[size];
        }
    };
}
