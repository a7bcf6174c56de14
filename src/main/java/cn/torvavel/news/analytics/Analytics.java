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
    private static final List<Analytics> sentEvents = new ArrayList<>();

    public final String eventCode;
    public final String pageName;
    public final boolean isDuration;
    public final Map<String, String> fields;
    private final long startTime = System.currentTimeMillis();
    public long duration;

    private Analytics(Builder builder) {
        eventCode = builder.eventCode;
        pageName = builder.pageName;
        isDuration = builder.isDuration;
        fields = builder.fields;
    }

    public static Builder create(Context context, String eventCode, String pageName, boolean isDuration) {
        return new Builder(eventCode, pageName, isDuration);
    }

    public static Builder a(Context context, String eventCode, String pageName, boolean isDuration) {
        return create(context, eventCode, pageName, isDuration);
    }

    /**
     * 已发送的事件
     */
    public static List<Analytics> getSentEvents() {
        return sentEvents;
    }

    public void send() {
        sentEvents.add(this);
    }

    public void g() {
        send();
    }

    /**
     * 时长事件结束并发送
     */
    public void endAndSend() {
        duration = System.currentTimeMillis() - startTime;
        send();
    }

    public static class Builder {
        final String eventCode;
        final String pageName;
        final boolean isDuration;
        final Map<String, String> fields = new LinkedHashMap<>();

        Builder(String eventCode, String pageName, boolean isDuration) {
            this.eventCode = eventCode;
            this.pageName = pageName;
            this.isDuration = isDuration;
        }

        private Builder put(String key, String value) {
            fields.put(key, value);
            return this;
        }

        public Builder setEventName(String value) {
            return put("eventName", value);
        }

        public Builder setMlfId(String value) {
            return put("mlfId", value);
        }

        public Builder setDataId(String value) {
            return put("dataId", value);
        }

        public Builder setNewsId(String value) {
            return put("newsId", value);
        }

        public Builder setChannelId(String value) {
            return put("channelId", value);
        }

        public Builder setChannelName(String value) {
            return put("channelName", value);
        }

        public Builder setTitle(String value) {
            return put("title", value);
        }

        public Builder setNewsTitle(String value) {
            return put("title", value);
        }

        public Builder setUrl(String value) {
            return put("url", value);
        }

        public Builder setTypeCode(String value) {
            return put("typeCode", value);
        }

        public Builder setPageType(String value) {
            return put("pageType", value);
        }

        public Builder c0(String value) {
            return setEventName(value);
        }

        public Builder m0(String value) {
            return setMlfId(value);
        }

        public Builder D(String value) {
            return setChannelId(value);
        }

        public Builder F(String value) {
            return setChannelName(value);
        }

        public Builder n0(String value) {
            return setTitle(value);
        }

        public Builder U(String value) {
            return setUrl(value);
        }

        public Analytics build() {
            return new Analytics(this);
        }

        public Analytics w() {
            return build();
        }
    }
}
