/*
 * Turns annotated API interfaces into runnable tasks and routes their outcomes back to a caller.
 * createService returns a dynamic proxy whose calls each build a ServiceTask from the verb
 * annotation, the path arguments and the request object. createTask may answer first from the disk
 * cache, then passes the task to run. run parks the request on the application while no session
 * exists and starts one shared session request; otherwise it attaches a callback, records the task
 * under its caller in runningTasks and executes it. Every result, cached or live, reaches the
 * caller through dispatch, and removeApiCall withdraws a caller.
 */
package com.pribevan.xsb_core_net.factory;

import com.alibaba.fastjson.JSON;
import com.core.network.BaseTask;
import com.core.network.api.ApiType;
import com.core.network.callback.ApiCallback;
import com.pribevan.xsb_core_net.annotation.DELETE;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.annotation.JSONPARAMS;
import com.pribevan.xsb_core_net.annotation.MvpNetIsCache;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.annotation.PARAMS;
import com.pribevan.xsb_core_net.annotation.PATCH;
import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.annotation.PUT;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.InitSessionResponse;
import com.pribevan.xsb_core_net.basebean.RT;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

/**
 * Makes API interfaces into tasks and runs them for a callback object: results go to the callback's
 * methods annotated @MvpNetResult with the request code, success as (data[, tag]), failure as
 * (String msg, int code[, tag]). Without a session a request waits until one has been issued.
 */
public class CreateTaskFactory {
    public static int successCode = 0;
    /**
     * Tasks in flight per callback, kept so removeApiCall can cancel them; every access
     * synchronizes on the map itself.
     */
    private static final Map<Object, List<BaseTask>> runningTasks = new WeakHashMap<>();

    public static <S> S createService(Class<S> service) {
        return (S) Proxy.newProxyInstance(service.getClassLoader(), new Class[]{service}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class)
                return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : service.getName();
            // Each interface call only builds a new task and sends nothing. A no-argument method
            // arrives with null args, which is replaced by an empty array.
            return createTask(method, args == null ? new Object[0] : args);
        });
    }

    private static ServiceTask createTask(Method method, Object[] args) {
        ApiType apiType;
        String path;
        // The first verb found in the order GET, POST, PUT, PATCH, DELETE wins; a method with none
        // throws when it is called.
        if (method.isAnnotationPresent(GET.class)) {
            apiType = ApiType.GET;
            path = method.getAnnotation(GET.class).value();
        } else if (method.isAnnotationPresent(POST.class)) {
            apiType = ApiType.POST;
            path = method.getAnnotation(POST.class).value();
        } else if (method.isAnnotationPresent(PUT.class)) {
            apiType = ApiType.PUT;
            path = method.getAnnotation(PUT.class).value();
        } else if (method.isAnnotationPresent(PATCH.class)) {
            apiType = ApiType.PATCH;
            path = method.getAnnotation(PATCH.class).value();
        } else if (method.isAnnotationPresent(DELETE.class)) {
            apiType = ApiType.DELETE;
            path = method.getAnnotation(DELETE.class).value();
        } else
            throw new IllegalArgumentException(method + " has no HTTP method annotation");
        // String arguments fill the %s slots in order; the @PARAMS argument, else the first other
        // argument, is the request object.
        List<Object> pathArgs = new ArrayList<>();
        Object request = null;
        boolean json = false;
        Annotation[][] annotations = method.getParameterAnnotations();
        for (int i = 0; i < args.length; i++) {
            boolean params = false, jsonParams = false;
            for (Annotation a : annotations[i]) {
                params |= a instanceof PARAMS;
                jsonParams |= a instanceof JSONPARAMS;
            }
            // An argument marked @PARAMS or @JSONPARAMS is never a path argument, even when it is
            // a String.
            if (!params && !jsonParams && args[i] instanceof String) {
                pathArgs.add(args[i]);
            } else if (request == null || params) {
                request = args[i];
                json = jsonParams;
            }
        }
        // The path is formatted only when path arguments exist: "news/%s/comments" with "42" gives
        // "news/42/comments". Fewer arguments than slots throw from String.format at call time.
        String api = pathArgs.isEmpty() ? path : String.format(path, pathArgs.toArray());
        MvpNetIsCache cache = method.getAnnotation(MvpNetIsCache.class);
        // The cache key is the formatted path plus the request's JSON, so the same call with
        // different parameters gets its own cache file; a null request serializes as "null".
        ServiceTask task = new ServiceTask(apiType, api, cache == null ? null : cache.cacheMode(), api + JSON.toJSONString(request));
        task.setRequest(request, json);
        // The first type argument of the declared return type becomes the response type, so an API
        // method must return a parameterized type, and readCache later parses with it.
        task.setResponseType(((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0]);
        return task;
    }

    public static <T> void createTask(Object callback, BaseTask<RT<T>> task, int requestCode) {
        createTask(callback, null, task, requestCode);
    }

    public static <T> void createTask(Object callback, Object tag, BaseTask<RT<T>> task, int requestCode) {
        MvpNetIsCache.CacheMode cacheMode = cacheMode(task);
        // FIRST and ONLY_TO_CACHE deliver any kept result synchronously before network work.
        // ONLY_TO_CACHE then stops, so with nothing kept the caller receives no outcome at all.
        if (cacheMode == MvpNetIsCache.CacheMode.FIRST || cacheMode == MvpNetIsCache.CacheMode.ONLY_TO_CACHE) {
            RT<T> cached = readCache(task);
            if (cached != null)
                dispatch(callback, requestCode, true, cached.data, tag);
            if (cacheMode == MvpNetIsCache.CacheMode.ONLY_TO_CACHE) return;
        }
        // Tasks that createService did not make have no cache mode and go straight to run.
        run(callback, tag, task, requestCode);
    }

    private static <T> void run(final Object callback, final Object tag, final BaseTask<RT<T>> task, final int requestCode) {
        final XSBCoreApplication application = XSBCoreApplication.getInstance();
        final MvpNetIsCache.CacheMode cacheMode = cacheMode(task);
        if (application.getSessionId() == null) {
            // The request is parked on the application and replayed by initSession once a session
            // is issued; its callback is set only on that replay.
            application.putTaskBeanWithNoSession(new TaskBean(callback, tag, task, requestCode));
            initSession(application);
            return;
        }
        task.setCallback(new ApiCallback<RT<T>>() {
            @Override
            public void onSuccess(RT<T> data) {
                // Every outcome first unregisters the task, so removeApiCall no longer tries to
                // cancel a finished call.
                removeTask(callback, task);
                // Every cache mode, ONLY_IF_SUCCESS included, stores the whole envelope, which
                // readCache later parses back as the same RT type.
                if (cacheMode != null) writeCache(task, data);
                // The application may consume the success first; the callback's handler runs only
                // when it declines.
                if (!application.isInterceptResponse(task, callback, requestCode, true, tag))
                    dispatch(callback, requestCode, true, data.data, tag);
            }

            @Override
            public void onError(String msg, int errorCode) {
                removeTask(callback, task);
                // An intercepted code means the session is no longer valid: wait for a new one.
                if (application.errorCodeIntercept(task.getApi(), errorCode)) {
                    application.clearSessionId();
                    // With the session cleared, this run parks the task and triggers a new session
                    // request, and the task is sent again afterwards; each repeat of the
                    // intercepted code repeats this cycle.
                    run(callback, tag, task, requestCode);
                    return;
                }
                // Only AFTER falls back to the kept result on failure, and the caller then sees a
                // success carrying the older data instead of the error.
                RT<T> cached = cacheMode == MvpNetIsCache.CacheMode.AFTER ? readCache(task) : null;
                if (cached != null)
                    dispatch(callback, requestCode, true, cached.data, tag);
                else
                    dispatch(callback, requestCode, false, msg, errorCode, tag);
            }

            @Override
            public void onCancel() {
                removeTask(callback, task);
            }
        });
        // The task is recorded before exe, so a result delivered even during exe finds the entry
        // to remove.
        synchronized (runningTasks) {
            List<BaseTask> tasks = runningTasks.get(callback);
            if (tasks == null) runningTasks.put(callback, tasks = new ArrayList<>());
            tasks.add(task);
        }
        task.exe();
    }

    /**
     * Asks the server for a session once; the waiting requests then run, or fail with its error.
     */
    private static void initSession(final XSBCoreApplication application) {
        // Only one session request is in flight at a time; later callers just join the waiting
        // list.
        if (application.getSessionIdApiCallTask != null) return;
        application.getSessionIdApiCallTask = new BaseTask<RT<InitSessionResponse>>(new ApiCallback<RT<InitSessionResponse>>() {
            @Override
            public void onSuccess(RT<InitSessionResponse> data) {
                application.getSessionIdApiCallTask = null;
                // Both the application's acceptance and a session actually being set are required.
                // Anything else reaches the waiting requests as an error carrying the server's
                // message and code.
                if (application.initSessionIdSuccess(data) && application.getSessionId() != null) {
                    // takeWaiting empties the shared list before the replay starts, so the replay
                    // works on a snapshot.
                    for (TaskBean bean : takeWaiting(application))
                        run(bean.callback, bean.tag, bean.task, bean.requestCode);
                } else
                    onError(data.message, data.code);
            }

            @Override
            public void onError(String msg, int errorCode) {
                application.getSessionIdApiCallTask = null;
                // The application is told about the failure through an envelope that holds only
                // the error code.
                RT<InitSessionResponse> response = new RT<>();
                response.code = errorCode;
                application.initSessionIdSuccess(response);
                // Every waiting request then fails with the same message and code through its
                // callback's failure handler.
                for (TaskBean bean : takeWaiting(application))
                    dispatch(bean.callback, bean.requestCode, false, msg, errorCode, bean.tag);
            }

            @Override
            public void onCancel() {
                // A cancelled session request leaves waiting requests parked; they go out once a
                // later run starts a new session request.
                application.getSessionIdApiCallTask = null;
            }
        }, ApiType.POST) {
            @Override
            public String getApi() {
                // The URL comes from the application when the task executes, not from an
                // annotation.
                return application.getInitSessionIdUrl();
            }
        }.exe();
    }

    /**
     * A task made by createService; with a cache mode its successful results are kept on disk: FIRST
     * hands the kept result over before asking the server, ONLY_TO_CACHE only hands it over, AFTER
     * hands it over when the server cannot be reached or fails, ONLY_IF_SUCCESS only keeps it.
     */
    private static class ServiceTask extends BaseTask<Object> {
        final String api;
        final MvpNetIsCache.CacheMode cacheMode;
        final String cacheKey;

        ServiceTask(ApiType apiType, String api, MvpNetIsCache.CacheMode cacheMode, String cacheKey) {
            // Built without a callback; run sets one just before execution.
            super(null, apiType);
            this.api = api;
            this.cacheMode = cacheMode;
            this.cacheKey = cacheKey;
        }

        @Override
        public String getApi() {
            return api;
        }

        File cacheFile() {
            // The key is hashed into a name-based UUID, giving one fixed-length file per key under
            // net_cache in the internal cache directory, which CacheUtil.clearCache also empties.
            return new File(XSBCoreApplication.getInstance().getCacheDir(), "net_cache/" + UUID.nameUUIDFromBytes(cacheKey.getBytes(StandardCharsets.UTF_8)));
        }
    }

    private static MvpNetIsCache.CacheMode cacheMode(BaseTask task) {
        // Any other BaseTask reports no cache mode, which keeps it away from readCache and
        // writeCache.
        return task instanceof ServiceTask ? ((ServiceTask) task).cacheMode : null;
    }

    private static <T> RT<T> readCache(BaseTask<RT<T>> task) {
        // Only tasks with a cache mode get here, and they are always ServiceTasks, so the cast
        // holds.
        File file = ((ServiceTask) (BaseTask) task).cacheFile();
        try {
            // A missing, unreadable or unparsable file all count as no kept result.
            return file.exists() ? JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), task.getResponseType()) : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static void writeCache(BaseTask task, Object result) {
        File file = ((ServiceTask) task).cacheFile();
        try {
            // net_cache is created on first use; any IOException while writing is ignored.
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), JSON.toJSONString(result).getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignore) {
        }
    }

    private static List<TaskBean> takeWaiting(XSBCoreApplication application) {
        // The parked list is copied before it is cleared, so callers iterate a snapshot; a null
        // list gives an empty one.
        List<TaskBean> waiting = application.getTaskBeanWithNoSession() == null ? new ArrayList<>() : new ArrayList<>(application.getTaskBeanWithNoSession());
        application.cleanTaskBeanWithNoSession();
        return waiting;
    }

    private static void removeTask(Object callback, BaseTask task) {
        synchronized (runningTasks) {
            List<BaseTask> tasks = runningTasks.get(callback);
            // A callback already withdrawn by removeApiCall has no list left, so there is nothing
            // to remove.
            if (tasks != null) tasks.remove(task);
        }
    }

    /**
     * Cancels the callback's running requests and drops its waiting ones; no result reaches it after.
     */
    public static void removeApiCall(Object callback) {
        List<BaseTask> tasks;
        synchronized (runningTasks) {
            tasks = runningTasks.remove(callback);
        }
        if (tasks != null)
            for (BaseTask task : tasks)
                if (task.getApiCall() != null) task.getApiCall().cancel();
        List<TaskBean> waiting = XSBCoreApplication.getInstance().getTaskBeanWithNoSession();
        if (waiting != null)
            waiting.removeIf(bean -> bean.callback == callback);
    }

    /**
     * Calls each @MvpNetResult method of the callback's runtime class and its superclasses (an
     * overridden one once) that matches the code and outcome and takes the args' types, with as
     * many of args as it takes.
     */
    private static void dispatch(Object callback, int requestCode, boolean success, Object... args) {
        // A null callback, as on a task started without one, receives nothing.
        if (callback == null) return;
        // Handlers are keyed by name plus parameter types, so a superclass handler overridden in
        // the subclass is seen only once, in the subclass.
        Set<String> seen = new HashSet<>();
        for (Class<?> c = callback.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                MvpNetResult result = method.getAnnotation(MvpNetResult.class);
                // Bridge methods are skipped so a generic handler is not counted twice.
                if (result == null || method.isBridge() || !seen.add(method.getName() + Arrays.toString(method.getParameterTypes())))
                    continue;
                // A failure carrying (msg, code, tag) matches onLogoutFail(String, int), which
                // receives msg and code. A handler that wants more parameters than there are args
                // is passed over.
                if (result.netRequestCode() != requestCode || result.isSuccess() != success || method.getParameterCount() > args.length || !accepts(method, args))
                    continue;
                try {
                    method.setAccessible(true);
                    // copyOf trims trailing args to the handler's parameter count, so a handler
                    // without a tag parameter never sees the tag.
                    method.invoke(callback, Arrays.copyOf(args, method.getParameterCount()));
                } catch (InvocationTargetException e) {
                    // Exceptions thrown by a handler are rethrown unchecked, so they surface on
                    // the thread that delivered the result.
                    throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /**
     * Whether the method's parameters take the args (a subclass may add a handler for the same code
     * with another result type).
     */
    private static boolean accepts(Method method, Object[] args) {
        Class<?>[] types = method.getParameterTypes();
        for (int i = 0; i < types.length; i++) {
            // Only reference parameters are type-checked. A null argument fits any of them, and
            // primitive parameters, such as the int code, pass without a check.
            if (!types[i].isPrimitive() && args[i] != null && !types[i].isInstance(args[i]))
                return false;
        }
        return true;
    }
}
