/*
 * Holds the login module's API service, created on the first call and reused after that.
 */
package com.pribevan.xsb.loginregister.application;

import com.pribevan.xsb.loginregister.api.Api;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;

/**
 * One shared instance serves every presenter in the module.
 */
public class LoginRegisterApplication {
    private static Api api;

    public static Api getApi() {
        if (api == null) {
            api = CreateTaskFactory.createService(Api.class);
        }
        return api;
    }
}
