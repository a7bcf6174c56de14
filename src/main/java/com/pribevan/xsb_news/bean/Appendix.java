/*
 * Attachment data that travels between screens as a Parcelable, for example to the preview screen,
 * which reads it from an Intent extra.
 */
package com.pribevan.xsb_news.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 新闻附件
 */
public class Appendix implements Parcelable {
    public String name;
    public String file_type;//doc, pdf, xls...
    public long size;//字节
    public String url;//文件地址

    public Appendix() {
    }

    /**
     * Reads fields in the exact order writeToParcel writes them: name, file_type, size, url. A new
     * field must go at the same place in both methods.
     */
    protected Appendix(Parcel in) {
        name = in.readString();
        file_type = in.readString();
        size = in.readLong();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(file_type);
        dest.writeLong(size);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild an Appendix from a parcel.
     */
    public static final Creator<Appendix> CREATOR = new Creator<Appendix>() {
        @Override
        public Appendix createFromParcel(Parcel in) {
            return new Appendix(in);
        }

        @Override
        public Appendix[] newArray(int size) {
            return new Appendix[size];
        }
    };
}
