/*
 * A channel tab that is Parcelable and identified by id alone. equals and hashCode look only at
 * id, so lookups and sets match a tab across reloads even if its name or flags changed. Booleans
 * travel as bytes, and the Parcel constructor must read fields in the order writeToParcel writes
 * them.
 */
package com.pribevan.xsb_news.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 新闻频道(tab)。A tab is the same tab as long as its id is; the other fields may change between
 * two loads of the tab list.
 */
public class NewsTab implements Parcelable {
    public String id;
    public String name;
    public String code;
    public String nav_type;//显示样式
    public String nav_parameter;//频道地址
    public String place_number_parent_name;
    public int tab_type;
    public boolean focus_special;//显示焦点图
    public boolean enabled;
    public boolean collapsed;//折叠区域，不可删除

    public NewsTab() {
    }

    protected NewsTab(Parcel in) {
        id = in.readString();
        name = in.readString();
        code = in.readString();
        nav_type = in.readString();
        nav_parameter = in.readString();
        place_number_parent_name = in.readString();
        tab_type = in.readInt();
        // Each boolean is stored as one byte; any nonzero byte reads as true.
        focus_special = in.readByte() != 0;
        enabled = in.readByte() != 0;
        collapsed = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(nav_type);
        dest.writeString(nav_parameter);
        dest.writeString(place_number_parent_name);
        dest.writeInt(tab_type);
        dest.writeByte((byte) (focus_special ? 1 : 0));
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeByte((byte) (collapsed ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NewsTab> CREATOR = new Creator<NewsTab>() {
        @Override
        public NewsTab createFromParcel(Parcel in) {
            return new NewsTab(in);
        }

        @Override
        public NewsTab[] newArray(int size) {
            return new NewsTab[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing classes means a subclass instance never equals a NewsTab, even with the same
        // id.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // TextUtils.equals handles null, so two tabs that both lack an id are equal.
        return TextUtils.equals(id, ((NewsTab) o).id);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, consistent with equals treating two null ids as equal.
        return id != null ? id.hashCode() : 0;
    }
}
