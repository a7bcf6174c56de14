/*
 * Gives the settings module one Api proxy, built on first use by CreateTaskFactory.createService
 * and shared through a static field.
 */
package com.pribevan.xsb.settings.application;

import com.pribevan.xsb.settings.api.Api;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;

/**
 * 设置模块的 Application，提供模块接口
 */
public class SettingsApplication extends XSBCoreApplication {

    private static Api api;

    public static Api getApi() {
        if (api == null) {
            api = CreateTaskFactory.createService(Api.class);
        }
        return api;
    }
}
