/*
 * Helpers for the network layer. getParams turns an object's fields into request parameters by
 * reflection, either into an OkHttp form builder or into a URL-encoded query string.
 * getMetaDataValue reads one manifest meta-data entry as text.
 */
package com.pribevan.xsb_core_net;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;

import okhttp3.FormBody;

public class Utils {
    /**
     * Reads the non-null fields of obj (superclasses included). With a builder they are added as form
     * fields and "" is returned; without one they come back as a query string ("?a=1&b=2").
     */
    public static String getParams(Object obj, FormBody.Builder builder) {
        StringBuilder query = new StringBuilder();
        if (obj == null) return "";
        // The walk goes up the class chain, so fields declared in superclasses follow those of the
        // subclass itself.
        for (Class<?> c = obj.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Static and synthetic fields, such as an inner class's outer reference, are
                // skipped, as is any field that cannot be read.
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) continue;
                Object value;
                try {
                    field.setAccessible(true);
                    value = field.get(obj);
                } catch (Exception e) {
                    continue;
                }
                if (value == null) continue;
                // Strings, numbers and booleans are sent as plain text, and anything else as
                // fastjson JSON; a list of 1 and 2, for example, becomes "[1,2]".
                String text = value instanceof CharSequence || value instanceof Number || value instanceof Boolean ? String.valueOf(value) : JSON.toJSONString(value);
                if (builder != null) {
                    builder.add(field.getName(), text);
                } else {
                    // Only the query string is URL-encoded here: fields name "a b" and id 3 give
                    // "?name=a+b&id=3", while form values go to the builder as they are.
                    query.append(query.length() == 0 ? "?" : "&").append(field.getName()).append('=').append(encode(text));
                }
            }
        }
        return query.toString();
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    //manifest中application的meta-data
    public static String getMetaDataValue(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Non-string meta-data, such as an integer, is returned through String.valueOf; a
            // missing key or meta-data bundle returns null.
            if (info.metaData != null && info.metaData.get(key) != null)
                return String.valueOf(info.metaData.get(key));
        } catch (PackageManager.NameNotFoundException ignore) {
        }
        return null;
    }
}
