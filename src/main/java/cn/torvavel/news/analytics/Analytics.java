// Stand-in for the analytics SDK (outside service): keeps the events it is given instead of reporting them.
package cn.torvavel.news.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 统计事件：编码、页面与字段；时长事件从build起计时，endAndSend时记下时长
 */
public class Analytics {
    /**
     * Shared by every event and grows with each send; nothing in this class removes entries, and
     * an event sent twice appears twice. Access is not synchronized.
     */
    private static final List<Analytics> sentEvents = new ArrayList<>();

    public final String eventCode;
    public final String pageName;
    public final boolean isDuration;
    public final Map<String, String> fields;
    /**
     * Captured when build() creates the event, not when create() starts the builder, so time spent
     * filling fields before build() is not counted.
     */
    private final long startTime = System.currentTimeMillis();
    /**
     * Stays 0 unless endAndSend ran. For example, an event built at 1000 ms and ended at 3500 ms
     * records 2500.
     */
    public long duration;

    private Analytics(AnalyticsBuilder builder) {
        eventCode = builder.eventCode;
        pageName = builder.pageName;
        isDuration = builder.isDuration;
        // The builder's map is taken as is, not copied. Putting on the builder after build()
        // changes this event's fields, and two builds from one builder share one map.
        fields = builder.fields;
    }

    /**
     * Returns a builder only; the event exists after build() and is recorded only by one of the
     * send methods. isDuration is stored as given and does not change how the send methods behave.
     */
    public static AnalyticsBuilder create(Context context, String eventCode, String pageName, boolean isDuration) {
        return new AnalyticsBuilder(eventCode, pageName, isDuration);
    }

    /**
     * Same result as create.
     */
    public static AnalyticsBuilder builder(Context context, String eventCode, String pageName, boolean isDuration) {
        return create(context, eventCode, pageName, isDuration);
    }

    /**
     * Same result as create.
     */
    public static AnalyticsBuilder a(Context context, String eventCode, String pageName, boolean isDuration) {
        return create(context, eventCode, pageName, isDuration);
    }

    /**
     * 已发送的事件
     */
    public static List<Analytics> getSentEvents() {
        // Returns the live list, so callers see later sends and can change it.
        return sentEvents;
    }

    public void send() {
        // Records the event without touching duration, so a plain send leaves it at 0 unless
        // endAndSend ran before.
        sentEvents.add(this);
    }

    /**
     * 时长事件：从创建到现在的时长一并发送
     */
    public void sendWithDuration() {
        endAndSend();
    }

    /**
     * Records through send, so duration is not measured.
     */
    public void g() {
        send();
    }

    /**
     * 时长事件结束并发送
     */
    public void sendPageEnd() {
        endAndSend();
    }

    public void endAndSend() {
        // Measured from construction each time. A second call re-measures and records the same
        // object again.
        duration = System.currentTimeMillis() - startTime;
        send();
    }

    public static class AnalyticsBuilder {
        final String eventCode;
        final String pageName;
        final boolean isDuration;
        /**
         * Insertion order is kept. Putting an existing key again replaces its value but keeps its
         * first position.
         */
        final Map<String, String> fields = new LinkedHashMap<>();

        AnalyticsBuilder(String eventCode, String pageName, boolean isDuration) {
            this.eventCode = eventCode;
            this.pageName = pageName;
            this.isDuration = isDuration;
        }

        private AnalyticsBuilder put(String key, String value) {
            // The last value for a key wins.
            fields.put(key, value);
            return this;
        }

        public AnalyticsBuilder action(String value) {
            return put("action", value);
        }

        public AnalyticsBuilder tabName(String value) {
            return put("tabName", value);
        }

        public AnalyticsBuilder setEventName(String value) {
            return put("eventName", value);
        }

        public AnalyticsBuilder setObjectId(String value) {
            return put("objectId", value);
        }

        public AnalyticsBuilder setObjectTitle(String value) {
            return put("objectTitle", value);
        }

        public AnalyticsBuilder setObjectType(String value) {
            return put("objectType", value);
        }

        public AnalyticsBuilder setSharePlatform(String value) {
            return put("sharePlatform", value);
        }

        public AnalyticsBuilder setPercentage(String value) {
            return put("percentage", value);
        }

        public AnalyticsBuilder setEventDetail(String value) {
            return put("eventDetail", value);
        }

        public AnalyticsBuilder setDocTitle(String value) {
            return put("docTitle", value);
        }

        public AnalyticsBuilder setMlfId(String value) {
            return put("mlfId", value);
        }

        public AnalyticsBuilder setDataId(String value) {
            return put("dataId", value);
        }

        public AnalyticsBuilder setNewsId(String value) {
            return put("newsId", value);
        }

        public AnalyticsBuilder setChannelId(String value) {
            return put("channelId", value);
        }

        public AnalyticsBuilder setChannelName(String value) {
            return put("channelName", value);
        }

        public AnalyticsBuilder setTitle(String value) {
            return put("title", value);
        }

        public AnalyticsBuilder setNewsTitle(String value) {
            // Writes the same "title" key as setTitle, so whichever of the two runs last wins.
            return put("title", value);
        }

        public AnalyticsBuilder setSearchWord(String value) {
            return put("searchWord", value);
        }

        public AnalyticsBuilder setActionName(String value) {
            // Writes the same "action" key as action().
            return put("action", value);
        }

        public AnalyticsBuilder setUrl(String value) {
            return put("url", value);
        }

        public AnalyticsBuilder setTypeCode(String value) {
            return put("typeCode", value);
        }

        public AnalyticsBuilder setPageType(String value) {
            return put("pageType", value);
        }

        /**
         * "objectID" differs from the "objectId" key of setObjectId only in case, so both can be
         * present at once.
         */
        public AnalyticsBuilder setObjectID(String value) {
            return put("objectID", value);
        }

        public AnalyticsBuilder setObjectName(String value) {
            return put("objectName", value);
        }

        /**
         * Forwards to setEventName.
         */
        public AnalyticsBuilder c0(String value) {
            return setEventName(value);
        }

        public AnalyticsBuilder m0(String value) {
            return setMlfId(value);
        }

        public AnalyticsBuilder D(String value) {
            return setChannelId(value);
        }

        public AnalyticsBuilder F(String value) {
            return setChannelName(value);
        }

        public AnalyticsBuilder n0(String value) {
            return setTitle(value);
        }

        public AnalyticsBuilder U(String value) {
            return setUrl(value);
        }

        /**
         * Each call makes a new event with its own start time but the same shared field map.
         */
        public Analytics build() {
            return new Analytics(this);
        }

        public Analytics w() {
            return build();
        }
    }
}
