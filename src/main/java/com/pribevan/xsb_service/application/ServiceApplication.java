/*
 * Extends the core application with one shared Api service, built lazily by the core task factory
 * and cached in a static field.
 */
package com.pribevan.xsb_service.application;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_service.api.Api;

/**
 * @PackageName: com.pribevan.xsb_service.application
 * @Description:  Module/Component 的 Application
 */
public class ServiceApplication extends XSBCoreApplication {

    private static Api api;
    public static Api getApi() {
        // The first call builds the service; every later call returns that same cached instance.
        if (api == null){
            api=  CreateTaskFactory.createService(Api.class);
        }
        return api;
    }

}
