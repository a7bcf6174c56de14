// Stand-in for the network library's result callback (library not served by any registry).
package com.core.network.callback;

/**
 * Called on the main thread.
 */
public interface ApiCallback<T> {
    void onSuccess(T data);

    void onError(String msg, int errorCode);

    void onCancel();
}
