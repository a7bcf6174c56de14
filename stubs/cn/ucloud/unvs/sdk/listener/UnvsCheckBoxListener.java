// Stand-in for the UCloud one-click login (UNVS) SDK: login button tapped in the authorization window.
package cn.ucloud.unvs.sdk.listener;

import android.content.Context;

import org.json.JSONObject;

public interface UnvsCheckBoxListener {
    void onLoginClick(Context context, JSONObject jsonObject);

    void onLoginClick(Context context);
}
