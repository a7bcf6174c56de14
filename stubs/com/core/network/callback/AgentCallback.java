// Stand-in for the network library's agent that hands results to an ApiCallback on the main thread (library not served by any registry).
package com.core.network.callback;

import android.os.Handler;
import android.os.Looper;

public class AgentCallback<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final ApiCallback<T> callback;

    public AgentCallback(ApiCallback<T> callback) {
        this.callback = callback;
    }

    public void onSuccess(final T data) {
        MAIN.post(() -> {
            if (callback != null) callback.onSuccess(data);
        });
    }

    public void onError(final int code, final String msg) {
        MAIN.post(() -> {
            if (callback != null) callback.onError(msg, code);
        });
    }

    public void onCancel() {
        MAIN.post(() -> {
            if (callback != null) callback.onCancel();
        });
    }
}
