/*
 * Receives the end of a MediaUploader run: both URL lists on success, or the cancel or failure
 * that stopped it.
 */
package com.pribevan.xsb_uploader_media;

import com.pribevan.xsb_uploader_video.bean.UploadedVideo;

import java.util.List;

/**
 * 图片、视频上传的结果
 */
public interface IMediaUploadListener {
    void onSuccess(List<String> imgUrls, List<UploadedVideo> videos);

    void onCancel();

    /**
     * errcode is -1 when the upload returned no response at all, and otherwise the server or
     * network code.
     */
    void onError(int errcode, String errmsg);
}
