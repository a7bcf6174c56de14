package com.pribevan.xsb_core_net.network;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;

/**
 * Turns an API path into the full request URL.
 */
public class AppUrlTransform {
    public String onUrlTransform(String url) {
        return XSBCoreApplication.getInstance().getBaseUrl() + url;
    }
}
