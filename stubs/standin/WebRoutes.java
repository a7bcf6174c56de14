// Stand-in server endpoints of the web area: settings texts, version, logout, points-mall login and page uploads (data under "web").
package standin;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.UUID;

public class WebRoutes implements StandInServer.Routes {
    /** Where uploaded files are kept; each answer names the stored file. */
    static final File UPLOADS = new File(System.getProperty("java.io.tmpdir"), "standin-uploads");

    @Override
    public void register(StandInServer server) {
        JSONObject web = server.data("web");
        // The pages the app opens: a page that calls the "xsb" bridge, the points mall, an article's appendix, the member benefits.
        for (String name : new String[]{"bridge.html", "mall.html", "n1_list.html", "benefits.html"})
            server.page(name, read(new File("stubs/standin/pages", name)));
        // AgreementResponse: both texts in one answer.
        server.route("GET", "account/agreement", request -> {
            JSONObject answer = new JSONObject();
            answer.put("user_agreement", web.getString("user_agreement"));
            answer.put("privacy_policy", web.getString("privacy_policy"));
            return answer;
        });
        server.route("GET", "about/copyright_notice", request -> {
            JSONObject answer = new JSONObject();
            answer.put("copyright_notice", web.getString("copyright_notice"));
            return answer;
        });
        server.route("GET", "about/copyright_info", request -> {
            JSONObject answer = new JSONObject();
            answer.put("copyright_info", web.getString("copyright_info"));
            return answer;
        });
        server.route("GET", "app_version/detail", request -> {
            JSONObject answer = new JSONObject();
            answer.put("latest", web.getJSONObject("latest_version"));
            return answer;
        });
        // The mall page for the asked redirect, marked with the session's account when logged in.
        server.route("GET", "duiba/score_mall_login", request -> {
            StandInServer.SessionState session = request.session();
            String redirect = request.params.get("redirect");
            String url = web.getString("mall_url") + "?uid=" + (session.accountId == null ? "not_login" : session.accountId);
            if (redirect != null && !redirect.isEmpty())
                url += "&redirect=" + URLEncoder.encode(redirect, StandardCharsets.UTF_8);
            JSONObject answer = new JSONObject();
            answer.put("url", url);
            return answer;
        });
        // Multipart upload from a page (FileResponse): the file part is stored and its address (the name URL-encoded) answered.
        server.route("POST", "advice/politics-api/api/file/android/upload", request -> {
            String name = upload(request.bytes);
            JSONObject data = new JSONObject();
            data.put("url", web.getString("upload_base") + URLEncoder.encode(name, StandardCharsets.UTF_8).replace("+", "%20"));
            return data;
        });
    }

    private static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stores the first file part of a multipart body (up to the body's boundary, its first line) as its bytes; answers its stored name. */
    static String upload(byte[] bytes) {
        // One char a byte, so the offsets found in the text are the bytes' offsets.
        String body = new String(bytes, StandardCharsets.ISO_8859_1);
        int header = body.indexOf("filename=\"");
        if (header < 0)
            throw new StandInServer.ApiError(400, "no file");
        String original = new String(body.substring(header + 10, body.indexOf('"', header + 10)).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        int start = body.indexOf("\r\n\r\n", header) + 4;
        int end = body.indexOf("\r\n" + body.substring(0, body.indexOf("\r\n")), start);
        String name = UUID.randomUUID() + "_" + original;
        try {
            UPLOADS.mkdirs();
            Files.write(new File(UPLOADS, name).toPath(), Arrays.copyOfRange(bytes, start, end));
        } catch (IOException e) {
            throw new StandInServer.ApiError(500, e.getMessage());
        }
        return name;
    }
}
