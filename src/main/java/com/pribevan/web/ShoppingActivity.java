/*
 * Hosts a web page whose address either comes straight from the launching intent or is first
 * fetched from the server. initView builds a DuiBaRequest holding the intent's redirect URL. When
 * the intent's from-shopping flag is 1, that URL loads at once; otherwise loadNetData sends the
 * request, and getSuccess or getFail handles the reply. A local broadcast receiver is registered
 * in initView and unregistered in onDestroy. It repeats the fetch after a login_action or
 * oa_action broadcast when the user is logged in.
 */
package com.pribevan.web;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pribevan.application.NewsApplication;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.Utils;
import com.pribevan.web.bean.DuiBaRequest;
import com.pribevan.web.bean.DuiBaResponse;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;

public class ShoppingActivity extends BaseWebActivity {
    /**
     * Intent extra key; a value of 1 tells initView to load the redirect URL directly, with no
     * server round trip.
     */
    public static String SHOPPING_isFromShoppingKEY = "SHOPPING_isFromShoppingKEY";
    /**
     * Intent extra key holding the URL to open, read by getWebUrl.
     */
    public static String SHOPPING_redirectKEY = "redirect";
    LoginReceiver loginReceiver;
    int isFromShopping;
    /**
     * Created in initView, so loadNetData and getSuccess depend on initView having run first.
     */
    DuiBaRequest request;

    @MvpNetResult(isSuccess = false)
    public void getFail(String msg, int errorCode) {
        ToastUtils.showToast(this, msg);
        disMissProgress();
        Utils.showLoadingError(lv_loading,errorCode);
    }

    @MvpNetResult()
    public void getSuccess(DuiBaResponse result) {
        // An empty url in the reply is treated as a failure with error code 0, which puts the
        // loading view into its error state.
        if (TextUtils.isEmpty(result.url)) {
            disMissProgress();
            getFail("没有获取到数据，请重试",0);
        } else {
            // Stores the fetched URL back into the request before loading it, so a later reload or
            // login-triggered fetch sends the latest redirect.
            loadWebUrlData(request.redirect = result.url);
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    public String getWebUrl() {
        return JumpUtils.getString(SHOPPING_redirectKEY, getIntent());
    }

    public void loadNetData(){
        // Sends the current request through the task factory; reLoad and the login receiver reuse
        // this same call.
        CreateTaskFactory.createTask(this, NewsApplication.getApi().getDuiBaUrl(request),0);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            LocalBroadcastManager.getInstance(ShoppingActivity.this).unregisterReceiver(loginReceiver);
        }catch (Exception e){

        }
    }

    public class LoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts received while logged out are ignored; only a logged-in state triggers a
            // fresh fetch.
            if (XSBCoreApplication.getInstance().isLogin()){
                loadNetData();
            }
        }
    }

    @Override
    public boolean reLoad(View view) {
        // Retries by fetching the URL from the server again rather than reloading the page already
        // shown.
        loadNetData();
        return true;
    }

    @Override
    public void initView(BaseWebPresenter presenter) {
        super.initView(presenter);
        String url = getWebUrl();
        request = new DuiBaRequest();
        request.redirect = url;
        isFromShopping = JumpUtils.getInt(SHOPPING_isFromShoppingKEY, getIntent());
        if (isFromShopping == 1) {
            //来自商城
            loadWebUrlData(url);
        } else {
            //非来自商城
            loadNetData();
        }
        //注册登录广播
         loginReceiver = new LoginReceiver();
        // Both actions go through the app-local broadcast manager, so only broadcasts sent inside
        // this app reach the receiver.
        IntentFilter intentFilter = new IntentFilter("login_action");
        intentFilter.addAction("oa_action");
        LocalBroadcastManager.getInstance(ShoppingActivity.this).registerReceiver(loginReceiver, intentFilter);
    }

}
