// Stand-in for the network library's configuration (library not served by any registry).
package com.core.network;

import com.core.network.option.ExceptionTransform;
import com.core.network.option.JsonParse;
import com.core.network.option.JsonRequestBodyConverter;
import com.core.network.option.ParseResponse;
import com.pribevan.xsb_core_net.network.AppClientLoader;
import com.pribevan.xsb_core_net.network.AppUrlTransform;

/**
 * The hooks the app hands to the network layer.
 */
public class ApiConfig {
    public AppUrlTransform urlTransform;
    public AppClientLoader clientLoader;
    public ExceptionTransform exceptionTransform;
    public ParseResponse parseResponse;
    public JsonParse jsonParse;
    public JsonRequestBodyConverter jsonRequestBodyConverter;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final ApiConfig config = new ApiConfig();

        public Builder urlTransform(AppUrlTransform urlTransform) {
            config.urlTransform = urlTransform;
            return this;
        }

        public Builder lazyClientLoader(AppClientLoader clientLoader) {
            config.clientLoader = clientLoader;
            return this;
        }

        public Builder exceptionTransform(ExceptionTransform exceptionTransform) {
            config.exceptionTransform = exceptionTransform;
            return this;
        }

        public Builder parseResponse(ParseResponse parseResponse) {
            config.parseResponse = parseResponse;
            return this;
        }

        public Builder jsonParse(JsonParse jsonParse) {
            config.jsonParse = jsonParse;
            return this;
        }

        public Builder jsonRequestBodyConverter(JsonRequestBodyConverter converter) {
            config.jsonRequestBodyConverter = converter;
            return this;
        }

        public ApiConfig build() {
            return config;
        }
    }
}
