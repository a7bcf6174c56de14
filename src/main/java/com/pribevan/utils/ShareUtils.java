package com.pribevan.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.xsb_news.bean.NewsDetailBean;

/**
 * 分享：标题、摘要和链接交给系统分享面板
 */
public class ShareUtils {

    /**
     * @param bean 新闻详情，可为空
     */
    public static void share(Activity activity, UMengToolsInit.ShareBean shareBean, NewsDetailBean bean) {
        if (activity == null || shareBean == null || TextUtils.isEmpty(shareBean.link)) return;
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(shareBean.title)) text.append(shareBean.title).append('\n');
        if (!TextUtils.isEmpty(shareBean.message)) text.append(shareBean.message).append('\n');
        text.append(TextUtils.isEmpty(shareBean.cardShareUrl) ? shareBean.link : shareBean.cardShareUrl);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, shareBean.title);
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        activity.startActivity(Intent.createChooser(intent, shareBean.title));
    }

    /**
     * 标题栏右侧文字位显示分享图标（点击回调类型4，即分享）
     */
    public static void setShareIcon(TitleView titleView, int res) {
        if (titleView == null) return;
        titleView.getTv_right_one().setCompoundDrawablesRelativeWithIntrinsicBounds(res, 0, 0, 0);
        titleView.getTv_right_one().setVisibility(res == 0 ? View.GONE : View.VISIBLE);
    }

    public static void setRightIcon(TitleView titleView, int res) {
        setShareIcon(titleView, res);
    }
}
