// Stand-in server endpoints of video: the vertical video pages (data under "video").
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class VideoRoutes implements StandInServer.Routes {
    @Override
    public void register(StandInServer server) {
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
    }
}
