// Stand-in server endpoints of the article detail area: articles, likes, reading time, comments (the community videos' too, and each account's own list of them) and comment notices (data under "detail"); favourites are the mine area's.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class DetailRoutes implements StandInServer.Routes {
    /** Comments need an account; the app then asks the user to log in. */
    public static final int NOT_LOGGED_IN = 10011;
    /** Hot comments shown in an article's detail. */
    static final int HOT_COMMENTS = 3;

    /** Comments of every article in the order they were made; a deleted one has status 3. */
    final List<JSONObject> comments = new CopyOnWriteArrayList<>();
    /** Article or comment id to the accounts (or anonymous sessions) that liked it. */
    final Map<String, Set<String>> likes = new ConcurrentHashMap<>();
    /** Article id to the reading times (ms) uploaded for it. */
    final Map<String, List<Long>> readTimes = new ConcurrentHashMap<>();
    private final AtomicInteger commentIds = new AtomicInteger();

    @Override
    public void register(StandInServer server) {
        // Each server that starts begins with no comments, likes or reading times.
        comments.clear();
        likes.clear();
        readTimes.clear();
        JSONObject detail = server.data("detail");
        JSONArray community = server.data("video").getJSONArray("community");
        // The community videos' comments of data.json, kept with the articles' comments.
        for (int i = 0; i < community.size(); i++)
            for (Object c : community.getJSONObject(i).getJSONArray("comments"))
                comments.add(newComment(server, ((JSONObject) c).getString("account_id"), community.getJSONObject(i).getString("id"), null, ((JSONObject) c).getString("content")));
        // The accounts' comments of data.json.
        for (Object c : detail.getJSONArray("comments")) {
            JSONObject comment = newComment(server, ((JSONObject) c).getString("account_id"), ((JSONObject) c).getString("channel_article_id"), null, ((JSONObject) c).getString("content"));
            comment.put("created_at", ((JSONObject) c).getLongValue("created_at"));
            comments.add(comment);
        }
        // NewsDetailResponse: the article with the caller's like and favourite state, its hot comments and the article page's script.
        server.route("GET", "article/detail", request -> {
            JSONObject article = article(detail, request.params.get("id"));
            String account = request.session().accountId;
            if (account != null)
                MineRoutes.read(server, account, (JSONObject) article.clone());
            article.put("liked", liked(article.getString("id"), liker(request)));
            article.put("followed", account != null && MineRoutes.favourite(server, account, article.getString("id")));
            article.put("like_count", article.getLongValue("like_count") + likes.getOrDefault(article.getString("id"), Set.of()).size());
            List<JSONObject> list = visible(article.getString("id"), request);
            article.put("comment_count", list.size());
            list.sort(Comparator.comparingLong((JSONObject c) -> -c.getLongValue("like_count")));
            article.put("hot_comments", new JSONArray(new ArrayList<>(list.subList(0, Math.min(HOT_COMMENTS, list.size())))));
            article.put("content_js_list", detail.getJSONArray("content_js_list"));
            JSONObject answer = new JSONObject();
            answer.put("article", article);
            return answer;
        });
        // A like from an account, or from an anonymous session, counts once.
        server.route("POST", "favorite/like", request -> {
            String id = article(detail, request.params.get("id")).getString("id");
            if (Boolean.parseBoolean(request.params.get("action")))
                likes.computeIfAbsent(id, k -> ConcurrentHashMap.newKeySet()).add(liker(request));
            else
                likes.getOrDefault(id, ConcurrentHashMap.newKeySet()).remove(liker(request));
            return new JSONObject();
        });
        server.route("GET", "article/read_time", request -> {
            readTimes.computeIfAbsent(request.params.get("id"), k -> new CopyOnWriteArrayList<>()).add(Long.parseLong(request.params.get("read_time")));
            return new JSONObject();
        });
        // NewsCommentResponse: an article's comments, the latest first.
        server.route("GET", "comment/list", request -> {
            List<JSONObject> list = visible(request.params.get("channel_article_id"), request);
            list.sort(Comparator.comparingLong((JSONObject c) -> -c.getLongValue("created_at")).thenComparing(c -> -c.getIntValue("seq")));
            JSONObject answer = new JSONObject();
            answer.put("comment_list", new JSONArray(new ArrayList<>(list)));
            answer.put("has_more", false);
            return answer;
        });
        // NewsCommentResponse of a community video (channel_article_id), the latest first.
        server.route("GET", "forum/video/comment_list", server.endpoint("GET", "comment/list"));
        // A comment on a community video (thread_id), or a reply when reply_comment_id names one of its comments.
        server.route("POST", "forum/post_comment", request -> {
            String video = request.params.get("thread_id");
            if (community.stream().noneMatch(v -> ((JSONObject) v).getString("id").equals(video)))
                throw new StandInServer.ApiError(404, "视频不存在");
            comments.add(newComment(server, account(request), video, request.params.get("reply_comment_id"), request.params.get("content")));
            return new JSONObject();
        });
        // NewsCommentResponse: an article's comments, the most liked first.
        server.route("GET", "comment/hot_list", request -> {
            List<JSONObject> list = visible(request.params.get("channel_article_id"), request);
            list.sort(Comparator.comparingLong((JSONObject c) -> -c.getLongValue("like_count")).thenComparing(c -> -c.getIntValue("seq")));
            JSONObject answer = new JSONObject();
            answer.put("comment_list", new JSONArray(new ArrayList<>(list)));
            answer.put("has_more", false);
            return answer;
        });
        // A comment, or a reply when parent_id names a comment of the same article.
        server.route("POST", "comment/create", request -> {
            String article = article(detail, request.params.get("channel_article_id")).getString("id");
            comments.add(newComment(server, account(request), article, request.params.get("parent_id"), request.params.get("content")));
            return new JSONObject();
        });
        // A reply from the notice list (parent_comment_id names the comment replied to), made on that comment's article.
        server.route("POST", "live/original/comment", request -> {
            String parentId = request.params.get("parent_comment_id");
            String article = parentId == null || parentId.isEmpty() ? article(detail, request.params.get("id")).getString("id") : comment(parentId).getString("channel_article_id");
            comments.add(newComment(server, account(request), article, parentId, request.params.get("content")));
            return new JSONObject();
        });
        server.route("POST", "comment/like", request -> {
            JSONObject comment = comment(request.params.get("comment_id"));
            if (likes.computeIfAbsent(comment.getString("id"), k -> ConcurrentHashMap.newKeySet()).add(liker(request)))
                comment.put("like_count", comment.getLongValue("like_count") + 1);
            return new JSONObject();
        });
        // MineCommentResponse: the caller's own comments, the latest first, each with its article's title and link.
        server.route("GET", "account_comment/comment_list", request -> {
            String account = account(request);
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject comment : comments) {
                JSONObject article = detail.getJSONObject("articles").getJSONObject(comment.getString("channel_article_id"));
                if (!account.equals(comment.getString("account_id")) || comment.getIntValue("status") == 3 || article == null)
                    continue;
                JSONObject shown = (JSONObject) comment.clone();
                shown.put("title", article.getString("doc_title"));
                shown.put("url", article.getString("url"));
                list.add(shown);
            }
            list.sort(Comparator.comparingLong((JSONObject c) -> -c.getLongValue("created_at")).thenComparing(c -> -c.getIntValue("seq")));
            JSONObject answer = new JSONObject();
            answer.put("comment_list", new JSONArray(new ArrayList<>(list)));
            return answer;
        });
        // Only the author deletes a comment; its replies then show it as deleted.
        server.route("POST", "comment/delete", request -> {
            JSONObject comment = comment(request.params.get("comment_id"));
            if (!account(request).equals(comment.getString("account_id")))
                throw new StandInServer.ApiError(403, "不能删除他人的评论");
            comment.put("status", 3);
            return new JSONObject();
        });
        // NewsDetailLiveNoticeResponse: replies that others made to the account's comments, the latest first.
        server.route("GET", "live/original/notice/list", request -> {
            String account = account(request);
            JSONArray list = new JSONArray();
            for (int i = comments.size() - 1; i >= 0; i--) {
                JSONObject reply = comments.get(i);
                if (reply.getIntValue("status") == 3 || !account.equals(reply.getString("parent_account_id")) || account.equals(reply.getString("account_id")))
                    continue;
                JSONObject notice = new JSONObject();
                notice.put("comment_id", reply.getString("id"));
                notice.put("content", reply.getString("parent_content"));
                notice.put("reply", reply.getString("content"));
                notice.put("reply_nickname", reply.getString("nick_name"));
                notice.put("ctime", reply.getLongValue("created_at") / 1000);
                list.add(notice);
            }
            JSONObject group = new JSONObject();
            group.put("list", list);
            JSONArray groups = new JSONArray();
            if (!list.isEmpty())
                groups.add(group);
            JSONObject answer = new JSONObject();
            answer.put("result_list", groups);
            return answer;
        });
    }

    static JSONObject article(JSONObject detail, String id) {
        JSONObject article = id == null ? null : detail.getJSONObject("articles").getJSONObject(id);
        if (article == null)
            throw new StandInServer.ApiError(404, "稿件不存在");
        return (JSONObject) article.clone();
    }

    private JSONObject newComment(StandInServer server, String account, String articleId, String parentId, String content) {
        JSONObject comment = new JSONObject();
        comment.put("id", "c" + commentIds.incrementAndGet());
        comment.put("seq", commentIds.get());
        comment.put("channel_article_id", articleId);
        comment.put("content", content);
        comment.put("account_id", account);
        comment.put("nick_name", nickName(server, account));
        comment.put("created_at", System.currentTimeMillis());
        comment.put("like_count", 0);
        if (parentId != null && !parentId.isEmpty()) {
            JSONObject parent = comment(parentId);
            comment.put("parent_id", parentId);
            comment.put("parent_account_id", parent.getString("account_id"));
            comment.put("parent_nick_name", parent.getString("nick_name"));
            comment.put("parent_content", parent.getString("content"));
        }
        return comment;
    }

    private JSONObject comment(String id) {
        for (JSONObject comment : comments)
            if (comment.getString("id").equals(id) && comment.getIntValue("status") != 3)
                return comment;
        throw new StandInServer.ApiError(404, "评论不存在");
    }

    /** An article's comments that are not deleted, each with the caller's like and ownership. */
    private List<JSONObject> visible(String articleId, StandInServer.Request request) {
        String liker = liker(request);
        String account = request.session().accountId;
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject comment : comments) {
            if (!comment.getString("channel_article_id").equals(articleId) || comment.getIntValue("status") == 3)
                continue;
            JSONObject shown = (JSONObject) comment.clone();
            shown.put("liked", liked(comment.getString("id"), liker));
            shown.put("own", account != null && account.equals(comment.getString("account_id")));
            if (comment.containsKey("parent_id") && comments.stream().anyMatch(c -> c.getString("id").equals(comment.getString("parent_id")) && c.getIntValue("status") == 3))
                shown.put("parent_status", 3);
            list.add(shown);
        }
        return list;
    }

    private boolean liked(String id, String liker) {
        return likes.getOrDefault(id, Set.of()).contains(liker);
    }

    private static String liker(StandInServer.Request request) {
        StandInServer.SessionState session = request.session();
        return session.accountId != null ? session.accountId : session.id;
    }

    private static String account(StandInServer.Request request) {
        String account = request.session().accountId;
        if (account == null)
            throw new StandInServer.ApiError(NOT_LOGGED_IN, "请先登录");
        return account;
    }

    /** The account's nick name from the login area's accounts. */
    static String nickName(StandInServer server, String account) {
        JSONObject login = server.data("login");
        JSONArray accounts = login == null ? null : login.getJSONArray("accounts");
        for (int i = 0; accounts != null && i < accounts.size(); i++)
            if (account.equals(accounts.getJSONObject(i).getString("id")))
                return accounts.getJSONObject(i).getString("nick_name");
        return account;
    }
}
