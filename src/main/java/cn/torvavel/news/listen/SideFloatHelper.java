/*
 * Keeps one MediaSideFloat for the process and re-hosts it in whichever activity is resumed. init,
 * guarded to run once, stores the Application and registers lifecycle callbacks that keep
 * resumedActivities as a stack: a resume pushes the activity and attaches to it, a pause removes
 * it and attaches to the new top. An activity gets the float only if its isAudioFloatDisable
 * returns false, read through the interface or by reflection.
 */
package cn.torvavel.news.listen;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.reflect.Method;
import java.util.LinkedList;

public class SideFloatHelper {
    private static MediaSideFloat instance;
    private static boolean initialized;
    static Application application;

    /**
     * Created lazily from application, so init must have run before the first call.
     */
    public static MediaSideFloat getInstance() {
        if (instance == null) {
            instance = new MediaSideFloat(application);
        }
        return instance;
    }

    /**
     * 处于 resumed 状态的 activity
     */
    public static LinkedList<Activity> resumedActivities = new LinkedList<>();

    public static void init(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;

        application = (Application) context.getApplicationContext();

        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                resumedActivities.push(activity);
                tryAttach(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                resumedActivities.remove(activity);
                Activity topActivity = resumedActivities.peek();
                if (topActivity != null) {
                    SideFloatHelper.tryAttach(topActivity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /**
     * Activities without a public no-argument isAudioFloatDisable throw NoSuchMethodException,
     * which is caught and printed, leaving them without the float; a non-Boolean result also
     * leaves it off. Returns whether attachTo succeeded.
     */
    private static boolean tryAttach(Activity activity) {
        boolean changed = false;
        if (activity instanceof AudioFloatMaskInterface) {
            if (!(((AudioFloatMaskInterface) activity).isAudioFloatDisable())) {
                changed = SideFloatHelper.getInstance().attachTo(activity);
            }
        } else {
            // 未实现接口的 activity 通过反射读取 isAudioFloatDisable
            try {
                Method method = activity.getClass().getMethod("isAudioFloatDisable");
                Object invoke = method.invoke(activity);
                if (invoke instanceof Boolean && !(((Boolean) invoke))) {
                    changed = SideFloatHelper.getInstance().attachTo(activity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return changed;
    }

    public static boolean attachToTopActivity() {
        // With no resumed activity peek returns null; the reflective branch then throws, the catch
        // prints it and false is returned.
        Activity topActivity = resumedActivities.peek();
        return tryAttach(topActivity);
    }

}
