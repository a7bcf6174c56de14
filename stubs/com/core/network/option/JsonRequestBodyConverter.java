// Stand-in for the network library's hook that encodes request parameters (library not served by any registry).
package com.core.network.option;

import com.core.network.ApiManager;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public abstract class JsonRequestBodyConverter {
    public abstract RequestBody convertPost(Map<String, Object> params, Object obj);

    public abstract String convertGet(String url, Map<String, Object> params, Object obj);

    public RequestBody convertJson(Object obj) {
        return RequestBody.create(MediaType.get("application/json; charset=utf-8"), ApiManager.getConfig().jsonParse.toJson(obj));
    }
}
