/*
 * Measures and empties the app's internal and external cache directories by walking each tree
 * recursively. getCacheSize sums file lengths and formats the total, and clearCache deletes
 * everything inside both directories while leaving the directories themselves in place.
 */
package com.pribevan.xsb.settings.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * 缓存大小与清理：应用的内部缓存目录和外部缓存目录
 */
public class CacheUtil {

    public static String getCacheSize(Context context) {
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        return formatSize(size);
    }

    public static void clearCache(Context context) {
        deleteChildren(context.getCacheDir());
        deleteChildren(context.getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        // A null directory, such as an unavailable external cache, or a file that has vanished
        // counts as 0 bytes.
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null)
            for (File child : children) size += sizeOf(child);
        return size;
    }

    private static void deleteChildren(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            deleteChildren(child);
            // Children are deleted before their parent so each directory is already empty when
            // delete runs; the boolean result of delete is not checked.
            child.delete();
        }
    }

    private static String formatSize(long size) {
        // Sizes use binary units with two decimals: 1023 stays "1023B", and 1536 becomes "1.50KB".
        if (size < 1024) return size + "B";
        if (size < 1024 * 1024) return String.format(Locale.CHINA, "%.2fKB", size / 1024f);
        if (size < 1024 * 1024 * 1024) return String.format(Locale.CHINA, "%.2fMB", size / 1024f / 1024f);
        return String.format(Locale.CHINA, "%.2fGB", size / 1024f / 1024f / 1024f);
    }
}
