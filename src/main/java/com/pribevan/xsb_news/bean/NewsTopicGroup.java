package com.pribevan.xsb_news.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.pribevan.xsb_news_common.bean.NewsBean;

import java.util.List;

/**
 * 专题分组：组名及组内新闻
 */
public class NewsTopicGroup implements Parcelable {
    public String group_name;
    public List<NewsBean> article_list;

    public NewsTopicGroup() {
    }

    protected NewsTopicGroup(Parcel in) {
        group_name = in.readString();
        article_list = in.createTypedArrayList(NewsBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(group_name);
        dest.writeTypedList(article_list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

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
