// Stand-in server endpoints of the member centre: grade, points, the week's sign calendar, tasks, sign-in and points detail (data under "vip").
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VipRoutes implements StandInServer.Routes {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("MM.dd");
    /** Each account's sign days and point records, copied from "vip.accounts" (a new account's from "vip.new_account") on first use; sign-in adds to them. */
    private static final Map<String, JSONObject> accounts = new ConcurrentHashMap<>();

    @Override
    public void register(StandInServer server) {
        // Each server start begins again from the data file.
        accounts.clear();
        JSONObject vip = server.data("vip");
        JSONObject sign = vip.getJSONObject("sign");
        // The head (the grade from the mine area, points as the sum of the records, this week's
        // calendar from Monday) and the tasks; the sign task is done once today is signed.
        server.route("GET", "member/center", request -> {
            JSONObject state = state(server, request);
            String id = request.session().accountId;
            LocalDate today = LocalDate.now(), monday = today.minusDays(today.getDayOfWeek().getValue() - 1);
            JSONArray days = new JSONArray();
            for (int i = 0; i < 7; i++) {
                LocalDate date = monday.plusDays(i);
                JSONObject day = new JSONObject();
                day.put("date_str", date.format(DAY));
                day.put("current", date.equals(today) ? "1" : null);
                day.put("signed", state.getJSONArray("sign_days").contains(date.toString()));
                day.put("signIntegral", sign.getIntValue("integral"));
                day.put("signExperience", sign.getIntValue("experience"));
                days.add(day);
            }
            JSONObject info = new JSONObject();
            info.put("daily_sign_list", days);
            info.put("startTime", monday.format(DAY));
            info.put("endTime", monday.plusDays(6).format(DAY));
            info.put("reward_acquisition", sign.getIntValue("reward_acquisition"));
            info.put("serialdays", serialDays(state, today));
            JSONObject login = MineRoutes.login(server, id);
            JSONObject head = new JSONObject();
            head.put("image_url", login.getString("image_url"));
            head.put("nick_name", login.getString("nick_name"));
            head.put("cur_grade_name", MineRoutes.state(server, id).getString("grade_name"));
            head.put("grade_swtich", 1);
            head.put("sign_swtich", 1);
            head.put("currentCurrentPos", today.getDayOfWeek().getValue() - 1);
            head.put("shoppingPoint", new JSONObject().fluentPut("point", points(state)).fluentPut("type", 1));
            head.put("daily_sign_info", info);
            boolean signed = state.getJSONArray("sign_days").contains(today.toString());
            JSONArray tasks = new JSONArray();
            for (Object o : state.getJSONArray("tasks")) {
                JSONObject task = (JSONObject) ((JSONObject) o).clone();
                if (task.getIntValue("member_task_type") == 1) task.put("finish_times", signed ? 1 : 0);
                task.put("completed", task.getIntValue("finish_times") >= task.getIntValue("frequency") ? 1 : 0);
                tasks.add(task);
            }
            JSONObject rst = new JSONObject();
            rst.put("head", head);
            rst.put("user_task_list", tasks);
            return new JSONObject().fluentPut("rst", rst);
        });
        // Signs today once: the day is marked and a record adds the sign points.
        server.route("POST", "member/sign", request -> {
            JSONObject state = state(server, request);
            LocalDate today = LocalDate.now();
            if (state.getJSONArray("sign_days").contains(today.toString()))
                throw new StandInServer.ApiError(40020, "今天已经签到过了");
            state.getJSONArray("sign_days").add(today.toString());
            JSONObject record = new JSONObject();
            record.put("task_name", sign.getString("task_name"));
            record.put("in_out_point", sign.getIntValue("integral"));
            record.put("occur_time", System.currentTimeMillis());
            state.getJSONArray("records").add(0, record);
            JSONObject answer = new JSONObject();
            answer.put("signCommonInfo", new JSONObject().fluentPut("date", today.toString())
                    .fluentPut("weekday", today.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.CHINA)));
            answer.put("signExperience", sign.getIntValue("experience"));
            answer.put("signIntegral", sign.getIntValue("integral"));
            answer.put("serialdays", serialDays(state, today));
            return answer;
        });
        // The records newest first, page_size a page from pageNo 1.
        server.route("GET", "member/point_detail", request -> {
            JSONArray records = state(server, request).getJSONArray("records");
            int size = vip.getIntValue("page_size"), from = (Integer.parseInt(request.params.get("pageNo")) - 1) * size;
            JSONObject rst = new JSONObject();
            rst.put("detail", new JSONArray(records.subList(Math.min(from, records.size()), Math.min(from + size, records.size()))));
            rst.put("has_next", from + size < records.size() ? 1 : 0);
            return new JSONObject().fluentPut("rst", rst);
        });
    }

    /** The logged-in caller's state, the one store of its sign days and points; an anonymous session is refused. */
    static JSONObject state(StandInServer server, StandInServer.Request request) {
        StandInServer.SessionState session = request.session();
        if (session.anonymous || session.accountId == null)
            throw new StandInServer.ApiError(40100, "请先登录");
        return accounts.computeIfAbsent(session.accountId, id -> {
            JSONObject seed = (JSONObject) server.data("vip").getJSONObject("accounts").getOrDefault(id, server.data("vip").get("new_account"));
            JSONObject state = JSON.parseObject(seed.toJSONString());
            // The seed names sign days as days before today.
            JSONArray days = new JSONArray();
            for (Object daysAgo : state.getJSONArray("signed_days_ago"))
                days.add(LocalDate.now().minusDays((Integer) daysAgo).toString());
            state.put("sign_days", days);
            return state;
        });
    }

    /** The account's points: the sum of its records. */
    static int points(JSONObject state) {
        int points = 0;
        for (Object record : state.getJSONArray("records"))
            points += ((JSONObject) record).getIntValue("in_out_point");
        return points;
    }

    /** Days signed in a row up to today, or up to yesterday while today is not signed yet. */
    static int serialDays(JSONObject state, LocalDate today) {
        JSONArray days = state.getJSONArray("sign_days");
        LocalDate day = days.contains(today.toString()) ? today : today.minusDays(1);
        int count = 0;
        for (; days.contains(day.toString()); day = day.minusDays(1)) count++;
        return count;
    }
}
