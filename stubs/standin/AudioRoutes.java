// Stand-in server endpoints of the voice albums: an album is an article (served by the detail route) and has its programmes with their media links (data under "audio").
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class AudioRoutes implements StandInServer.Routes {
    @Override
    public void register(StandInServer server) {
        JSONObject albums = server.data("audio").getJSONObject("albums");
        // The album pages are articles, so the detail route answers for them too.
        for (String id : albums.keySet()) {
            JSONObject album = (JSONObject) albums.getJSONObject(id).clone();
            album.remove("programmes");
            album.put("id", id);
            album.put("related_count", albums.getJSONObject(id).getJSONArray("programmes").size());
            server.data("detail").getJSONObject("articles").put(id, album);
        }
        // An album's programmes (NewsVoiceAlbumProgrammeListResponse), each with its media link.
        server.route("GET", "article/audio_album_list", request -> {
            JSONObject album = albums.getJSONObject(String.valueOf(request.params.get("id")));
            if (album == null)
                throw new StandInServer.ApiError(404, "专辑不存在");
            JSONArray list = new JSONArray();
            JSONArray programmes = album.getJSONArray("programmes");
            for (int i = 0; i < programmes.size(); i++) {
                JSONObject programme = (JSONObject) programmes.getJSONObject(i).clone();
                programme.put("channel_id", album.getString("channel_id"));
                programme.put("routerUrl", album.getString("url") + "&audioid=" + programme.getString("audio_video_id"));
                list.add(programme);
            }
            JSONObject answer = new JSONObject();
            answer.put("list", list);
            return answer;
        });
    }
}
