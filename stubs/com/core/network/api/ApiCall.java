// Stand-in for the network library's handle of a running request (library not served by any registry).
package com.core.network.api;

import okhttp3.Call;

public class ApiCall {
    private final Call call;

    public ApiCall(Call call) {
        this.call = call;
    }

    public void cancel() {
        call.cancel();
    }

    public boolean isCanceled() {
        return call.isCanceled();
    }
}
