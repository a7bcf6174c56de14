// Stand-in for the UCloud one-click login (UNVS) SDK: start and end of a login with the privacy terms accepted.
package cn.ucloud.unvs.sdk.listener;

import android.content.Context;

import org.json.JSONObject;

public interface UnvsLoginClickListener {
    void onLoginClickComplete(Context context, JSONObject jsonObject);

    void onLoginClickStart(Context context, JSONObject jsonObject);

    void onLoginClickComplete(Context context);

    void onLoginClickStart(Context context);
}
