// Stand-in server endpoints of the core area: sessions and the unread-message count (the mine area's messages).
package standin;

import com.alibaba.fastjson.JSONObject;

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
        // The session's account's messages that 我的消息 has not listed yet.
        server.route("GET", "message/unread_count", request -> {
            JSONObject answer = new JSONObject();
            answer.put("unreadCount", MineRoutes.unread(server, request.session().accountId));
            return answer;
        });
    }
}
