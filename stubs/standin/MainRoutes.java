// Stand-in server endpoints of the main area: home tab configuration, feature switches, sign-in status (data under "main"; the one-click login switch under "mine").
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;

public class MainRoutes implements StandInServer.Routes {
    @Override
    public void register(StandInServer server) {
        // The bottom tabs that are switched on, in their configured order (MainHomeConfigResponse).
        server.route("GET", "app/home_config", request -> {
            JSONArray tabs = new JSONArray();
            JSONArray configured = server.data("main").getJSONArray("home_tabs");
            for (int i = 0; i < configured.size(); i++) {
                JSONObject tab = configured.getJSONObject(i);
                if (tab.getBooleanValue("enabled"))
                    tabs.add(tab);
            }
            JSONObject answer = new JSONObject();
            answer.put("tabs", tabs);
            return answer;
        });
        // The home pop-up ad, when one is configured (MainHomeAdResponse).
        server.route("GET", "app/home_ad", request -> {
            JSONObject answer = new JSONObject();
            answer.put("detail", server.data("main").getJSONObject("home_ad"));
            return answer;
        });
        // Title-bar icons, flag 1 when the session's account has unread messages, and the one-click login switch
        // and app id of the mine area's switches (MainFunctionSwitcherResponse).
        server.route("GET", "app/feature_switch", request -> {
            JSONObject answer = new JSONObject();
            answer.put("icons", server.data("main").getJSONArray("icons"));
            answer.put("dynamic_new_message_flag", MineRoutes.unread(server, request.session().accountId) > 0 ? 1 : 0);
            JSONObject switches = server.data("mine").getJSONObject("feature_switch");
            answer.put("one_click_login", switches.get("one_click_login"));
            answer.put("ucloudappid_android", switches.get("ucloudappid_android"));
            return answer;
        });
        // Whether the account signed in today, and for how many days in a row: the member centre's sign days (SignStatusResponse).
        server.route("GET", "member/sign_status", request -> {
            JSONObject state = VipRoutes.state(server, request);
            JSONObject answer = new JSONObject();
            answer.put("signed", state.getJSONArray("sign_days").contains(LocalDate.now().toString()));
            answer.put("serialdays", VipRoutes.serialDays(state, LocalDate.now()));
            return answer;
        });
    }
}
