/*
 * Lets presenters and network callbacks get a Context from the page and drive its loading dialog,
 * including closing it with an error message and code.
 */
package com.pribevan.mvp.view;

import android.content.Context;

/**
 * 页面（Activity/Fragment）对Presenter及网络回调提供的能力
 */
public interface IBaseView {

    Context getMyContext();

    void showProgressDialog(String message);

    void showProgressDialog(String message, boolean cancelable);

    void disMissProgress();

    void disMissProgressError(String err, int errCode);
}
