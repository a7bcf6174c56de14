// Stand-in server endpoints of the 趣看 channels: channel info with its days, a day's programmes and a programme's media link (data under "qukan").
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

public class QuKanRoutes implements StandInServer.Routes {
    private static final String[] WEEK_DAYS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    @Override
    public void register(StandInServer server) {
        // A channel (NewsQuKanResponse): name, cover, live stream and the days of the programme
        // guide, from days_back days ago to today, today active.
        server.route("GET", "quklive/channel/info", request -> {
            JSONObject qukan = server.data("qukan");
            JSONObject channel = channel(qukan, request.params.get("id"));
            LocalDate today = LocalDate.now();
            JSONArray calendar = new JSONArray();
            for (int back = qukan.getIntValue("days_back"); back >= 0; back--) {
                LocalDate date = today.minusDays(back);
                JSONObject day = new JSONObject();
                day.put("week_day_name", back == 0 ? "今天" : WEEK_DAYS[date.getDayOfWeek().getValue() - 1]);
                day.put("day", date.format(DateTimeFormatter.ofPattern("MM-dd")));
                day.put("day_year", date.toString());
                day.put("active", back == 0);
                calendar.add(day);
            }
            JSONObject urlGroup = new JSONObject();
            urlGroup.put("hls_url", channel.getString("hls_url"));
            JSONObject detail = new JSONObject();
            detail.put("name", channel.getString("name"));
            detail.put("screenshot", channel.getString("screenshot"));
            detail.put("calendar", calendar);
            detail.put("url_group", urlGroup);
            JSONObject answer = new JSONObject();
            answer.put("detail", detail);
            return answer;
        });
        // A day's programmes (NewsQuKanProgramResponse): the channel's schedule on that day, each
        // ended (1), on air (2) or not started (3) by the time of day now.
        server.route("GET", "quklive/channel/item/list", request -> {
            String id = request.params.get("id");
            String day = request.params.get("day");
            JSONArray schedule = channel(server.data("qukan"), id).getJSONArray("schedule");
            JSONArray list = new JSONArray();
            for (int i = 0; i < schedule.size(); i++) {
                JSONObject item = schedule.getJSONObject(i);
                JSONObject program = new JSONObject();
                program.put("id", id + "_" + day + "_" + i);
                program.put("name", item.getString("name"));
                program.put("play_start_time", item.getString("start"));
                program.put("type", item.getIntValue("type"));
                program.put("play_state", playState(schedule, i, LocalDate.parse(day)));
                list.add(program);
            }
            JSONObject answer = new JSONObject();
            answer.put("list", list);
            return answer;
        });
        // A programme's media link (NewsQuKanProgramDetailResponse): the replay of an ended one,
        // the live stream of the one on air, none before it starts; no detail for an unknown id.
        server.route("GET", "quklive/channel/item/play_url", request -> {
            JSONObject answer = new JSONObject();
            String[] parts = String.valueOf(request.params.get("item_id")).split("_");
            JSONObject channel = parts.length == 3 ? server.data("qukan").getJSONObject("channels").getJSONObject(parts[0]) : null;
            int index = parts.length == 3 && parts[2].matches("\\d+") ? Integer.parseInt(parts[2]) : -1;
            if (channel == null || index >= channel.getJSONArray("schedule").size() || index < 0)
                return answer;
            int state = playState(channel.getJSONArray("schedule"), index, LocalDate.parse(parts[1]));
            JSONObject detail = new JSONObject();
            detail.put("play_state", state);
            detail.put("url", state == 1 ? channel.getString("replay_url").replace("{id}", request.params.get("item_id")) : state == 2 ? channel.getString("hls_url") : "");
            answer.put("detail", detail);
            return answer;
        });
    }

    private static JSONObject channel(JSONObject qukan, String id) {
        JSONObject channel = id == null ? null : qukan.getJSONObject("channels").getJSONObject(id);
        if (channel == null)
            throw new StandInServer.ApiError(NewsRoutes.NO_DATA, "暂无数据");
        return channel;
    }

    /** 1 ended, 2 on air, 3 not started: a programme runs from its start to the next one's. */
    private static int playState(JSONArray schedule, int index, LocalDate day) {
        LocalDate today = LocalDate.now();
        if (!day.equals(today))
            return day.isBefore(today) ? 1 : 3;
        LocalTime now = LocalTime.now();
        LocalTime start = LocalTime.parse(schedule.getJSONObject(index).getString("start"));
        boolean last = index == schedule.size() - 1;
        LocalTime end = last ? LocalTime.MAX : LocalTime.parse(schedule.getJSONObject(index + 1).getString("start"));
        return now.isBefore(start) ? 3 : now.isBefore(end) ? 2 : 1;
    }
}
