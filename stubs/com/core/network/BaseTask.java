// Stand-in for the network library's request task (library not served by any registry).
package com.core.network;

import com.core.network.api.ApiCall;
import com.core.network.api.ApiType;
import com.core.network.callback.ApiCallback;

public abstract class BaseTask<T> {
    protected ApiCallback<T> callback;
    protected ApiType apiType;

    public BaseTask(ApiCallback<T> callback, ApiType apiType) {
        this.callback = callback;
        this.apiType = apiType;
    }

    public abstract String getApi();

    public void onSetupParams(Object... args) {
    }

    public void put(String key, Object value) {
    }

    public void putFile(String key, String path) {
    }

    public ApiCall exe(Object... args) {
        return null;
    }

    public ApiCall getApiCall() {
        return null;
    }

    public void setCallback(ApiCallback<T> callback) {
        this.callback = callback;
    }
}
