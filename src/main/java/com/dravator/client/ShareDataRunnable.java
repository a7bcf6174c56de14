/*
 * Parses a JSON share request into ShareData and passes it to the client fragment's share method
 * when run. The keys shareLink, shareTitle, description and shareImage map to url, title,
 * description and image URL. optString turns missing keys into empty strings. Null or empty json
 * does nothing.
 */
package com.dravator.client;

import android.text.TextUtils;

import com.dravator.client.bridge.data.ShareData;
import com.dravator.client.ui.activity.AbsClientActivity;
import com.dravator.client.ui.fragment.AbsClientFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareDataRunnable implements Runnable {

    public final AbsClientActivity.ShareHandler holder;
    public final String json;

    public ShareDataRunnable(AbsClientActivity.ShareHandler holder, String json) {
        this.holder = holder;
        this.json = json;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(json)) {
            try {
                // Only JSONException is caught. The fragment reached through holder.outer must be
                // an AbsClientFragment, or the cast below throws.
                JSONObject jsonObject = new JSONObject(json);
                String shareUrl = jsonObject.optString("shareLink");
                String shareTitle = jsonObject.optString("shareTitle");
                String description = jsonObject.optString("description");
                String shareImg = jsonObject.optString("shareImage");
                ShareData data = new ShareData();
                data.setUrl(shareUrl);
                data.setTitle(shareTitle);
                data.setDescription(description);
                data.setImageUrl(shareImg);
                AbsClientFragment fragment = (AbsClientFragment) holder.outer.fragment;
                fragment.share(data, null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
