/*
 * Builds an SWBuilder from four keys of the event map, copies the whole map into its params (those
 * four keys included), then hands the builder to SWUtil.
 */
package com.xsb.utils;

import com.pribevan.xsb_statistics.SWBuilder;
import com.pribevan.xsb_statistics.SWUtil;

import java.util.Map;

/**
 * 会员中心埋点，交给 SWUtil
 */
public class InsertEvent {
    public static void onEvent(Map<String, String> params) {
        SWBuilder builder = SWBuilder.create(params.get("se_name"), params.get("sm_event_code"), params.get("ce_event_code"), params.get("page_type"));
        builder.params.putAll(params);
        SWUtil.onEvent(builder);
    }
}
