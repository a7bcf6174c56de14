// Stand-in server endpoints of the news area: home channels, channel news pages, live channels, topic groups and the news SDK's channel pages (data under "news").
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class NewsRoutes implements StandInServer.Routes {
    /** No data in a channel: the app shows it as an empty page. */
    public static final int NO_DATA = 1004;

    @Override
    public void register(StandInServer server) {
        // My channels and the channels that can be added (NewsTabResponse).
        server.route("GET", "app_nav/list", request -> {
            JSONObject news = server.data("news");
            JSONObject answer = new JSONObject();
            answer.put("app_nav", news.getJSONArray("nav"));
            answer.put("other_nav", news.getJSONArray("other_nav"));
            return answer;
        });
        // One page of a channel (NewsListResponse): the page after the article whose sort_number is
        // start, or the first page with the channel's focus pictures when start is empty.
        server.route("GET", "article/channel_list", request -> {
            JSONObject news = server.data("news");
            String channelId = request.params.get("channel_id");
            JSONObject channel = news.getJSONObject("channels").getJSONObject(channelId);
            if (channel == null)
                throw new StandInServer.ApiError(404, "频道不存在");
            JSONArray articles = channel.getJSONArray("articles");
            String start = request.params.get("start");
            int from = 0;
            if (start != null && !start.isEmpty()) {
                from = articles.size();
                for (int i = 0; i < articles.size(); i++) {
                    if (start.equals(articles.getJSONObject(i).getString("sort_number")))
                        from = i + 1;
                }
            }
            if (from == 0 && articles.isEmpty())
                throw new StandInServer.ApiError(NO_DATA, "暂无数据");
            int to = Math.min(from + news.getIntValue("page_size"), articles.size());
            JSONObject answer = new JSONObject();
            answer.put("channel", navTab(news, channelId));
            if (from == 0 && channel.containsKey("focus_list"))
                answer.put("focus_list", channel.getJSONArray("focus_list"));
            if (from == 0 && channel.containsKey("app_nav"))
                answer.put("app_nav", channel.getJSONArray("app_nav"));
            if (from == 0 && channel.containsKey("channel_children"))
                answer.put("channel_children", PlaceRoutes.markPlaces(request, channel.getJSONArray("channel_children")));
            answer.put("article_list", PlaceRoutes.mark(request, new JSONArray(articles.subList(from, to))));
            answer.put("has_more", to < articles.size());
            return answer;
        });
        // A live channel's lives (NewsLiveTabFragmentResponse), grouped by status: live now, coming,
        // replays, ended.
        server.route("GET", "article/live_channel_list", request -> {
            JSONObject channel = server.data("news").getJSONObject("channels").getJSONObject(request.params.get("channel_id"));
            if (channel == null)
                throw new StandInServer.ApiError(404, "频道不存在");
            List<Object> lives = new ArrayList<>(channel.getJSONArray("articles"));
            lives.sort(Comparator.comparingInt(live -> "1203".indexOf(((JSONObject) live).getString("live_status"))));
            JSONObject answer = new JSONObject();
            answer.put("article_list", PlaceRoutes.mark(request, new JSONArray(lives)));
            return answer;
        });
        // The news SDK's channel pages (agent: channel id to its items, the channel's nav_parameter
        // their address): the items as links that name their title, and a page of each item's text.
        JSONObject agent = server.data("news").getJSONObject("agent");
        for (String id : agent.keySet()) {
            String address = navTab(server.data("news"), id).getString("nav_parameter");
            StringBuilder links = new StringBuilder();
            for (int i = 0; i < agent.getJSONArray(id).size(); i++) {
                JSONObject item = agent.getJSONArray(id).getJSONObject(i);
                server.page("agent/" + id + "/" + i, page("<h3>" + item.getString("title") + "</h3><p>" + item.getString("text") + "</p>"));
                links.append("<p><a href=\"").append(address).append('/').append(i).append("?title=")
                        .append(URLEncoder.encode(item.getString("title"), StandardCharsets.UTF_8)).append("\">").append(item.getString("title")).append("</a></p>");
            }
            server.page("agent/" + id, page(links.toString()));
        }
        // The news of one topic group (NewsListResponse).
        server.route("GET", "article/subject_group_list", request -> {
            JSONObject group = server.data("news").getJSONObject("topic_groups").getJSONObject(request.params.get("group_id"));
            if (group == null)
                throw new StandInServer.ApiError(404, "专题分组不存在");
            JSONObject answer = new JSONObject();
            answer.put("article_list", group.getJSONArray("articles"));
            return answer;
        });
    }

    private static String page(String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"></head><body>" + body + "</body></html>";
    }

    private static JSONObject navTab(JSONObject news, String id) {
        for (String key : new String[]{"nav", "other_nav"}) {
            JSONArray tabs = news.getJSONArray(key);
            for (int i = 0; i < tabs.size(); i++) {
                if (id.equals(tabs.getJSONObject(i).getString("id")))
                    return tabs.getJSONObject(i);
            }
        }
        return null;
    }
}
