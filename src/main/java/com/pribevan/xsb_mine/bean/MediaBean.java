/*
 * Pairs a File with its Image or Video type and a duration. All three are set once in the
 * constructor, and only getters read them afterwards.
 */
package com.pribevan.xsb_mine.bean;

import java.io.File;

/**
 * 选择的图片或视频
 */
public class MediaBean {
    public enum Type {Image, Video}

    private File file;
    private Type type;
    private long duration;

    /**
     * Stores the arguments as given, with no checks, so a null file or type stays null.
     */
    public MediaBean(File file, Type type, long duration) {
        this.file = file;
        this.type = type;
        this.duration = duration;
    }

    public File getFile() {
        return file;
    }

    public Type getType() {
        return type;
    }

    public long getDuration() {
        return duration;
    }
}
