// Stand-in for the network library's hook that turns an I/O failure into an error callback (library not served by any registry).
package com.core.network.option;

import com.core.network.callback.AgentCallback;

import java.io.IOException;

public interface ExceptionTransform {
    <T> void onExceptionTransform(IOException exception, AgentCallback<T> agentCall);
}
