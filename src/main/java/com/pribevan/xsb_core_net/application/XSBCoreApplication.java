/*
 * Serves as the application object that sets up the network layer and keeps the login session, the
 * account and small hand-off values for the rest of the app. onCreate stores the singleton, builds
 * an ApiConfig from overridable factory methods (URL transform, client loader, exception
 * transform, response and JSON parsers, request-body converter), initializes ApiManager and then
 * initializes MMKV. Session and account are kept as fastjson strings in MMKV. They are written to
 * SharedPreferences only when the MMKV write fails, and read from there when MMKV holds nothing.
 * Requests put aside for lack of a session collect in a list until it is cleared.
 */
package com.pribevan.xsb_core_net.application;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.multidex.MultiDexApplication;

import com.alibaba.fastjson.JSON;
import com.core.network.ApiConfig;
import com.core.network.ApiManager;
import com.core.network.BaseTask;
import com.core.network.api.ApiCall;
import com.core.network.callback.AgentCallback;
import com.core.network.option.ExceptionTransform;
import com.core.network.option.JsonParse;
import com.core.network.option.JsonRequestBodyConverter;
import com.core.network.option.ParseResponse;
import com.core.network.utils.ParamsBuilder;
import com.tencent.mmkv.MMKV;
import com.pribevan.xsb_core_net.R;
import com.pribevan.xsb_core_net.Utils;
import com.pribevan.xsb_core_net.XSBNetErrorCode;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.basebean.InitSessionResponse;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_core_net.basebean.Session;
import com.pribevan.xsb_core_net.config.MyDeviceInfo;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_core_net.factory.TaskBean;
import com.pribevan.xsb_core_net.network.AppClientLoader;
import com.pribevan.xsb_core_net.network.AppJsonParse;
import com.pribevan.xsb_core_net.network.AppUrlTransform;
import com.pribevan.xsb_core_net.network.ParseResponseImpl;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.RequestBody;

public class XSBCoreApplication extends MultiDexApplication {
    /**
     * Set in onCreate and null before it, so getInstance and the exception transform depend on
     * onCreate having run.
     */
    private static XSBCoreApplication application;

    private static boolean checkPermissions(Context context, String permission) {
        return context.getPackageManager().checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Reports no network when the app lacks the INTERNET permission; otherwise true only for an
     * active network that reports itself available.
     */
    private static boolean isNetworkConnected(Context context) {
        if (checkPermissions(context, "android.permission.INTERNET")) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isAvailable();
        }
        return false;
    }

    private SparseArray<Object> tags;
    private String mmkvRootDir;
    private String xsb_core_api_X_TENANT_ID;
    public ApiCall getSessionIdApiCallTask;
    private List<TaskBean> taskBeanWithNoSession;//因没有session 二挂起的请求集合

    /**
     * Returns null until the first put creates the list.
     */
    public List<TaskBean> getTaskBeanWithNoSession() {
        return taskBeanWithNoSession;
    }

    /**
     * Creates the list on first use; null entries are ignored, and an entry already present by
     * equals is not added twice.
     */
    public void putTaskBeanWithNoSession(TaskBean taskBean) {
        if (taskBeanWithNoSession == null) taskBeanWithNoSession = new ArrayList<>();
        if (null != taskBean)
            if (!taskBeanWithNoSession.contains(taskBean))
                taskBeanWithNoSession.add(taskBean);
    }

    public void cleanTaskBeanWithNoSession() {
        if (taskBeanWithNoSession != null)
            taskBeanWithNoSession.clear();
    }

    public static XSBCoreApplication getInstance() {
        return application;
    }


    /**
     * Returns a fixed false. getAppName, getCookieJar, getLanguage, getApiVersion and getChannel
     * likewise return null, isInterceptResponse returns false, and bindPushCliendId and both
     * doSomething methods have empty bodies.
     */
    public boolean isAppOnBackground() {
        return false;
    }

    public String getAppName() {
        return null;
    }

    /**
     * Fills the url_http format string with the scheme, host and path resources, in that order.
     */
    public String getBaseUrl() {
        return String.format(getString(R.string.url_http), getString(R.string.net_url_scheme), getString(R.string.net_url_host), getString(R.string.net_url_path));
    }

    public String getMmkvRootDir() {
        return mmkvRootDir;
    }

    protected AppUrlTransform getAppUrlTransform() {
        return new AppUrlTransform() {
            @Override
            public String onUrlTransform(String url) {
                // Absolute URLs pass through unchanged, both http and https since each starts with
                // "http"; anything else goes to the base transform.
                if (url.startsWith("http")) {
                    return url;
                } else
                    return super.onUrlTransform(url);
            }
        };
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that the callbacks wired below can reach the instance through
        // getInstance.
        application = this;
        ApiConfig.Builder builder = ApiConfig.newBuilder();
        builder.urlTransform(getAppUrlTransform());
        builder.lazyClientLoader(getClientLoader()).exceptionTransform(getExceptionTransform()).parseResponse(getParseResponse()).jsonParse(getJsonParse()).jsonRequestBodyConverter(getJsonRequestBodyConverter());
        ApiManager.init(this, builder);
        // MMKV must be initialized before any defaultMMKV call in the session and account methods;
        // the returned root directory is kept for getMmkvRootDir.
        mmkvRootDir = MMKV.initialize(this);
    }

    protected AppClientLoader getClientLoader() {
        return new AppClientLoader();
    }

    protected ExceptionTransform getExceptionTransform() {
        return new ExceptionTransform() {
            @Override
            public <T> void onExceptionTransform(IOException exception, AgentCallback<T> agentCall) {
                int code = 0;
                // A missing connection takes priority over the exception type, so a timeout while
                // offline still reports no network.
                if (!isNetworkConnected(getInstance())) {
                    code = XSBNetErrorCode.NET_noNet;
                } else if (exception instanceof ConnectException) {
                    code = XSBNetErrorCode.NET_connection;
                } else if (exception instanceof SocketException) {
                    code = XSBNetErrorCode.NET_socket;
                } else if (exception instanceof UnknownHostException) {
                    code = XSBNetErrorCode.NET_Unknown;
                } else if (exception instanceof SocketTimeoutException) {
                    code = XSBNetErrorCode.NET_timeOut;
                } else if (exception instanceof InterruptedIOException) {
                    code = XSBNetErrorCode.NET_intercept;
                }
                // A code of 0 means no case matched, so the exception message is passed on; any
                // other code is used as a string resource id to build the message.
                agentCall.onError(code, code == 0 ? exception.getMessage() : getInstance().getString(code));
            }

        };
    }

    protected JsonRequestBodyConverter getJsonRequestBodyConverter() {
        return new JsonRequestBodyConverter() {
            @Override
            public RequestBody convertPost(Map<String, Object> params, Object obj) {
                // A params map takes precedence; only without one are the fields of obj written
                // into a form body by Utils.getParams.
                if (params != null)
                    return ParamsBuilder.buildPost(params);
                FormBody.Builder builder = new FormBody.Builder();
                Utils.getParams(obj, builder);
                return builder.build();
            }

            @Override
            public String convertGet(String url, Map<String, Object> params, Object obj) {
                // Without a map, the string that Utils.getParams builds from obj, given no form
                // builder, is appended to the url as is.
                if (params == null)
                    return url + Utils.getParams(obj, null);
                return ParamsBuilder.buildGet(params, url);
            }

        };
    }


    /**
     * Only error code 10010 is intercepted here; the url is not consulted.
     */
    public boolean errorCodeIntercept(String url, int errorCode) {
        return errorCode == 10010;
    }

    public String getAppVersion() {
        return MyDeviceInfo.getAppVersion();
    }

    public Account getAccount() {
        Account account = null;
        // MMKV is read first; SharedPreferences is consulted only when MMKV holds nothing or an
        // empty string for the key.
        String accountId = MMKV.defaultMMKV().decodeString("account_id", null);
        if (TextUtils.isEmpty(accountId)) {
            accountId = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getString("account_id", null);
        }
        // A stored value that fastjson cannot parse is dropped silently, so callers get null for
        // absent and corrupt data alike.
        try {
            if (!TextUtils.isEmpty(accountId))
                account = JSON.parseObject(accountId, Account.class);
        } catch (Exception ignore) {
        }
        return account;
    }

    public void setAccount(Account account) {
        if (null != account) {
            String accountId = JSON.toJSONString(account);
            // SharedPreferences is written only when the MMKV encode reports failure; a null
            // account leaves both stores untouched.
            if (!MMKV.defaultMMKV().encode("account_id", accountId))
                getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putString("account_id", accountId).apply();
        }
    }

    /**
     * Removes the key from both stores, since either may hold it depending on where the last write
     * landed.
     */
    public void clearAccount() {
        MMKV mmkv = MMKV.defaultMMKV();
        if (mmkv.contains("account_id")) {
            mmkv.remove("account_id").apply();
        }
        SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        if (sharedPreferences.contains("account_id")) {
            sharedPreferences.edit().remove("account_id").apply();
        }
    }


    public void clearTag() {
        if (tags != null)
            tags.clear();
    }

    public void setTag(int key, Object data) {
        // The array is created on the first set.
        if (tags == null)
            tags = new SparseArray<>();
        tags.put(key, data);
    }

    public Object getTag(int key) {
        // The one-argument form removes the value as it reads it, so a second read of the same key
        // gives null.
        return getTag(key, true);
    }

    /**
     * Returns null when nothing was ever set or the key is absent; remove decides whether the
     * entry survives the read.
     */
    public Object getTag(int key, boolean remove) {
        if (tags != null) {
            Object data = tags.get(key);
            if (remove) {
                tags.delete(key);
            }
            return data;
        }
        return null;
    }

    public void bindPushCliendId() {

    }

    public void doSomething(int accountErrorCode, Object... params) {

    }

    public void doSomething(int accountErrorCode) {

    }

    /**
     * Cache of the current session; once loaded or set, it is returned without rereading storage
     * until setSessionId or clearSessionId changes it.
     */
    Session session;

    public Session getSessionId() {
        // Loads from MMKV, then SharedPreferences, only while the cache is empty; a missing or
        // unparsable value leaves it null, and the lookup runs again on the next call.
        if (session == null) {
            String session_id = null;
            session_id = MMKV.defaultMMKV().decodeString("session_id", null);
            if (TextUtils.isEmpty(session_id)) {
                session_id = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getString("session_id", null);
            }
            try {
                if (!TextUtils.isEmpty(session_id))
                    session = JSON.parseObject(session_id, Session.class);
            } catch (Exception ignore) {
            }

        }
        return session;
    }

    public void setSessionId(Session session) {
        this.session = session;
        // Only a session with a non-empty id is persisted; null or an empty id goes through
        // clearSessionId, which also nulls the cache just assigned.
        if (session != null && !TextUtils.isEmpty(session.id)) {
            String session_id = JSON.toJSONString(session);
            if (!MMKV.defaultMMKV().encode("session_id", session_id)) {
                SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
                sharedPreferences.edit().putString("session_id", session_id).apply();
            }
        } else
            clearSessionId();
    }

    /**
     * Clears the cache as well as both stores.
     */
    public void clearSessionId() {
        session = null;
        MMKV mmkv = MMKV.defaultMMKV();
        if (mmkv.contains("session_id")) {
            mmkv.remove("session_id").apply();
        }
        SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        if (sharedPreferences.contains("session_id")) {
            sharedPreferences.edit().remove("session_id").apply();
        }
    }

    /**
     * Success needs the shared success code and non-null data, and then the session and account
     * are stored. Any other code clears the session but keeps the stored account, while a null
     * response changes nothing; both of these cases return false.
     */
    public boolean initSessionIdSuccess(RT<InitSessionResponse> response) {
        if (response != null) {
            if (response.code == CreateTaskFactory.successCode && response.data != null) {
                setSessionId(response.data.session);
                setAccount(response.data.account);
                return true;
            } else {
                clearSessionId();
            }
        }
        return false;
    }

    public boolean isLogin() {//登录状态
        // Logged in means a session exists and is not anonymous; the second getSessionId call
        // returns the cached value.
        return getSessionId() != null && !getSessionId().anonymous;
    }


    public <V> boolean isInterceptResponse(BaseTask task, V request, int code, boolean isFromMainThread, Object... params) {
        return false;
    }

    public ParseResponse getParseResponse() {
        return new ParseResponseImpl();
    }

    public JsonParse getJsonParse() {
        return new AppJsonParse();
    }

    public CookieJar getCookieJar() {
        return null;
    }

    public String getLanguage() {
        return null;
    }

    public String getApiVersion() {
        return null;
    }

    public String getTENANT_ID() {
        // Read lazily from manifest meta-data and cached; if the lookup yields null, it is tried
        // again on the next call.
        if (xsb_core_api_X_TENANT_ID == null)
            xsb_core_api_X_TENANT_ID = Utils.getMetaDataValue(this, "xsb_core_api_X_TENANT_ID");
        return xsb_core_api_X_TENANT_ID;
    }

    public String getInitSessionIdUrl() {
        return getString(R.string.xsb_core_api_InitSessionIdUrl);
    }

    public String getChannel() {
        return null;
    }
}
