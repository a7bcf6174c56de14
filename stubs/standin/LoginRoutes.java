// Stand-in server endpoints of the login area: password, code, OA and one-click login, codes sent by SMS, registration, password reset and logout (accounts under "login").
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LoginRoutes implements StandInServer.Routes {
    /** Phone number to the last code sent to it, until it is used. */
    private static final Map<String, String> codes = new ConcurrentHashMap<>();
    private static final SecureRandom random = new SecureRandom();

    @Override
    public void register(StandInServer server) {
        // Each server start begins again from the data file.
        codes.clear();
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
        // A code for the phone (form field phone_number); sending an SMS is an outside service, so the
        // code is printed. Answers whether the phone has an account (SmsSendResponse).
        server.route("POST", "zbtxz/send_sms", request -> {
            String phone = request.params.get("phone_number");
            if (isEmpty(phone))
                throw new StandInServer.ApiError(40001, "请输入手机号");
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(phone, code);
            System.out.println("stand-in SMS to " + phone + ": " + code);
            JSONObject answer = new JSONObject();
            answer.put("registered", find(server, phone) != null);
            return answer;
        });
        // Phone and the code sent to it (field code).
        server.route("POST", "zbtxz/sms_login", request -> {
            request.session();
            JSONObject account = account(server, request.params.get("phone_number"));
            useCode(request);
            return login(server, account);
        });
        // OA account name (field oa_account) and password.
        server.route("POST", "zbtxz/oa_login", request -> {
            request.session();
            String name = request.params.get("oa_account");
            JSONArray accounts = server.data("login").getJSONArray("accounts");
            for (int i = 0; i < accounts.size(); i++) {
                JSONObject account = accounts.getJSONObject(i);
                if (name != null && name.equals(account.getString("oa_account")) && sha256(password(request)).equals(account.getString("password_sha256")))
                    return login(server, account);
            }
            throw new StandInServer.ApiError(40007, "OA账号或密码错误");
        });
        // A new account for the phone, with the code sent to it and a password.
        server.route("POST", "zbtxz/register", request -> {
            String phone = request.params.get("phone_number");
            if (!isEmpty(phone) && find(server, phone) != null)
                throw new StandInServer.ApiError(40006, "该手机号已注册");
            String password = password(request);
            useCode(request);
            JSONArray accounts = server.data("login").getJSONArray("accounts");
            JSONObject account = new JSONObject();
            account.put("id", "u" + (accounts.size() + 1));
            account.put("phone_number", phone);
            account.put("mobile", phone);
            account.put("nick_name", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
            account.put("image_url", "");
            account.put("ref_code", String.format("XSB%03d", accounts.size() + 1));
            account.put("download_link", server.data("login").getString("download_link") + account.getString("ref_code"));
            account.put("password_sha256", sha256(password));
            accounts.add(account);
            return new JSONObject();
        });
        // A new password for the phone's account, with the code sent to it.
        server.route("POST", "zbtxz/reset_password", request -> {
            JSONObject account = account(server, request.params.get("phone_number"));
            String password = password(request);
            useCode(request);
            account.put("password_sha256", sha256(password));
            return new JSONObject();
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

    /** The code last sent to the phone (the SMS that a user would read). */
    public static String sentCode(String phone) {
        return codes.get(phone);
    }

    private static JSONObject account(StandInServer server, String phone) {
        JSONObject account = phone == null ? null : find(server, phone);
        if (account == null)
            throw new StandInServer.ApiError(40002, "该手机号尚未注册");
        return account;
    }

    private static JSONObject find(StandInServer server, String phone) {
        JSONArray accounts = server.data("login").getJSONArray("accounts");
        for (int i = 0; i < accounts.size(); i++) {
            if (phone.equals(accounts.getJSONObject(i).getString("phone_number")))
                return accounts.getJSONObject(i);
        }
        return null;
    }

    /** The code must be the one last sent to the phone; it is used up. */
    private static void useCode(StandInServer.Request request) {
        String phone = request.params.get("phone_number");
        String code = request.params.get("code");
        if (isEmpty(phone) || isEmpty(code) || !code.equals(codes.get(phone)))
            throw new StandInServer.ApiError(40005, "验证码错误");
        codes.remove(phone);
    }

    private static String password(StandInServer.Request request) {
        String password = request.params.get("password");
        if (isEmpty(password))
            throw new StandInServer.ApiError(40001, "请输入密码");
        return password;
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
