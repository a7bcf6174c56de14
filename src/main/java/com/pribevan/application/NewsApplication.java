/*
 * Static holder for the app-wide network Api and for a host-supplied OnNewsAppListener that the
 * news module calls back into.
 */
package com.pribevan.application;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.pribevan.commone.api.Api;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;

public class NewsApplication {
    public static final int CHANGE_API_REQUEST_CODE = 10001;
    public static final String CHANGE_API_TYPE = "NEWS_CHANGE_API_TYPE";
    private static Api api;

    public static Api getApi() {
        // Built from the Api interface on first call and reused for every later call.
        if (api == null) {
            api = CreateTaskFactory.createService(Api.class);
        }
        return api;
    }

    /**
     * Set by the host through setAppListener; getAppListener returns null until then.
     */
    public interface OnNewsAppListener {
        boolean isUrlIntercepted(String url);

        void onEvent(int type, String tag);

        Fragment createFragment(View container, String url);

        void requestData(int type, String path);
    }

    private static OnNewsAppListener appListener;

    public static OnNewsAppListener getAppListener() {
        return appListener;
    }

    public static void setAppListener(OnNewsAppListener appListener) {
        NewsApplication.appListener = appListener;
    }
}
