/*
 * Reads a whole asset file into a UTF-8 string and turns any read failure into an empty string, so
 * callers never handle IOException.
 */
package com.pribevan.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件读取
 */
public class FileUtils {

    /**
     * 读取assets下的文本文件，读取失败返回空字符串
     */
    public static String readAssetsFile(String fileName, Context context) {
        // The stream is closed on both paths, and bytes are decoded only at the end, so a
        // multi-byte character split across 4 KB chunks stays intact.
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }
}
