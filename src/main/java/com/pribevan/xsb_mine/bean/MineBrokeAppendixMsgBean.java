/*
 * Attachment with a type code, a local filePath and a url.
 */
package com.pribevan.xsb_mine.bean;

/**
 * 爆料附件，fileType 0图片 1视频
 */
public class MineBrokeAppendixMsgBean {
    public int fileType;
    public String filePath;
    public String url;
}
