/*
 * Describes one local account a user can follow: its identity, text, links, subscriber count, and
 * the user's follow and push flags. It is Parcelable so it can be passed between screens. Its
 * toString yields only the id.
 */
package com.pribevan.xsb_news_common.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 本地号
 */
public class NewsLocalNumberBean implements Parcelable {
    public String id;
    public String name;
    public String synopsis;//简介
    public String url;
    public String local_url;//详情地址
    public String related_channel_id;
    /**
     * Kept as the text received, not as a number, so no parsing happens here.
     */
    public String attention_count;//订阅数
    public int display_attention;//1 显示订阅数
    public boolean attention;//已关注
    public boolean push;//推送

    public NewsLocalNumberBean() {
    }

    /**
     * The read order must mirror writeToParcel one to one, because adding a field to one method
     * but not the other shifts every later read. The two booleans travel as single bytes, and any
     * non-zero byte reads back as true.
     */
    protected NewsLocalNumberBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        synopsis = in.readString();
        url = in.readString();
        local_url = in.readString();
        related_channel_id = in.readString();
        attention_count = in.readString();
        display_attention = in.readInt();
        attention = in.readByte() != 0;
        push = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(synopsis);
        dest.writeString(url);
        dest.writeString(local_url);
        dest.writeString(related_channel_id);
        dest.writeString(attention_count);
        dest.writeInt(display_attention);
        dest.writeByte((byte) (attention ? 1 : 0));
        dest.writeByte((byte) (push ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NewsLocalNumberBean> CREATOR = new Creator<NewsLocalNumberBean>() {
        @Override
        public NewsLocalNumberBean createFromParcel(Parcel in) {
            return new NewsLocalNumberBean(in);
        }

        @Override
        public NewsLocalNumberBean[] newArray(int size) {
            return new NewsLocalNumberBean[size];
        }
    };

    /**
     * The id alone: a list of these joined by its toString gives the ids to follow in one request.
     */
    @Override
    public String toString() {
        return id;
    }
}
