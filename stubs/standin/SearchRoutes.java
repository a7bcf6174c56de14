// Stand-in server endpoints of search: hot words, suggestions and results computed from the news channels' articles, filters and service links (data under "search").
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class SearchRoutes implements StandInServer.Routes {
    @Override
    public void register(StandInServer server) {
        // The most read articles' titles (NewsHotSearchResponse.hot_word_list).
        server.route("GET", "hot_word/list", request -> {
            List<JSONObject> articles = articles(server);
            articles.sort(Comparator.comparingInt(SearchRoutes::readCount).reversed());
            JSONArray words = new JSONArray();
            for (JSONObject article : articles.subList(0, Math.min(server.data("search").getIntValue("hot_word_count"), articles.size()))) {
                JSONObject word = new JSONObject();
                word.put("content", article.getString("list_title"));
                words.add(word);
            }
            JSONObject answer = new JSONObject();
            answer.put("hot_word_list", words);
            return answer;
        });
        // Titles that contain the keyword (NewsHotSearchResponse.suggestions).
        server.route("GET", "article/search/suggestion", request -> {
            JSONArray suggestions = new JSONArray();
            for (JSONObject article : matching(server, request.params.get("keyword")))
                suggestions.add(article.getString("list_title"));
            JSONObject answer = new JSONObject();
            answer.put("suggestions", suggestions);
            return answer;
        });
        // Filter conditions: article types and times from the data, channels from the news channels.
        server.route("GET", "article/search_param", request -> {
            JSONObject search = server.data("search");
            JSONArray channels = new JSONArray();
            channels.add(search.getJSONObject("all_channels"));
            for (Object tab : server.data("news").getJSONArray("nav")) {
                JSONObject channel = new JSONObject();
                channel.put("name", ((JSONObject) tab).getString("name"));
                channel.put("nav_parameter", ((JSONObject) tab).getString("id"));
                channels.add(channel);
            }
            JSONObject answer = new JSONObject();
            answer.put("doc_types", search.getJSONArray("doc_types"));
            answer.put("app_nav", channels);
            answer.put("search_times", search.getJSONArray("search_times"));
            return answer;
        });
        // Newest first, filtered by doc_type, channel (nav_parameter) and the last day_code days,
        // published before time_stamp; a page of page_size from the offset "from"; the service
        // links whose name contains the keyword (NewsListResponse).
        server.route("GET", "article/search", request -> {
            JSONObject search = server.data("search");
            String keyword = request.params.get("keyword");
            String docType = request.params.get("doc_type");
            String channel = request.params.get("nav_parameter");
            String days = request.params.get("day_code");
            String stamp = request.params.get("time_stamp");
            long timeStamp = empty(stamp) ? System.currentTimeMillis() : Long.parseLong(stamp);
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject article : matching(server, keyword)) {
                long published = article.getLongValue("published_at");
                if ((empty(docType) || docType.equals(article.getString("doc_type")))
                        && (empty(channel) || channel.equals(article.getString("channel_id")))
                        && (empty(days) || published >= timeStamp - Long.parseLong(days) * 86400000L)
                        && published <= timeStamp)
                    found.add(article);
            }
            found.sort(Comparator.comparingLong((JSONObject a) -> a.getLongValue("published_at")).reversed());
            int from = empty(request.params.get("from")) ? 0 : Integer.parseInt(request.params.get("from"));
            int to = Math.min(from + search.getIntValue("page_size"), found.size());
            JSONArray links = new JSONArray();
            for (Object link : search.getJSONArray("web_links")) {
                if (!empty(keyword) && ((JSONObject) link).getString("name").contains(keyword))
                    links.add(link);
            }
            JSONObject answer = new JSONObject();
            answer.put("article_list", new JSONArray(new ArrayList<>(found.subList(Math.min(from, to), to))));
            answer.put("time_stamp", String.valueOf(timeStamp));
            answer.put("end", to >= found.size());
            answer.put("web_link_list", links);
            return answer;
        });
    }

    /** Every channel's articles, each with its channel's id. */
    private static List<JSONObject> articles(StandInServer server) {
        List<JSONObject> list = new ArrayList<>();
        JSONObject channels = server.data("news").getJSONObject("channels");
        for (String id : channels.keySet()) {
            for (Object a : channels.getJSONObject(id).getJSONArray("articles")) {
                JSONObject article = (JSONObject) ((JSONObject) a).clone();
                article.put("channel_id", id);
                list.add(article);
            }
        }
        return list;
    }

    private static List<JSONObject> matching(StandInServer server, String keyword) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject article : articles(server)) {
            // Rows without a title (a local-number row) match no keyword.
            if (!empty(keyword) && article.getString("list_title") != null && article.getString("list_title").contains(keyword))
                list.add(article);
        }
        return list;
    }

    /** "37阅读" → 37. */
    private static int readCount(JSONObject article) {
        String digits = String.valueOf(article.getString("read_count_general")).replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }
}
