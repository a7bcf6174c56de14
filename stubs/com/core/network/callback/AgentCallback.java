// Stand-in for the network library's agent that hands results to an ApiCallback on the main thread (library not served by any registry).
package com.core.network.callback;

import android.os.Handler;
import android.os.Looper;

import com.core.network.api.ApiCall;

/**
 * A call cancelled before its result is delivered reports onCancel instead.
 */
public class AgentCallback<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final ApiCallback<T> callback;
    private final ApiCall apiCall;

    public AgentCallback(ApiCallback<T> callback, ApiCall apiCall) {
        this.callback = callback;
        this.apiCall = apiCall;
    }

    private void post(Runnable runnable) {
        MAIN.post(() -> {
            if (callback == null) return;
            if (apiCall != null && apiCall.isCanceled())
                callback.onCancel();
            else
                runnable.run();
        });
    }

    public void onSuccess(final T data) {
        post(() -> callback.onSuccess(data));
    }

    public void onError(final int code, final String msg) {
        post(() -> callback.onError(msg, code));
    }

    public void onCancel() {
        MAIN.post(() -> {
            if (callback != null) callback.onCancel();
        });
    }
}
