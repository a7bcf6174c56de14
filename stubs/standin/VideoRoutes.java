// Stand-in server endpoints of video: the vertical video pages, the community videos with their likes, reports and authors left out, and the lives with their information, comments and notices (data under "video").
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class VideoRoutes implements StandInServer.Routes {
    private static final int PAGE_SIZE = 10;
    /** Comments posted on lives since the server started, after the ones in data.json. */
    private final List<JSONObject> posted = new CopyOnWriteArrayList<>();
    private final AtomicInteger commentIds = new AtomicInteger();
    /** Community video id to the sessions' likers (account, else session) since the server started. */
    private final Map<String, Set<String>> communityLikes = new ConcurrentHashMap<>();
    /** Account (else session) to the authors whose videos it is not interested in, since the server started. */
    private final Map<String, Set<String>> blacked = new ConcurrentHashMap<>();
    /** Reports of community videos since the server started: the video, the reporter and the reason. */
    private final List<JSONObject> reports = new CopyOnWriteArrayList<>();

    @Override
    public void register(StandInServer server) {
        communityLikes.clear();
        blacked.clear();
        reports.clear();
        // The videos' comments are kept by the detail area.
        StandInServer.Endpoint videoComments = server.endpoint("GET", "forum/video/comment_list");
        // CommunityVideoListResponse: the community videos, but those of authors the caller is not
        // interested in, with the caller's like, the like and the comment counts.
        server.route("GET", "forum/video/list", request -> {
            JSONArray list = new JSONArray();
            for (Object item : server.data("video").getJSONArray("community")) {
                JSONObject video = (JSONObject) ((JSONObject) item).clone();
                if (blacked.getOrDefault(liker(request), Set.of()).contains(video.getString("account_id")))
                    continue;
                Set<String> likers = communityLikes.getOrDefault(video.getString("id"), Set.of());
                video.put("is_like", likers.contains(liker(request)));
                video.put("like_count", video.getLongValue("like_count") + likers.size());
                request.params.put("channel_article_id", video.getString("id"));
                video.put("comment_count", ((JSONObject) videoComments.answer(request)).getJSONArray("comment_list").size());
                video.remove("comments");
                list.add(video);
            }
            JSONObject answer = new JSONObject();
            answer.put("list", list);
            return answer;
        });
        // Likes (action 1) or unlikes a community video.
        server.route("POST", "forum/like", request -> {
            String id = request.params.get("id");
            if (byId(server.data("video").getJSONArray("community"), id) == null)
                throw new StandInServer.ApiError(404, "视频不存在");
            Set<String> likers = communityLikes.computeIfAbsent(id, k -> ConcurrentHashMap.newKeySet());
            if ("1".equals(request.params.get("action")))
                likers.add(liker(request));
            else
                likers.remove(liker(request));
            return new JSONObject();
        });
        // Not interested in the author (account_id): the caller's later lists leave the author's videos out.
        server.route("POST", "forum/pull_black", request -> {
            blacked.computeIfAbsent(liker(request), k -> ConcurrentHashMap.newKeySet()).add(request.params.get("account_id"));
            return new JSONObject();
        });
        // A report of a community video (thread_id) with its reason (content).
        server.route("POST", "forum/report", request -> {
            if (byId(server.data("video").getJSONArray("community"), request.params.get("thread_id")) == null)
                throw new StandInServer.ApiError(404, "视频不存在");
            String reason = request.params.get("content");
            if (reason == null || reason.trim().isEmpty())
                throw new StandInServer.ApiError(400, "请填写举报理由");
            JSONObject report = new JSONObject();
            report.put("thread_id", request.params.get("thread_id"));
            report.put("reporter", liker(request));
            report.put("content", reason);
            reports.add(report);
            return new JSONObject();
        });
        // NewsListResponse: the channel's vertical videos after the one named by id (from the first
        // when id is empty or unknown), page_size at a time.
        server.route("GET", "article/video_list_more", request -> {
            JSONObject video = server.data("video");
            String channel = request.params.get("channel_id");
            JSONArray videos = new JSONArray();
            for (Object item : video.getJSONArray("vertical")) {
                if (channel == null || channel.isEmpty() || channel.equals(((JSONObject) item).getString("channel_id")))
                    videos.add(item);
            }
            int start = 0;
            for (int i = 0; i < videos.size(); i++) {
                if (videos.getJSONObject(i).getString("id").equals(request.params.get("id")))
                    start = i + 1;
            }
            JSONObject answer = new JSONObject();
            answer.put("article_list", new JSONArray(videos.subList(start, Math.min(videos.size(), start + video.getIntValue("page_size")))));
            return answer;
        });
        // Each live's about page, from its about text.
        JSONObject lives = server.data("video").getJSONObject("lives");
        for (String id : lives.keySet())
            server.page("live_" + id + "_about.html", "<!DOCTYPE html><html><head><meta charset=\"UTF-8\"></head><body>" + lives.getJSONObject(id).getString("about") + "</body></html>");
        // NewsDetailLiveResponse: the live's title, stream, albums, menus and about page.
        server.route("GET", "live/original/home", request -> {
            JSONObject live = (JSONObject) live(server, request.params.get("live_id")).clone();
            live.remove("information");
            live.remove("comments");
            live.remove("about");
            return live;
        });
        // NewsDetailLiveInformationResponse: the live's information, a page at a time.
        server.route("GET", "live/original/information/list", request ->
                page(live(server, request.params.get("live_id")).getJSONArray("information"), request, "article_list"));
        // NewsDetailLiveCommentResponse: the live's comments, the latest first, a page at a time.
        server.route("GET", "live/original/comment/list", request -> {
            String liveId = request.params.get("live_id");
            JSONArray comments = new JSONArray();
            for (int i = posted.size() - 1; i >= 0; i--)
                if (posted.get(i).getString("live_id").equals(liveId))
                    comments.add(posted.get(i));
            comments.addAll(live(server, liveId).getJSONArray("comments"));
            return page(comments, request, "comment_list");
        });
        // A comment on a live (a reply when parent_comment_id names one of its comments), by the
        // logged-in account; other comments on this path are handed on (the article replies).
        StandInServer.Endpoint otherComment = server.endpoint("POST", "live/original/comment");
        server.route("POST", "live/original/comment", request -> {
            String liveId = request.params.get("live_id");
            if (otherComment != null && server.data("video").getJSONObject("lives").getJSONObject(liveId == null ? "" : liveId) == null)
                return otherComment.answer(request);
            live(server, liveId);
            String account = request.session().accountId;
            if (account == null)
                throw new StandInServer.ApiError(DetailRoutes.NOT_LOGGED_IN, "请先登录");
            String content = request.params.get("content");
            if (content == null || content.trim().isEmpty())
                throw new StandInServer.ApiError(400, "评论内容不能为空");
            JSONObject comment = new JSONObject();
            comment.put("id", "lp" + commentIds.incrementAndGet());
            comment.put("live_id", liveId);
            comment.put("account_id", account);
            comment.put("nick_name", "1".equals(request.params.get("anonymous")) ? "匿名用户" : DetailRoutes.nickName(server, account));
            comment.put("content", content);
            comment.put("parent_id", request.params.get("parent_comment_id"));
            comment.put("created_at", System.currentTimeMillis());
            posted.add(comment);
            return new JSONObject();
        });
        // NewsDetailLiveNoticeResponse of a live: replies others made to the account's comments on
        // it, the latest first; notices of articles are handed on.
        StandInServer.Endpoint otherNotices = server.endpoint("GET", "live/original/notice/list");
        server.route("GET", "live/original/notice/list", request -> {
            String liveId = request.params.get("live_id");
            if (otherNotices != null && server.data("video").getJSONObject("lives").getJSONObject(liveId == null ? "" : liveId) == null)
                return otherNotices.answer(request);
            String account = request.session().accountId;
            JSONArray comments = new JSONArray();
            for (int i = posted.size() - 1; i >= 0; i--)
                if (posted.get(i).getString("live_id").equals(liveId))
                    comments.add(posted.get(i));
            comments.addAll(live(server, liveId).getJSONArray("comments"));
            JSONArray list = new JSONArray();
            for (int i = 0; i < comments.size(); i++) {
                JSONObject reply = comments.getJSONObject(i);
                JSONObject parent = byId(comments, reply.getString("parent_id"));
                if (account == null || parent == null || !account.equals(parent.getString("account_id")) || account.equals(reply.getString("account_id")))
                    continue;
                JSONObject notice = new JSONObject();
                notice.put("comment_id", reply.getString("id"));
                notice.put("content", parent.getString("content"));
                notice.put("reply", reply.getString("content"));
                notice.put("reply_nickname", reply.getString("nick_name"));
                notice.put("ctime", reply.getLongValue("created_at") / 1000);
                list.add(notice);
            }
            JSONArray groups = new JSONArray();
            if (!list.isEmpty()) {
                JSONObject group = new JSONObject();
                group.put("list", list);
                groups.add(group);
            }
            JSONObject answer = new JSONObject();
            answer.put("result_list", groups);
            return answer;
        });
    }

    private static JSONObject live(StandInServer server, String id) {
        JSONObject live = id == null ? null : server.data("video").getJSONObject("lives").getJSONObject(id);
        if (live == null)
            throw new StandInServer.ApiError(404, "直播不存在");
        return live;
    }

    private static String liker(StandInServer.Request request) {
        StandInServer.SessionState session = request.session();
        return session.accountId != null ? session.accountId : session.id;
    }

    private static JSONObject byId(JSONArray list, String id) {
        for (int i = 0; id != null && i < list.size(); i++)
            if (id.equals(list.getJSONObject(i).getString("id")))
                return list.getJSONObject(i);
        return null;
    }

    /** The request's page (from 1) of list, under key, with has_more. */
    private static JSONObject page(JSONArray list, StandInServer.Request request, String key) {
        int page = Math.max(1, Integer.parseInt(request.params.getOrDefault("page", "1")));
        int from = Math.min(list.size(), (page - 1) * PAGE_SIZE);
        JSONObject answer = new JSONObject();
        answer.put(key, new JSONArray(list.subList(from, Math.min(list.size(), from + PAGE_SIZE))));
        answer.put("has_more", from + PAGE_SIZE < list.size());
        return answer;
    }
}
