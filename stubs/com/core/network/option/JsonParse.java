// Stand-in for the network library's JSON hook (library not served by any registry).
package com.core.network.option;

import java.lang.reflect.Type;

public interface JsonParse {
    <T> T parse(String json, Type type);

    String toJson(Object object);
}
