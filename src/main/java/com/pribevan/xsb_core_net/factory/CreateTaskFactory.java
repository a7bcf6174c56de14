package com.pribevan.xsb_core_net.factory;

import com.core.network.BaseTask;
import com.pribevan.xsb_core_net.basebean.RT;

public class CreateTaskFactory {
    public static int successCode = 0;

    public static <S> S createService(Class<S> service) {
        return null;
    }

    public static <T> void createTask(Object callback, BaseTask<RT<T>> task, int requestCode) {
    }

    public static <T> void createTask(Object callback, Object tag, BaseTask<RT<T>> task, int requestCode) {
    }

    public static void removeApiCall(Object callback) {
    }
}
