/*
 * One tab's id and name, made Parcelable so tabs can be passed in an Intent or Bundle.
 */
package com.pribevan.xsb_news.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 本地号详情的tab：名称及其频道
 */
public class NewsLocalNumberTabBean implements Parcelable {
    public String id;
    public String name;

    public NewsLocalNumberTabBean() {
    }

    /**
     * Both fields are strings, so reading them in a different order from writeToParcel would swap
     * them without any error.
     */
    protected NewsLocalNumberTabBean(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds tabs from a parcel through CREATOR.
     */
    public static final Creator<NewsLocalNumberTabBean> CREATOR = new Creator<NewsLocalNumberTabBean>() {
        @Override
        public NewsLocalNumberTabBean createFromParcel(Parcel in) {
            return new NewsLocalNumberTabBean(in);
        }

        @Override
        public NewsLocalNumberTabBean[] newArray(int size) {
            return new NewsLocalNumberTabBean[size];
        }
    };
}
