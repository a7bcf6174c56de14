// Stand-in for the network library's hook that turns a response body into a result (library not served by any registry).
package com.core.network.option;

import com.core.network.BaseTask;
import com.core.network.callback.AgentCallback;

import java.lang.reflect.Type;

public interface ParseResponse {
    /**
     * Runs off the main thread; reports the outcome through callback.
     */
    <T> void onParseResponse(BaseTask<T> task, String body, Type type, AgentCallback<T> callback);
}
