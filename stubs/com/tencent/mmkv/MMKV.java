// Stand-in for Tencent MMKV (its native library does not load on this host): a key-value store kept in a properties file.
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class MMKV {
    private static String rootDir;
    private static MMKV defaultMMKV;
    private final File file;
    private final Properties values = new Properties();

    private MMKV(File file) {
        this.file = file;
        if (file.exists())
            try (InputStream in = new FileInputStream(file)) {
                values.load(in);
            } catch (IOException ignore) {
            }
    }

    public static String initialize(Context context) {
        rootDir = new File(context.getFilesDir(), "mmkv").getAbsolutePath();
        new File(rootDir).mkdirs();
        defaultMMKV = null;
        return rootDir;
    }

    /**
     * Before initialize has run, rootDir is null, so this stub opens a file named mmkv.default
     * relative to the working directory. MMKV instead throws IllegalStateException until
     * initialize is called.
     */
    public static synchronized MMKV defaultMMKV() {
        if (defaultMMKV == null)
            defaultMMKV = new MMKV(new File(rootDir, "mmkv.default"));
        return defaultMMKV;
    }

    public synchronized String decodeString(String key, String defaultValue) {
        return values.getProperty(key, defaultValue);
    }

    public synchronized boolean encode(String key, String value) {
        values.setProperty(key, value);
        return save();
    }

    public synchronized boolean contains(String key) {
        return values.containsKey(key);
    }

    public synchronized MMKV remove(String key) {
        values.remove(key);
        save();
        return this;
    }

    public void apply() {
    }

    private boolean save() {
        try (OutputStream out = new FileOutputStream(file)) {
            values.store(out, null);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
