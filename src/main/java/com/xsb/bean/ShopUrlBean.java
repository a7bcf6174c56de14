/*
 * Nested config groups; only each entry's url field is modeled.
 */
package com.xsb.bean;

import java.util.List;

/**
 * 个人中心配置：第一组为积分商城
 */
public class ShopUrlBean {
    public List<List<ConfigBean>> config_json;

    public static class ConfigBean {
        public String url;
    }
}
