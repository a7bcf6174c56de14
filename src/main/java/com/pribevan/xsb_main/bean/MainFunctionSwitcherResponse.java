/*
 * Carries server-sent switches and settings as public fields with no behaviour of their own. These
 * are a nested switch object, two lists, int and boolean flags, and plain strings. toString
 * renders every field for logging.
 */
package com.pribevan.xsb_main.bean;

import java.util.List;

/**
 * 功能开关模型
 */

public class MainFunctionSwitcherResponse {
    public MainFunctionSwitcher app_feature;//功能开关
    public List<String> icons;//动态tab，tab图标数组
    public List<PushBean> pushBeans;//推送开关列表
    /**
     * Holds an int flag rather than a boolean, so the only meanings are those in the note.
     */
    public int dynamic_new_message_flag;//是否有新消息,0无 1有
    public int video_length_limit;//发作品视频时长限制
    public String dfh_rank_url;//排行榜地址
    public String txz_host;
    public boolean signed;//记者是否已经签约
    public boolean sign_switch;//签约开关
    public boolean invite_switch;//邀请注册开关
    public boolean wakeup_switch;//唤醒开关
    public int one_click_login;//一键登录开关 1-开启 0-关闭
    public String ucloudappid_android;


    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null prints as 'null' between quotes.
        // The lists and the nested object print through their own toString.
        return "MainFunctionSwitcherResponse{" +
                "app_feature=" + app_feature +
                ", icons=" + icons +
                ", pushBeans=" + pushBeans +
                ", dynamic_new_message_flag=" + dynamic_new_message_flag +
                ", video_length_limit=" + video_length_limit +
                ", dfh_rank_url='" + dfh_rank_url + '\'' +
                ", txz_host='" + txz_host + '\'' +
                ", signed=" + signed +
                ", sign_switch=" + sign_switch +
                ", invite_switch=" + invite_switch +
                ", wakeup_switch=" + wakeup_switch +
                ", one_click_login=" + one_click_login +
                ", ucloudbid_android='" + ucloudappid_android + '\'' +
                '}';
    }
}
