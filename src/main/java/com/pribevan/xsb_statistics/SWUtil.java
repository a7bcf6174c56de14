// Stand-in for the analytics SDK wrapper (outside service): keeps the events instead of reporting them.
package com.pribevan.xsb_statistics;

import java.util.ArrayList;
import java.util.List;

public class SWUtil {
    /**
     * Every event passed to onEvent or one of its aliases is appended here in call order and kept
     * for the life of the process; no method removes entries.
     */
    private static final List<SWBuilder> events = new ArrayList<>();

    /**
     * 已记录的事件
     */
    public static List<SWBuilder> getEvents() {
        // Returns the live list, not a copy, so callers see later events and share the stored
        // builders.
        return events;
    }

    public static void onEvent(SWBuilder builder) {
        events.add(builder);
    }

    /**
     * getBuilder, createEvent and create all lead to newEvent, just as track, x, send and report
     * all lead to onEvent.
     */
    public static SWBuilder getBuilder(String eventName) {
        return newEvent(eventName);
    }

    public static SWBuilder newEvent(String eventName) {
        // Only the name is set; eventCode, category and pageName stay null.
        return SWBuilder.create(eventName, null, null, null);
    }

    public static SWBuilder createEvent(String eventName) {
        return newEvent(eventName);
    }

    public static void track(SWBuilder builder) {
        onEvent(builder);
    }

    public static void x(SWBuilder builder) {
        onEvent(builder);
    }

    public static SWBuilder create(String eventName) {
        return newEvent(eventName);
    }

    public static void send(SWBuilder builder) {
        onEvent(builder);
    }

    public static void report(SWBuilder builder) {
        onEvent(builder);
    }
}
