/*
 * Turns a raw response body into a callback. String results skip parsing, and other types go
 * through the configured JsonParse. An RT envelope is checked against the shared success code
 * before it is delivered.
 */
package com.pribevan.xsb_core_net.network;

import com.core.network.ApiManager;
import com.core.network.BaseTask;
import com.core.network.callback.AgentCallback;
import com.core.network.option.ParseResponse;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;

import java.lang.reflect.Type;

/**
 * A String result is the body itself; an RT whose code is not the success code is an error with the
 * server's code and message.
 */
public class ParseResponseImpl implements ParseResponse {
    @Override
    public <T> void onParseResponse(BaseTask<T> task, String body, Type type, AgentCallback<T> callback) {
        if (type == String.class) {
            callback.onSuccess((T) body);
            return;
        }
        T result;
        try {
            result = ApiManager.getConfig().jsonParse.parse(body, type);
        } catch (Exception e) {
            // Any parse failure, whether malformed JSON or a type mismatch, is reported as error
            // code 0 with the exception's message.
            callback.onError(0, e.getMessage());
            return;
        }
        // Non-RT results always count as success. An RT fails when its code differs from
        // CreateTaskFactory.successCode, and the server's own code and message are then passed to
        // onError.
        if (result instanceof RT && ((RT) result).code != CreateTaskFactory.successCode)
            callback.onError(((RT) result).code, ((RT) result).message);
        else
            callback.onSuccess(result);
    }
}
