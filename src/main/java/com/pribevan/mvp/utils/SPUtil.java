/*
 * Wraps one private preferences file named by NAME behind a lazily built singleton tied to the
 * current application object. Reads take caller defaults. put chooses the typed setter from the
 * value's runtime class.
 */
package com.pribevan.mvp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;

/**
 * 应用级SharedPreferences
 */
public class SPUtil {
    private static final String NAME = "xsb_sp";
    private static SPUtil instance;
    private final Context context;
    private final SharedPreferences sp;

    private SPUtil(Context context) {
        this.context = context;
        sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that concurrent first calls build only one instance.
     */
    public static synchronized SPUtil get() {
        // A new application instance (a new process, or a new test) gets its own preferences.
        if (instance == null || instance.context != XSBCoreApplication.getInstance()) instance = new SPUtil(XSBCoreApplication.getInstance());
        return instance;
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    /**
     * 按值的类型保存：Boolean、Integer，其余存为字符串
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        // Example: true stores a boolean and 3 an int. 3L and 2.5 become the strings "3" and
        // "2.5", so they must be read back with getString.
        if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else editor.putString(key, value == null ? null : String.valueOf(value));
        // apply writes to disk asynchronously but updates the in-memory values at once, so an
        // immediate read sees the new value.
        editor.apply();
    }
}
