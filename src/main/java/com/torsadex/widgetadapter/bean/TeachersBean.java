/*
 * Describes a teacher and is Parcelable. It writes id, name, title, about and the avatar list in a
 * fixed order, and the Parcel constructor reads them back in the same order. getCover picks an
 * avatar size by index from the list, which runs from small to large.
 */
package com.torsadex.widgetadapter.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 教师
 */
public class TeachersBean implements Parcelable {
    public String id;
    public String truename;
    public String title;
    public String about;
    /**
     * 头像，由小到大
     */
    public List<String> avatar;

    public TeachersBean() {
    }

    /**
     * 按序号取头像，越界时取最后一张，没有时为null
     */
    public String getCover(int index) {
        if (avatar == null || avatar.isEmpty()) return null;
        // The index is clamped to the last entry, so with three avatars, index 5 returns
        // avatar.get(2). The index must not be negative.
        return avatar.get(Math.min(index, avatar.size() - 1));
    }

    protected TeachersBean(Parcel in) {
        id = in.readString();
        truename = in.readString();
        title = in.readString();
        about = in.readString();
        // createStringArrayList pairs with writeStringList and restores a null list as null.
        avatar = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(truename);
        dest.writeString(title);
        dest.writeString(about);
        dest.writeStringList(avatar);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TeachersBean> CREATOR = new Creator<TeachersBean>() {
        @Override
        public TeachersBean createFromParcel(Parcel in) {
            return new TeachersBean(in);
        }

        @Override
        public TeachersBean[] newArray(int size) {
            return new TeachersBean[size];
        }
    };
}
