/*
 * Shows a content page under a custom title bar whose right-hand button shares that page. onCreate
 * sets the layout, builds the title bar, styles the status bar, then hands the JSON string
 * returned by the parent's i() to applyContentInfo, which sets the title and builds shareBean. The
 * share click reads shareBean later, so sharing does nothing until that parsing has succeeded.
 */
package com.pribevan.xsb_news.newsAgent;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.stonesun.newssdk.activity.ContentViewActivity;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.utils.ShareUtils;
import com.pribevan.xsb_news.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe appweb页面
 */
public class WebViewContentActivity extends ContentViewActivity {

    /**
     * Assigned in initTitleBar; applyContentInfo and the status bar setup both use it, so
     * initTitleBar must run before them.
     */
    TitleView titleView;
    /**
     * Stays null until applyContentInfo parses all three keys, and the right-click listener skips
     * sharing while it is null.
     */
    UMengToolsInit.ShareBean shareBean;

    /**
     * @describe 初始化标题栏
     */
    private void initTitleBar() {

        titleView = (TitleView) findViewById(R.id.xsb_view_title);
        //右图标
        initShareIcon();
        //右文字
        String rightText = getString(R.string.news_title_share);
        // The share label is only set when the string resource is non-empty.
        if(!TextUtils.isEmpty(rightText))
            titleView.setRightOneText(rightText);

        titleView.setOnLeftClickListener(new TitleView.OnLeftClickListener() {
            @Override
            public void onLeftClick(View rootView, int viewId) {
                finish();
            }
        });
        titleView.setOnRightClickListener(new TitleView.OnRightClickListener() {
            @Override
            public void onRightClick(View rootView, int viewId) {
                if (shareBean != null)
                    ShareUtils.share(WebViewContentActivity.this, shareBean,null);
            }
        });
    }

    public WebViewContentActivity(String s) {
        super(s);
    }

    public WebViewContentActivity() {
        super("");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stonesun_app_content);
        initTitleBar();
        // Passes the title bar's status bar view, or null if the title view was not found in the
        // layout.
        StatusBarUtils.setStatusBar(this,titleView == null ? null : titleView.getView_statusBar());
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
        // Must follow initTitleBar, because applyContentInfo writes the title into titleView.
        applyContentInfo(super.i());
        super.t();
    }


    public void applyContentInfo(String json) {
        Log.e("onLoaded","onLoadedjson==========="+json);
        if (json != null) {
            try {
                JSONObject obj = new JSONObject(json);

                // getString throws JSONException when a key is missing, so if title, shareimg or
                // shareurl is absent the catch runs, the later steps are skipped and shareBean
                // keeps its previous value.
                String title = obj.getString("title");
                String shareimg = obj.getString("shareimg");
                String shareurl = obj.getString("shareurl");

                titleView.setTitle(title);

                // A non-empty value from n() replaces the JSON shareurl as the shared link; an
                // empty or null one leaves the JSON value in place.
                String url = super.n();
                if(!TextUtils.isEmpty(url)){
                    shareurl = url;
                }

                shareBean = new UMengToolsInit.ShareBean(title,shareurl,shareimg,null);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    public void initShareIcon(){
        ShareUtils.setRightIcon(titleView,R.drawable.app_navigation_icon_share);
    }
}
