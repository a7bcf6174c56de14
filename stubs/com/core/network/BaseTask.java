// Stand-in for the network library's request task (library not served by any registry).
package com.core.network;

import com.core.network.api.ApiCall;
import com.core.network.api.ApiType;
import com.core.network.callback.AgentCallback;
import com.core.network.callback.ApiCallback;
import com.core.network.option.JsonRequestBodyConverter;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One request: exe runs it on OkHttp's threads and reports to the callback on the main thread.
 * Parameters come from put/putFile (set up in onSetupParams) or from the fields of a request object.
 */
public abstract class BaseTask<T> {
    protected ApiCallback<T> callback;
    protected ApiType apiType;
    private Map<String, Object> params;
    private Map<String, String> files;
    private Object request;
    private boolean jsonBody;
    private Type responseType;
    private ApiCall apiCall;

    public BaseTask(ApiCallback<T> callback, ApiType apiType) {
        this.callback = callback;
        this.apiType = apiType;
    }

    public abstract String getApi();

    public void onSetupParams(Object... args) {
    }

    public void put(String key, Object value) {
        if (params == null) params = new LinkedHashMap<>();
        params.put(key, value);
    }

    public void putFile(String key, String path) {
        if (files == null) files = new LinkedHashMap<>();
        files.put(key, path);
    }

    public void setCallback(ApiCallback<T> callback) {
        this.callback = callback;
    }

    public ApiCallback<T> getCallback() {
        return callback;
    }

    /**
     * The object whose fields are sent; as a JSON body when json is true.
     */
    public void setRequest(Object request, boolean json) {
        this.request = request;
        this.jsonBody = json;
    }

    public void setResponseType(Type responseType) {
        this.responseType = responseType;
    }

    /**
     * The declared result type, else the type argument of an anonymous subclass.
     */
    public Type getResponseType() {
        if (responseType == null) {
            Type type = getClass().getGenericSuperclass();
            responseType = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
        }
        return responseType;
    }

    public ApiCall getApiCall() {
        return apiCall;
    }

    public ApiCall exe(Object... args) {
        onSetupParams(args);
        final ApiConfig config = ApiManager.getConfig();
        JsonRequestBodyConverter converter = config.jsonRequestBodyConverter;
        String url = config.urlTransform.onUrlTransform(getApi());
        RequestBody body = null;
        switch (apiType) {
            case GET:
            case DELETE:
                url = converter.convertGet(url, params, request);
                break;
            case POST_UPLOAD:
                MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
                if (params != null)
                    for (Map.Entry<String, Object> e : params.entrySet())
                        if (e.getValue() != null) multipart.addFormDataPart(e.getKey(), String.valueOf(e.getValue()));
                if (files != null)
                    for (Map.Entry<String, String> e : files.entrySet()) {
                        File file = new File(e.getValue());
                        multipart.addFormDataPart(e.getKey(), file.getName(), RequestBody.create(MediaType.get("application/octet-stream"), file));
                    }
                body = multipart.build();
                break;
            default:
                body = jsonBody ? converter.convertJson(request) : converter.convertPost(params, request);
        }
        String method = apiType == ApiType.POST_UPLOAD ? "POST" : apiType.name();
        Call call = ApiManager.getClient().newCall(new Request.Builder().url(url).method(method, body).build());
        apiCall = new ApiCall(call);
        final AgentCallback<T> agent = new AgentCallback<>(callback, apiCall);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled())
                    agent.onCancel();
                else
                    config.exceptionTransform.onExceptionTransform(e, agent);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String text;
                try (ResponseBody responseBody = response.body()) {
                    text = responseBody == null ? "" : responseBody.string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                config.parseResponse.onParseResponse(BaseTask.this, text, getResponseType(), agent);
            }
        });
        return apiCall;
    }
}
