/*
 * Downloads the first bytes of a video into the activity's cache directory on a background thread
 * and reports how many of them are stored. Each URL maps to one file named from its hash code.
 * preCache writes that file and getCachedLength measures it. The two methods share no other state
 * and can be called in any order.
 */
package com.pribevan.video;

import android.app.Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 视频预缓存：把视频开头若干字节下载到缓存目录
 */
public class VideoCacheUtils {
    private static final VideoCacheUtils instance = new VideoCacheUtils();
    private final OkHttpClient client = new OkHttpClient();

    public static VideoCacheUtils getInstance() {
        return instance;
    }

    /**
     * 已缓存的字节数（不超过length）
     */
    public long getCachedLength(Activity activity, String url, long length) {
        // A missing file reads as length 0, so an uncached URL returns 0. A larger file is capped:
        // 5000 stored bytes with length 4096 gives 4096.
        return activity == null ? 0 : Math.min(file(activity, url).length(), length);
    }

    /**
     * 后台下载前length字节
     */
    public void preCache(Activity activity, String url, long length) {
        if (activity == null) return;
        File file = file(activity, url);
        new Thread(() -> {
            // The Range header asks for bytes 0 to length-1, so length 1024 sends bytes=0-1023.
            Request request = new Request.Builder().url(url).header("Range", "bytes=0-" + (length - 1)).build();
            try (Response response = client.newCall(request).execute()) {
                if (!response.isSuccessful()) return;
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long total = 0;
                    int n;
                    // The loop caps what it writes, so a server that ignores Range still leaves at
                    // most length bytes on disk. The last buffer is cut at length, and total then
                    // reaches or passes length, which ends the loop.
                    while (total < length && (n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, (int) Math.min(n, length - total));
                        total += n;
                    }
                }
            } catch (Exception e) {
                // Any failure, including one midway through writing, removes the file so a
                // truncated download is not counted as cached.
                file.delete();
            }
        }).start();
    }

    private static File file(Activity activity, String url) {
        return new File(activity.getCacheDir(), "video_" + Integer.toHexString(url.hashCode()));
    }
}
