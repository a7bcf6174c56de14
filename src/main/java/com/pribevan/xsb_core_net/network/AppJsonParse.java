/*
 * Adapts fastjson to the network layer's JsonParse option: parse reads a body into the given
 * generic Type, and toJson serialises a request object to text.
 */
package com.pribevan.xsb_core_net.network;

import com.alibaba.fastjson.JSON;
import com.core.network.option.JsonParse;

import java.lang.reflect.Type;

/**
 * fastjson for responses and JSON bodies.
 */
public class AppJsonParse implements JsonParse {
    @Override
    public <T> T parse(String json, Type type) {
        return JSON.parseObject(json, type);
    }

    @Override
    public String toJson(Object object) {
        return JSON.toJSONString(object);
    }
}
