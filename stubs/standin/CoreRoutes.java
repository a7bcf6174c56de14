// Stand-in server endpoints of the core area: sessions and the unread-message count (data under "core").
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.Set;

public class CoreRoutes implements StandInServer.Routes {
    @Override
    public void register(StandInServer server) {
        // A new anonymous session and no account (InitSessionResponse).
        server.route("POST", "session/init", request -> {
            JSONObject answer = new JSONObject();
            StandInServer.SessionState session = server.newSession(true);
            JSONObject bean = new JSONObject();
            bean.put("id", session.id);
            bean.put("anonymous", session.anonymous);
            answer.put("session", bean);
            return answer;
        });
        // Messages sent to everyone ("to": "*") or to the session's account that it has not read
        // (session value "read_messages", a Set of message ids).
        server.route("GET", "message/unread_count", request -> {
            StandInServer.SessionState session = request.session();
            Set<String> read = (Set<String>) session.values.getOrDefault("read_messages", Collections.emptySet());
            JSONArray messages = server.data("core").getJSONArray("messages");
            int unread = 0;
            for (int i = 0; i < messages.size(); i++) {
                JSONObject message = messages.getJSONObject(i);
                String to = message.getString("to");
                if (("*".equals(to) || to.equals(session.accountId)) && !read.contains(message.getString("id")))
                    unread++;
            }
            JSONObject answer = new JSONObject();
            answer.put("unreadCount", unread);
            return answer;
        });
    }
}
