/*
 * Holds an image label, with its selected and unselected pictures and a link, together with the
 * news items filed under it. It writes itself to and reads itself from an Android Parcel, so it
 * can be passed in a Bundle or Intent.
 */
package com.pribevan.xsb_news_common.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 图片标签与其下的新闻
 */
public class NewsBeanLabelBean implements Parcelable {
    public String pic_selected;
    public String pic_unselected;
    public String link;
    public List<NewsBean> content_list;

    public NewsBeanLabelBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. The typed list is rebuilt
     * through NewsBean.CREATOR, and a null list written there comes back as null.
     */
    protected NewsBeanLabelBean(Parcel in) {
        pic_selected = in.readString();
        pic_unselected = in.readString();
        link = in.readString();
        content_list = in.createTypedArrayList(NewsBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pic_selected);
        dest.writeString(pic_unselected);
        dest.writeString(link);
        dest.writeTypedList(content_list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NewsBeanLabelBean> CREATOR = new Creator<NewsBeanLabelBean>() {
        @Override
        public NewsBeanLabelBean createFromParcel(Parcel in) {
            return new NewsBeanLabelBean(in);
        }

        @Override
        public NewsBeanLabelBean[] newArray(int size) {
            return new NewsBeanLabelBean[size];
        }
    };
}
