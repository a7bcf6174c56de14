// Stand-in server endpoints of the service tab: banners, column news, service categories and their services (data under "service"); registers family education too.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class ServiceRoutes implements StandInServer.Routes {
    @Override
    public void register(StandInServer server) {
        new FamilyEducationRoutes().register(server);
        // Each category carries the online services that name it, in the data's order (ServiceResponse).
        server.route("GET", "app_service/service_list", request -> {
            JSONObject data = server.data("service");
            JSONArray categories = new JSONArray();
            JSONArray services = data.getJSONArray("services");
            for (Object c : data.getJSONArray("categories")) {
                JSONObject category = (JSONObject) ((JSONObject) c).clone();
                JSONArray list = new JSONArray();
                for (Object s : services) {
                    JSONObject service = (JSONObject) s;
                    if (service.getBooleanValue("online") && category.getString("category_id").equals(service.getString("category_id")))
                        list.add(service);
                }
                if (list.isEmpty()) continue;
                category.put("web_link_list", list);
                categories.add(category);
            }
            JSONObject answer = new JSONObject();
            answer.put("top_list", data.getJSONArray("banners"));
            answer.put("custom_list", data.getJSONArray("column_news"));
            answer.put("category_list", categories);
            return answer;
        });
    }
}
