// Stand-in for the analytics SDK wrapper (outside service): keeps the events instead of reporting them.
package com.pribevan.xsb_statistics;

import java.util.ArrayList;
import java.util.List;

public class SWUtil {
    private static final List<SWBuilder> events = new ArrayList<>();

    /**
     * 已记录的事件
     */
    public static List<SWBuilder> getEvents() {
        return events;
    }

    public static void onEvent(SWBuilder builder) {
        events.add(builder);
    }
}
