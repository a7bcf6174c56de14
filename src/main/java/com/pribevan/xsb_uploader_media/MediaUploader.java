/*
 * Uploads local image and video files one after another to a file endpoint and collects the
 * returned URLs. upload joins images and videos into one path list, images first. next sends one
 * file and waits for its answer before sending the following one. The first failure or cancel ends
 * the run without reaching onSuccess. Every started request goes into a list shared by all
 * instances, so release can cancel them together.
 */
package com.pribevan.xsb_uploader_media;

import com.core.network.BaseTask;
import com.core.network.api.ApiCall;
import com.core.network.api.ApiType;
import com.core.network.callback.ApiCallback;
import com.pribevan.web.bean.FileResponse;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_uploader_video.bean.UploadedVideo;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片、视频依次上传到文件服务，全部完成后回调各自的地址
 */
public class MediaUploader {
    /**
     * Shared by all instances and guarded by its own lock in both next and release. Finished calls
     * stay in the list until release clears it.
     */
    private static final List<ApiCall> calls = new ArrayList<>();

    private final List<String> imgUrls = new ArrayList<>();
    private final List<UploadedVideo> videos = new ArrayList<>();

    /**
     * @param type 上传类型（1 网页上传）
     */
    public void upload(List<String> imagePaths, List<String> videoPaths, IMediaUploadListener listener, int type) {
        // Paths before index imagePaths.size() are images and the rest are videos. With 2 images
        // and 1 video, indices 0 and 1 go to imgUrls and index 2 goes to videos. With both lists
        // empty, next reports success at once with empty lists.
        List<String> paths = new ArrayList<>(imagePaths);
        paths.addAll(videoPaths);
        next(paths, imagePaths.size(), 0, listener);
    }

    private void next(List<String> paths, int imageCount, int index, IMediaUploadListener listener) {
        if (index == paths.size()) {
            listener.onSuccess(imgUrls, videos);
            return;
        }
        ApiCall call = new BaseTask<FileResponse>(new ApiCallback<FileResponse>() {
            @Override
            public void onSuccess(FileResponse response) {
                // A missing response, a non-zero code or missing data counts as a failure; -1 is
                // reported as the code when there is no response at all.
                if (response == null || response.code != 0 || response.data == null) {
                    listener.onError(response == null ? -1 : response.code, "上传失败");
                    return;
                }
                if (index < imageCount) {
                    imgUrls.add(response.data.url);
                } else {
                    UploadedVideo video = new UploadedVideo();
                    video.url = response.data.url;
                    videos.add(video);
                }
                // Recursing only from the success callback keeps uploads strictly one at a time
                // and in path order, so each URL list matches its input order.
                next(paths, imageCount, index + 1, listener);
            }

            @Override
            public void onError(String msg, int code) {
                listener.onError(code, msg);
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }
        }, ApiType.POST_UPLOAD) {
            @Override
            public void onSetupParams(Object... args) {
                // args[0] is the path handed to exe below.
                putFile("file", (String) args[0]);
            }

            @Override
            public String getApi() {
                XSBCoreApplication app = XSBCoreApplication.getInstance();
                // The scheme and host come from string resources; only the path part is fixed
                // here.
                return app.getString(R.string.net_url_scheme) + "://" + app.getString(R.string.news_wenzhengBaseUrl_release) + "/advice/politics-api/api/file/android/upload";
            }
        }.exe(paths.get(index));
        synchronized (calls) {
            calls.add(call);
        }
    }

    /**
     * 页面关闭时取消未完成的上传
     */
    public static void release() {
        synchronized (calls) {
            for (ApiCall call : calls) {
                call.cancel();
            }
            calls.clear();
        }
    }
}
