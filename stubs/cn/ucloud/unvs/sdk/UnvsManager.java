// Stand-in for the UCloud one-click login (UNVS) SDK: registers the app id, reads the SIM's number (READ_PHONE_STATE), opens the authorization window and issues a token naming the app id and number.
package cn.ucloud.unvs.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import cn.ucloud.unvs.sdk.bean.NetworkInfo;
import cn.ucloud.unvs.sdk.bean.PreloadResultBean;
import cn.ucloud.unvs.sdk.bean.TokenBean;
import cn.ucloud.unvs.sdk.listener.UnvsPreloadListener;
import cn.ucloud.unvs.sdk.listener.UnvsRegisterListener;
import cn.ucloud.unvs.sdk.listener.UnvsTokenListener;

public class UnvsManager {
    /** The manager whose authorization window is open. */
    static UnvsManager authorizing;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String appId;
    private String phone;
    UnvsAuthThemeConfig config = new UnvsAuthThemeConfig();
    UnvsTokenListener tokenListener;
    Activity authActivity;
    private long authStart;

    private UnvsManager(Context context) {
        this.context = context;
    }

    public static UnvsManager create(Context context) {
        return new UnvsManager(context);
    }

    public NetworkInfo getNetworkInfo() {
        return new NetworkInfo(telephony().getSimOperatorName());
    }

    public void register(String appId, UnvsRegisterListener listener) {
        this.appId = TextUtils.isEmpty(appId) ? null : appId;
        handler.post(() -> listener.onRegisted(this.appId != null, this.appId == null ? new Exception("appId is empty") : null));
    }

    /** Reads the SIM's number; time comes back unchanged with the result. */
    public void preloadAuthorization(UnvsPreloadListener listener, int time) {
        handler.post(() -> {
            if (appId == null) {
                listener.onPreloadFailed(time, new Exception("not registered"));
                return;
            }
            String number;
            try {
                number = telephony().getLine1Number();
            } catch (SecurityException e) {
                listener.onPreloadFailed(time, e);
                return;
            }
            if (TextUtils.isEmpty(number)) {
                listener.onPreloaded(time, new PreloadResultBean("200022", "未检测到本机号码", null));
                return;
            }
            phone = number;
            listener.onPreloaded(time, new PreloadResultBean("103000", "success", securityPhone()));
        });
    }

    public void setAuthThemeConfigure(UnvsAuthThemeConfig config) {
        this.config = config;
    }

    /** Opens the authorization window; the token reaches listener once the user logs in there. */
    public void loginAuth(UnvsTokenListener listener) {
        tokenListener = listener;
        if (phone == null) {
            handler.post(() -> listener.onGetTokenFailed(0, new Exception("not preloaded")));
            return;
        }
        authorizing = this;
        authStart = SystemClock.elapsedRealtime();
        Intent intent = new Intent(context, UnvsAuthActivity.class);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void quitLoginAuth() {
        if (authActivity != null) authActivity.finish();
    }

    String securityPhone() {
        return phone.length() > 7 ? phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4) : phone;
    }

    void issueToken() {
        String token = "unvs." + Base64.encodeToString((appId + ":" + phone).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP | Base64.URL_SAFE);
        int time = (int) (SystemClock.elapsedRealtime() - authStart);
        handler.post(() -> tokenListener.onGetToken(time, new TokenBean(token)));
    }

    private TelephonyManager telephony() {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
