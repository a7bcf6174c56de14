/*
 * Carries the URL of one uploaded video; MediaUploader sets url from the upload response.
 */
package com.pribevan.xsb_uploader_video.bean;

/**
 * 上传完成的视频：服务端给出的地址
 */
public class UploadedVideo {
    public String url;
}
