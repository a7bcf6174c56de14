/*
 * Compares the personal-center layout config with the copy saved in shared preferences. When it
 * differs, it saves the new config and tells the fragment to rebuild its menu.
 */
package com.pribevan.xsb_mine.utils;

import com.alibaba.fastjson.JSON;
import com.pribevan.mvp.utils.SPUtil;
import com.pribevan.xsb_mine.fragment.MineFragment;
import com.pribevan.xsb_mine.response.MineFragmentResponse;

/**
 * 个人中心布局：与上次的布局配置不同时要重建菜单
 */
public class MineLayoutHelper {
    private static final String KEY = "mine_layout_config";

    public static void cache(MineFragment fragment, MineFragmentResponse response) {
        String config = response == null ? null : JSON.toJSONString(response.config_json);
        // A null response changes nothing. A config equal to the stored string leaves changeLayout
        // as it was, so the menu is rebuilt only on a real change.
        if (config != null && !config.equals(SPUtil.get().getString(KEY, null))) {
            SPUtil.get().put(KEY, config);
            fragment.changeLayout = true;
        }
    }
}
