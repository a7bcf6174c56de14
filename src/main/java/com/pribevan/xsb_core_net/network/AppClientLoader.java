/*
 * Builds an OkHttp client with a 15 s connect timeout and a 30 s read timeout. Its interceptor
 * adds the current session id and the app-wide headers, read from the application singleton, to
 * every outgoing request. The application's cookie jar is attached only when it returns one.
 */
package com.pribevan.xsb_core_net.network;

import android.text.TextUtils;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Session;

import java.util.concurrent.TimeUnit;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Makes the HTTP client; every request carries the session id and the application's headers.
 */
public class AppClientLoader {
    public OkHttpClient loadClient() {
        final XSBCoreApplication application = XSBCoreApplication.getInstance();
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    // Copies the outgoing request so these headers are added on top of what the
                    // caller already set; header() replaces any value with the same name.
                    Request.Builder request = chain.request().newBuilder();
                    // Read on every request rather than when the client is built, so a session set
                    // after the client exists is still sent.
                    Session session = application.getSessionId();
                    if (session != null && !TextUtils.isEmpty(session.id))
                        request.header("X-SESSION-ID", session.id);
                    header(request, "X-TENANT-ID", application.getTENANT_ID());
                    header(request, "Accept-Language", application.getLanguage());
                    header(request, "X-API-VERSION", application.getApiVersion());
                    header(request, "X-CHANNEL", application.getChannel());
                    return chain.proceed(request.build());
                });
        CookieJar cookieJar = application.getCookieJar();
        if (cookieJar != null)
            builder.cookieJar(cookieJar);
        return builder.build();
    }

    /**
     * Skips null or empty values, so an unset tenant, language, version or channel sends no header
     * at all rather than an empty one.
     */
    private static void header(Request.Builder request, String name, String value) {
        if (!TextUtils.isEmpty(value))
            request.header(name, value);
    }
}
