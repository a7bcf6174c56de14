// Stand-in server endpoints of the mine area: account details, switches, layout, and each account's lists (data under "mine").
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MineRoutes implements StandInServer.Routes {
    /** Each account's details and lists, copied from "mine.accounts" (a new account's from "mine.new_account") on first use and changed by what the app posts. */
    private static final Map<String, JSONObject> accounts = new ConcurrentHashMap<>();

    @Override
    public void register(StandInServer server) {
        // Each server start begins again from the data file.
        accounts.clear();
        JSONObject mine = server.data("mine");
        // The login account (without its password) with the mine details over it (MineFragmentResponse.rst).
        server.route("GET", "user_mumber/account_detail", request -> {
            JSONObject state = state(server, request);
            JSONObject rst = new JSONObject();
            rst.putAll(login(server, request.session().accountId));
            rst.remove("password_sha256");
            for (Map.Entry<String, Object> e : state.entrySet())
                if (!(e.getValue() instanceof JSONArray)) rst.put(e.getKey(), e.getValue());
            rst.put("total_integral", VipRoutes.points(VipRoutes.state(server, request)));
            rst.put("dynamic_new_message_flag", unread(server, request.session().accountId) > 0 ? 1 : 0);
            JSONObject answer = new JSONObject();
            answer.put("rst", rst);
            answer.put("feedback_phoneNum", mine.getString("feedback_phoneNum"));
            return answer;
        });
        server.route("GET", "app_version_customize_config/mine", request -> {
            JSONObject answer = new JSONObject();
            answer.put("config_json", mine.getJSONArray("config_json"));
            return answer;
        });
        server.route("GET", "app_feature_switch/list", request -> mine.getJSONObject("feature_switch"));
        server.route("GET", "account/portrait_list", request -> list("portrait_list", mine.getJSONArray("portraits")));
        server.route("GET", "account/mcn/channels_tags", request -> list("tags", mine.getJSONArray("tags")));

        // 我的消息 lists the account's messages; listed, they are read.
        server.route("GET", "account_dynamic/dynamic_notice", request -> {
            JSONArray messages = state(server, request).getJSONArray("messages");
            messages.forEach(message -> ((JSONObject) message).put("read", true));
            return list("list", messages);
        });
        server.route("POST", "account_dynamic/delete", request -> remove(state(server, request).getJSONArray("messages"), request.params.get("id")));
        server.route("GET", "account_dynamic/thread_dynamic_list", request -> list("list", state(server, request).getJSONArray("associates")));
        server.route("GET", "favorite/collect_list", request -> list("list", state(server, request).getJSONArray("favourites")));
        // The one store of favourites: action true keeps an article of the detail area (listed first), false takes an item out.
        server.route("POST", "favorite/collect", request -> {
            JSONArray kept = state(server, request).getJSONArray("favourites");
            String id = request.params.get("id");
            if ("false".equals(request.params.get("action")))
                return remove(kept, id);
            if (!favourite(server, request.session().accountId, id))
                kept.add(0, DetailRoutes.article(server.data("detail"), id));
            return new JSONObject();
        });
        server.route("GET", "article/history", request -> list("article_list", state(server, request).getJSONArray("history")));
        server.route("GET", "chuanbo/chuanbo_list", request -> list("list", state(server, request).getJSONArray("notifies")));
        // The notification's title, then its comments; the caller's own comments are marked isInMine.
        server.route("GET", "notify/detail", request -> {
            StandInServer.SessionState session = request.session();
            JSONObject notify = find(state(server, request).getJSONArray("notifies"), request.params.get("notify_id"));
            JSONArray comments = new JSONArray();
            JSONObject title = new JSONObject();
            title.put("list_type", 1);
            title.put("content", notify.getString("push_title"));
            comments.add(title);
            for (Object item : notify.getJSONArray("comments")) {
                JSONObject comment = (JSONObject) ((JSONObject) item).clone();
                comment.put("isInMine", session.accountId.equals(comment.getString("user_id")));
                comments.add(comment);
            }
            JSONObject answer = list("comment_list", comments);
            answer.put("title", notify.getString("push_title"));
            return answer;
        });
        server.route("POST", "notify/read", request -> {
            find(state(server, request).getJSONArray("notifies"), request.params.get("notify_id")).put("readed", 1);
            return new JSONObject();
        });
        server.route("POST", "notify/del_comment", request -> {
            JSONObject notify = find(state(server, request).getJSONArray("notifies"), request.params.get("notify_id"));
            return remove(notify.getJSONArray("comments"), request.params.get("comment_id"));
        });
        server.route("GET", "push_notifies", request -> list("list", state(server, request).getJSONArray("push_notifies")));
        server.route("GET", "account/my_inviter_list", request -> list("list", state(server, request).getJSONArray("invitations")));
        // Another account's code, once: it becomes the caller's inviter and is listed first among those who invited it.
        server.route("POST", "account/update_ref_code", request -> {
            JSONObject state = state(server, request);
            String code = request.params.get("ref_code");
            JSONObject inviter = null;
            for (Object account : server.data("login").getJSONArray("accounts"))
                if (((JSONObject) account).getString("ref_code").equals(code)) inviter = (JSONObject) account;
            if (inviter == null || inviter.getString("id").equals(request.session().accountId))
                throw new StandInServer.ApiError(40012, "邀请码无效");
            if (state.containsKey("ref_user_code"))
                throw new StandInServer.ApiError(40013, "已填写过邀请码");
            state.put("ref_user_code", code);
            state.put("ref_user_nick_name", inviter.getString("nick_name"));
            JSONObject invitation = new JSONObject();
            invitation.put("inviter_nick_name", inviter.getString("nick_name"));
            invitation.put("scene_name", "填写邀请码");
            invitation.put("inviter_ref_code", code);
            invitation.put("invite_time", System.currentTimeMillis());
            state.getJSONArray("invitations").add(0, invitation);
            return new JSONObject().fluentPut("ref_user_nick_name", inviter.getString("nick_name"));
        });
        server.route("GET", "zj-female/me/classrooms", request -> list("list", state(server, request).getJSONArray("classes")));
        server.route("GET", "zj-female/me/courses", request -> list("list", state(server, request).getJSONArray("courses")));
        server.route("GET", "account/mcn/revelation_list", request -> list("list", state(server, request).getJSONArray("broke_news")));
        server.route("POST", "account/mcn/delete", request -> remove(state(server, request).getJSONArray("broke_news"), request.params.get("id")));
        // A report needs its content; the chosen tag and the uploaded files' addresses go with it.
        server.route("POST", "account/mcn/add_revelation", request -> {
            JSONObject state = state(server, request);
            String content = request.params.get("content");
            if (content == null || content.trim().isEmpty())
                throw new StandInServer.ApiError(40010, "请填写爆料内容");
            JSONObject news = new JSONObject();
            news.put("id", "b" + System.nanoTime());
            news.put("articleContent", content);
            news.put("postTime", System.currentTimeMillis());
            JSONArray tags = new JSONArray();
            for (Object tag : mine.getJSONArray("tags"))
                if (((JSONObject) tag).getString("id").equals(request.params.get("tag_id"))) tags.add(tag);
            news.put("tagList", tags);
            JSONArray appendix = new JSONArray();
            // Images (fileType 0) from "files", then videos (fileType 1) from "videos".
            for (int type = 0; type < 2; type++) {
                String files = request.params.get(type == 0 ? "files" : "videos");
                if (files == null || files.isEmpty()) continue;
                for (String url : files.split(",")) {
                    JSONObject file = new JSONObject();
                    file.put("fileType", type);
                    file.put("filePath", url);
                    file.put("url", url);
                    appendix.add(file);
                }
            }
            news.put("appendixMsg", appendix);
            state.getJSONArray("broke_news").add(0, news);
            return new JSONObject();
        });
        // The avatar and the nickname are the login account's, which every area reads.
        server.route("POST", "account/update_portrait", request -> {
            state(server, request);
            return put(login(server, request.session().accountId), "image_url", request.params.get("image_url"));
        });
        server.route("POST", "account/update_nick_name", request -> {
            String nickName = request.params.get("nick_name");
            if (nickName == null || nickName.trim().isEmpty())
                throw new StandInServer.ApiError(40011, "昵称不能为空");
            state(server, request);
            return put(login(server, request.session().accountId), "nick_name", nickName);
        });
        server.route("POST", "account/add_suggest", request -> {
            state(server, request);
            return new JSONObject();
        });
    }

    /** The logged-in caller's state; an anonymous session is refused. */
    private static JSONObject state(StandInServer server, StandInServer.Request request) {
        StandInServer.SessionState session = request.session();
        if (session.anonymous || session.accountId == null)
            throw new StandInServer.ApiError(40100, "请先登录");
        return state(server, session.accountId);
    }

    /** The account's state. */
    static JSONObject state(StandInServer server, String accountId) {
        return accounts.computeIfAbsent(accountId, id -> {
            JSONObject seed = (JSONObject) server.data("mine").getJSONObject("accounts").getOrDefault(id, server.data("mine").get("new_account"));
            JSONObject state = JSON.parseObject(seed.toJSONString());
            for (String key : new String[]{"messages", "associates", "favourites", "history", "notifies", "invitations", "classes", "courses", "broke_news", "push_notifies"})
                if (!state.containsKey(key)) state.put(key, new JSONArray());
            return state;
        });
    }

    /** How many of the account's messages (none without an account) 我的消息 has not listed yet. */
    static int unread(StandInServer server, String accountId) {
        return accountId == null ? 0 : (int) state(server, accountId).getJSONArray("messages").stream().filter(message -> !((JSONObject) message).getBooleanValue("read")).count();
    }

    /** An article the account opens: listed first in its 阅读历史, once. */
    static void read(StandInServer server, String accountId, JSONObject article) {
        JSONArray history = state(server, accountId).getJSONArray("history");
        history.removeIf(item -> article.getString("id").equals(((JSONObject) item).getString("id")));
        history.add(0, article);
    }

    /** Whether the account keeps the item among its favourites. */
    static boolean favourite(StandInServer server, String accountId, String id) {
        return state(server, accountId).getJSONArray("favourites").stream().anyMatch(item -> ((JSONObject) item).getString("id").equals(id));
    }

    /** How many accounts have the code as their inviter's. */
    static int invitationNumber(StandInServer server, String refCode) {
        int number = 0;
        for (Object account : server.data("login").getJSONArray("accounts"))
            if (refCode.equals(state(server, ((JSONObject) account).getString("id")).getString("ref_user_code"))) number++;
        return number;
    }

    /** The login area's account with that id (empty when there is none). */
    static JSONObject login(StandInServer server, String accountId) {
        JSONArray accounts = server.data("login").getJSONArray("accounts");
        for (int i = 0; i < accounts.size(); i++)
            if (accountId.equals(accounts.getJSONObject(i).getString("id"))) return accounts.getJSONObject(i);
        return new JSONObject();
    }

    private static JSONObject list(String key, JSONArray items) {
        JSONObject answer = new JSONObject();
        answer.put(key, items);
        return answer;
    }

    /** Removes the item with that id; an unknown id is an error. */
    private static JSONObject remove(JSONArray items, String id) {
        for (int i = 0; i < items.size(); i++) {
            if (items.getJSONObject(i).getString("id").equals(id)) {
                items.remove(i);
                return new JSONObject();
            }
        }
        throw new StandInServer.ApiError(40400, "内容不存在");
    }

    private static JSONObject find(JSONArray items, String id) {
        for (int i = 0; i < items.size(); i++)
            if (items.getJSONObject(i).getString("id").equals(id)) return items.getJSONObject(i);
        throw new StandInServer.ApiError(40400, "内容不存在");
    }

    private static JSONObject put(JSONObject state, String key, String value) {
        state.put(key, value);
        return new JSONObject();
    }
}
