// Stand-in server endpoints of the login area: password login, one-click token exchange and logout (accounts under "login").
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

public class LoginRoutes implements StandInServer.Routes {
    @Override
    public void register(StandInServer server) {
        // Phone and password (form fields phone_number, password) against the stored SHA-256.
        server.route("POST", "zbtxz/login", request -> {
            request.session();
            String phone = request.params.get("phone_number");
            String password = request.params.get("password");
            if (isEmpty(phone) || isEmpty(password))
                throw new StandInServer.ApiError(40001, "请输入手机号和密码");
            JSONObject account = account(server, phone);
            if (!sha256(password).equals(account.getString("password_sha256")))
                throw new StandInServer.ApiError(40003, "手机号或密码错误");
            return login(server, account);
        });
        // The one-click SDK's token "unvs." + base64url(appId:phone) names the SIM's number.
        server.route("POST", "zbtxz/one_click_login", request -> {
            request.session();
            String token = request.params.get("ucloud_token");
            String[] parts = null;
            if (token != null && token.startsWith("unvs.")) {
                try {
                    parts = new String(Base64.getUrlDecoder().decode(token.substring(5)), StandardCharsets.UTF_8).split(":");
                } catch (IllegalArgumentException ignore) {
                }
            }
            if (parts == null || parts.length != 2 || isEmpty(parts[0]) || isEmpty(parts[1]))
                throw new StandInServer.ApiError(40004, "一键登录凭证无效");
            return login(server, account(server, parts[1]));
        });
        // The caller's session goes back to anonymous.
        server.route("POST", "zbtxz/log_out", request -> {
            StandInServer.SessionState session = request.session();
            session.anonymous = true;
            session.accountId = null;
            JSONObject answer = new JSONObject();
            answer.put("session", session(session));
            return answer;
        });
    }

    private static JSONObject account(StandInServer server, String phone) {
        JSONArray accounts = server.data("login").getJSONArray("accounts");
        for (int i = 0; i < accounts.size(); i++) {
            if (phone.equals(accounts.getJSONObject(i).getString("phone_number")))
                return accounts.getJSONObject(i);
        }
        throw new StandInServer.ApiError(40002, "该手机号尚未注册");
    }

    /**
     * A new logged-in session for the account, and the account without its password, with its inviter's
     * code and the number it invited from the mine area (LoginResponse).
     */
    private static JSONObject login(StandInServer server, JSONObject account) {
        StandInServer.SessionState session = server.newSession(false);
        session.accountId = account.getString("id");
        JSONObject bean = (JSONObject) account.clone();
        bean.remove("password_sha256");
        bean.put("ref_user_code", MineRoutes.state(server, session.accountId).getString("ref_user_code"));
        bean.put("invitation_number", MineRoutes.invitationNumber(server, account.getString("ref_code")));
        JSONObject answer = new JSONObject();
        answer.put("session", session(session));
        answer.put("account", bean);
        return answer;
    }

    private static JSONObject session(StandInServer.SessionState session) {
        JSONObject bean = new JSONObject();
        bean.put("id", session.id);
        bean.put("anonymous", session.anonymous);
        return bean;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String sha256(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)))
                hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
