// Stand-in for the network library's request kinds (library not served by any registry).
package com.core.network.api;

public enum ApiType {
    GET, POST, PUT, PATCH, DELETE, POST_UPLOAD
}
