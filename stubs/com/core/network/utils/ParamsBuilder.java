// Stand-in for the network library's parameter encoder (library not served by any registry).
package com.core.network.utils;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.RequestBody;

public class ParamsBuilder {
    public static RequestBody buildPost(Map<String, Object> params) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, Object> e : params.entrySet())
            if (e.getValue() != null) builder.add(e.getKey(), String.valueOf(e.getValue()));
        return builder.build();
    }

    public static String buildGet(Map<String, Object> params, String url) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, Object> e : params.entrySet())
            if (e.getValue() != null) builder.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
        return builder.build().toString();
    }
}
