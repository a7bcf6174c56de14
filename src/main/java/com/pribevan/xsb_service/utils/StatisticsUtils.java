/*
 * Thin static wrappers: one builds an event through SWBuilder.create from a name, code, category
 * and page, and the other sends a built event through SWUtil.onEvent.
 */
package com.pribevan.xsb_service.utils;

import com.pribevan.xsb_statistics.SWBuilder;
import com.pribevan.xsb_statistics.SWUtil;

/**
 * @PackageName: com.pribevan.xsb_service.utils
 * @Description:  服务页统计，交给 SWUtil
 */
public class StatisticsUtils {

    public static SWBuilder getBuilder(String eventName, String eventCode, String category, String pageName) {
        return SWBuilder.create(eventName, eventCode, category, pageName);
    }

    public static void onEvent(SWBuilder builder) {
        SWUtil.onEvent(builder);
    }
}
