/*
 * Lazily creates one shared object that holds the MineApi service, and exposes three of its calls
 * as BaseTask objects. Each getter only returns the task the service builds; running it is left to
 * the caller. getApi gives direct access for any other call.
 */
package com.pribevan.xsb_mine.utils;

import com.core.network.BaseTask;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_mine.api.MineApi;
import com.pribevan.xsb_mine.response.FunctionSwitcherResponse;
import com.pribevan.xsb_mine.response.MineFragmentResponse;

/**
 * 个人中心接口
 */
public class MineApiFactory {
    private static MineApiFactory instance;
    /**
     * Created once, when the singleton is constructed, so every caller shares the same service.
     */
    private final MineApi api = CreateTaskFactory.createService(MineApi.class);

    /**
     * Synchronized, so two threads making the first call at the same time cannot create two
     * instances.
     */
    public static synchronized MineApiFactory getInstance() {
        if (instance == null) instance = new MineApiFactory();
        return instance;
    }

    public MineApi getApi() {
        return api;
    }

    /**
     * 账户详情
     */
    public BaseTask<RT<MineFragmentResponse>> getAccountDetails() {
        return api.getCachedAccountDetail();
    }

    /**
     * 个人中心布局配置
     */
    public BaseTask<RT<MineFragmentResponse>> getLayout() {
        return api.getMineConfig();
    }

    /**
     * 功能开关
     */
    public BaseTask<RT<FunctionSwitcherResponse>> getFunctionSwitchers() {
        return api.getFunctionSwitch();
    }
}
