/*
 * Creates the module's Api service on first use and returns that same instance on every later
 * call.
 */
package com.torsadex.familyeducation;

import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.torsadex.familyeducation.api.Api;

/**
 * 家庭教育模块的接口实例
 */
public class FamilyEducationApplication {
    private static Api api;

    public static Api getApi() {
        if (api == null) {
            api = CreateTaskFactory.createService(Api.class);
        }
        return api;
    }
}
