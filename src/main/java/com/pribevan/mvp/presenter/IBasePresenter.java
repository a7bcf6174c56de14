/*
 * Holds a page object v and hands network tasks to CreateTaskFactory keyed by that page, so
 * results return to it. onDestroy must run when the page ends, so calls registered under v are
 * removed and the page is released.
 */
package com.pribevan.mvp.presenter;

import com.core.network.BaseTask;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;

/**
 * Presenter基类，由ClassUtils.getPresenter创建并持有页面v；请求结果回调到v
 */
public class IBasePresenter<V> {
    public V v;

    public IBasePresenter() {
    }

    public IBasePresenter(V view) {
        this.v = view;
    }

    public <T> void getHttpData(BaseTask<RT<T>> task, int callBackWhat) {
        CreateTaskFactory.createTask(v, task, callBackWhat);
    }

    public <T> void getHttpData(BaseTask<RT<T>> task, Object tag, int callBackWhat) {
        CreateTaskFactory.createTask(v, tag, task, callBackWhat);
    }

    public void onDestroy() {
        if (v != null) {
            CreateTaskFactory.removeApiCall(v);
        }
        // Cleared only after removeApiCall, because removal is keyed by v; a second onDestroy call
        // skips the factory.
        v = null;
    }
}
