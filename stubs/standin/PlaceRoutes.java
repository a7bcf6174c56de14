// Stand-in server endpoints of local numbers and live reminders: each account's follows and reminders, marked on the news pages it reads (data under "news").
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PlaceRoutes implements StandInServer.Routes {
    /** Account id to the local numbers it follows, and to the lives it asked to be reminded of. */
    private static final Map<String, Set<String>> follows = new ConcurrentHashMap<>();
    private static final Map<String, Set<String>> reminders = new ConcurrentHashMap<>();

    @Override
    public void register(StandInServer server) {
        // Each server start begins again from the data file.
        follows.clear();
        reminders.clear();
        // Follow (attention=true) or unfollow a local number; needs a logged-in account.
        server.route("POST", "place/attention", request -> {
            Set<String> followed = of(follows, request);
            String id = request.params.get("id");
            if (Boolean.parseBoolean(request.params.get("attention")))
                followed.add(id);
            else
                followed.remove(id);
            return null;
        });
        // Remind of a live before it starts (type 1).
        server.route("POST", "live/reminder", request -> {
            if ("1".equals(request.params.get("type")))
                of(reminders, request).add(request.params.get("id"));
            return null;
        });
    }

    private static Set<String> of(Map<String, Set<String>> state, StandInServer.Request request) {
        String account = request.session().accountId;
        if (account == null)
            throw new StandInServer.ApiError(StandInServer.SESSION_INVALID, "请先登录");
        return state.computeIfAbsent(account, k -> ConcurrentHashMap.newKeySet());
    }

    /** The reader's account, or null. */
    private static String account(StandInServer.Request request) {
        try {
            return request.session().accountId;
        } catch (StandInServer.ApiError e) {
            return null;
        }
    }

    /** Copies of a page's articles with the reader's follows (place_number.attention) and reminders (live_reminder_set 2) marked. */
    static JSONArray mark(StandInServer.Request request, JSONArray articles) {
        String account = account(request);
        Set<String> reminded = account == null ? Set.of() : reminders.getOrDefault(account, Set.of());
        JSONArray marked = new JSONArray();
        for (int i = 0; i < articles.size(); i++) {
            JSONObject article = (JSONObject) articles.getJSONObject(i).clone();
            if (article.containsKey("place_number"))
                article.put("place_number", markPlace(account, article.getJSONObject("place_number")));
            if (article.containsKey("live_reminder_set"))
                article.put("live_reminder_set", reminded.contains(article.getString("id")) ? "2" : "1");
            marked.add(article);
        }
        return marked;
    }

    /** Copies of local numbers with the reader's follows marked. */
    static JSONArray markPlaces(StandInServer.Request request, JSONArray places) {
        JSONArray marked = new JSONArray();
        for (int i = 0; i < places.size(); i++)
            marked.add(markPlace(account(request), places.getJSONObject(i)));
        return marked;
    }

    private static JSONObject markPlace(String account, JSONObject place) {
        place = (JSONObject) place.clone();
        boolean follows = account != null && PlaceRoutes.follows.getOrDefault(account, Set.of()).contains(place.getString("id"));
        place.put("attention", follows);
        place.put("attention_count", String.valueOf(place.getIntValue("attention_count") + (follows ? 1 : 0)));
        return place;
    }
}
