/*
 * Prepends the application's base URL to any path that does not start with "http", adding no
 * separator between them; "app/home_config" becomes getBaseUrl() + "app/home_config".
 */
package com.pribevan.xsb_core_net.network;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;

/**
 * Turns an API path into the full request URL; a full http(s) URL stays as it is.
 */
public class AppUrlTransform {
    public String onUrlTransform(String url) {
        return url.startsWith("http") ? url : XSBCoreApplication.getInstance().getBaseUrl() + url;
    }
}
