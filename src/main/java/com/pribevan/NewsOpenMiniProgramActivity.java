/*
 * Reads a mini program's original id, page path and WeChat app id from the launching intent, and
 * asks the WeChat SDK to open that mini program. The activity then closes itself at once. initView
 * decodes the path and hands everything to jump. jump fills in a default app id from resources,
 * returns without sending when the original id or app id is still empty, and sets the request path
 * only when one is present.
 */
package com.pribevan;

import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.LogUtils;
import com.pribevan.xsb_news.R;

import java.net.URLDecoder;

/**
 * 描述：打开小程序
 */

public class NewsOpenMiniProgramActivity extends BaseActivity {
    @Override
    public void initView(IBasePresenter iBasePresenter) {
        LogUtils.log("---------------NewsOpenMiniProgramActivity--打开小程序-------->");
        String originalId = JumpUtils.getString("originalId", getIntent());//原始id
        String path = JumpUtils.getString("path", getIntent());//访问路径
        String appId = JumpUtils.getString("appId", getIntent());//appId 微信
        try {
            // An empty or null path is passed through unchanged; any other path is URL-decoded
            // first, e.g. "pages%2Findex%3Fid%3D3" becomes "pages/index?id=3".
            jump(originalId, TextUtils.isEmpty(path) ? path : URLDecoder.decode(path, "UTF-8"), appId);
        } catch (Exception e) {
            e.printStackTrace();
            // If decoding throws, the launch is still attempted with a null path, so req.path is
            // left unset.
            jump(originalId, null, appId);
        }
        // finish runs whether or not a request was sent, so this activity never stays on screen.
        finish();
    }

    public void jump(String originalId, String path, String appId) {
        if (TextUtils.isEmpty(appId)) {
            // An intent without appId falls back to the app id configured in
            // news_openMiniProgramAppId.
            appId = getString(R.string.news_openMiniProgramAppId);
        }
        // With no original id there is no mini program to name, so nothing is sent.
        if (TextUtils.isEmpty(originalId) || TextUtils.isEmpty(appId)) {
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(this.getApplicationContext(), appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = originalId; // 填小程序原始id
        if (!TextUtils.isEmpty(path)) {
            req.path = path;  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        }
        req.miniprogramType = 0;   // 打开正式版
        api.sendReq(req);
    }
}
