/*
 * Shows the share panel and routes its clicks. share, showShareDialog and shareWithCallback all
 * lead to shareWithOtherItems, which fills a ShareDialog with platform icons on the top row and
 * "copy link" plus optional extra items on the bottom row. A top-row click checks that the
 * platform is installed, picks the plain ShareBean or a copy that carries the card image, and
 * hands off to UMengToolsInit.sharePlatformType. The result goes through wrapShareListener, which
 * shows a toast and forwards it to an OnShareListener. The title-bar helpers only restyle the
 * right-hand text of a TitleView.
 */
package com.pribevan.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.pribevan.dialog.ShareDialog;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.mvp.widget.TitleView;
import com.pribevan.umeng_tools.UMengTools;
import com.pribevan.umeng_tools.common.PlatformType;
import com.pribevan.view.dialog.XSBBottomDialog;
import com.pribevan.view.dialog.XSBBottomGridDialog;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享：标题栏分享按钮、分享面板（上排分享平台，下排复制链接；有分享图时可切换为分享卡片）
 */
public class ShareUtils {
    /**
     * PLATFORMS and PLATFORM_ICONS are parallel arrays, and a top-row click position indexes
     * PLATFORMS directly, so both need the same order and length.
     */
    static final PlatformType[] PLATFORMS = {PlatformType.WEIXIN, PlatformType.WEIXIN_CIRCLE, PlatformType.QQ, PlatformType.DINGDING};
    static final int[] PLATFORM_ICONS = {R.mipmap.app_share_wechat_icon, R.mipmap.app_share_moments_icon, R.mipmap.app_share_qq_icon, R.mipmap.app_share_dingding_icon};

    /**
     * 标题栏右侧文字按钮显示分享图标和“分享”
     */
    public static void setShareTitleIcon(TitleView titleView, int icon) {
        if (titleView != null) {
            // The icon is placed left of the text; an icon of 0 removes it.
            titleView.getTv_right_one().setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
            titleView.getTv_right_one().setText(R.string.news_title_share);
        }
    }

    public static void setRightIcon(TitleView titleView, int icon) {
        setShareTitleIcon(titleView, icon);
        // setRightIcon also forces the button visible.
        if (titleView != null)
            titleView.getTv_right_one().setVisibility(View.VISIBLE);
    }

    public static void setShareIcon(TitleView titleView, int icon) {
        setRightIcon(titleView, icon);
    }

    public static ShareDialog share(Activity activity, UMengToolsInit.ShareBean shareBean, NewsDetailBean article) {
        return showShareDialog(activity, shareBean, article);
    }

    /**
     * 显示分享面板；以卡片图（没有时用分享图）作分享卡片
     */
    public static ShareDialog showShareDialog(final Activity activity, final UMengToolsInit.ShareBean shareBean, final NewsDetailBean article) {
        return shareWithCallback(activity, shareBean, article, null);
    }

    /**
     * 显示分享面板，分享结果交给listener
     */
    public static ShareDialog shareWithCallback(final Activity activity, final UMengToolsInit.ShareBean shareBean, final NewsDetailBean article, final OnShareListener listener) {
        return shareWithOtherItems(activity, shareBean, null, article, listener, null, null);
    }

    /**
     * 显示分享面板，下排在复制链接后加上otherItems，点击时交给clickListener（otherItems中的序号）
     */
    public static ShareDialog shareWithOtherItems(final Activity activity, final UMengToolsInit.ShareBean shareBean, Object options, final NewsDetailBean article, final OnShareListener listener, final OnClickListener clickListener, XSBBottomGridDialog.GridItem[] otherItems) {
        // Without share data no panel is shown and null is returned, so callers must check for it.
        if (shareBean == null)
            return null;
        ShareDialog dialog = new ShareDialog(activity);
        // The card image falls back to imgUrl when cardShareUrl is null.
        dialog.setCardData(shareBean.cardShareUrl != null ? shareBean.cardShareUrl : shareBean.imgUrl, article);
        dialog.show();
        List<XSBBottomGridDialog.GridItem> platforms = new ArrayList<>();
        // One grid item per platform, labelled with its name, so a top-row position equals the
        // PLATFORMS index.
        for (int i = 0; i < PLATFORMS.length; i++)
            platforms.add(XSBBottomGridDialog.createItem(PLATFORM_ICONS[i], PLATFORMS[i].getName()));
        dialog.setTopData(platforms);
        dialog.setTopOnItemClickListener(new XSBBottomDialog.OnItemClickListener<XSBBottomGridDialog.GridItem>() {
            @Override
            public void onItemClick(View view, XSBBottomGridDialog.GridItem item, int position, XSBBottomDialog d) {
                PlatformType type = PLATFORMS[position];
                // For a platform that is not installed, a toast names it and the panel stays open
                // so another platform can be chosen.
                if (!UMengTools.isSupported(activity, type, null)) {
                    ToastUtils.showToast(activity, "您尚未安装" + type.getName());
                    return;
                }
                // 选择分享卡片时分享卡片图
                UMengToolsInit.ShareBean bean = dialog.isShareCard() ? new UMengToolsInit.ShareBean(shareBean.title, shareBean.link, dialog.getCardImgUrl(), shareBean.message) : shareBean;
                // A new result listener is built on each click, wrapping the caller's listener,
                // which may be null.
                UMengToolsInit.sharePlatformType(activity, type, bean, wrapShareListener(listener, activity, null, article));
                d.dismiss();
            }
        });
        List<XSBBottomGridDialog.GridItem> others = new ArrayList<>();
        // "Copy link" is always position 0, so the caller's items start at position 1.
        others.add(XSBBottomGridDialog.createItem(R.mipmap.app_share_link_icon, "复制链接"));
        if (otherItems != null)
            others.addAll(java.util.Arrays.asList(otherItems));
        dialog.setBottomData(others);
        dialog.setBottomOnItemClickListener(new XSBBottomDialog.OnItemClickListener<XSBBottomGridDialog.GridItem>() {
            @Override
            public void onItemClick(View view, XSBBottomGridDialog.GridItem item, int position, XSBBottomDialog d) {
                // Positions above 0 are otherItems, and position - 1 maps them back: the first
                // extra item, at position 1, reaches clickListener as 0. clickListener must be
                // non-null whenever otherItems is given.
                if (position > 0) {
                    d.dismiss();
                    clickListener.onItemClick(position - 1);
                    return;
                }
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip label is the share title and the clip text is the link.
                clipboard.setPrimaryClip(ClipData.newPlainText(shareBean.title, shareBean.link));
                ToastUtils.showToast(activity, "链接已复制");
                d.dismiss();
            }
        });
        return dialog;
    }

    /**
     * 分享结果：成功时提示并回调listener
     */
    public static UMengToolsInit.OnShareResultListener wrapShareListener(final OnShareListener listener, final Activity activity, Object options, NewsDetailBean article) {
        // A failure shows a toast and calls onError with the same message; a success shows a toast
        // and calls onShareSuccess. onCancel is not called from this listener.
        return new UMengToolsInit.OnShareResultListener() {
            @Override
            public void onResult(PlatformType type, boolean success) {
                if (!success) {
                    ToastUtils.showToast(activity, "分享失败");
                    if (listener != null)
                        listener.onError(type, "分享失败");
                    return;
                }
                ToastUtils.showToast(activity, "分享成功");
                if (listener != null)
                    listener.onShareSuccess(type);
            }
        };
    }

    /**
     * 统计用的页面名
     */
    public static String getPageName(int pageType) {
        // Any pageType other than 1 maps to the news detail page name.
        return pageType == 1 ? "视频详情页" : "新闻详情页";
    }

    public static String getPlatformName(PlatformType type) {
        return type == null ? null : type.getName();
    }

    /**
     * Receives the index within otherItems of the clicked extra item (0 for the first), not its
     * grid position.
     */
    public interface OnClickListener {
        void onItemClick(int pos);
    }

    /**
     * 分享结果；onShared：分享成功，onCancel：取消，onSharedWithCode：分享成功及状态码
     */
    public static class OnShareListener {
        /**
         * The callbacks are empty by default, so subclasses override only what they need. Success
         * cascades: onShareSuccess calls onSuccess, which calls onShared and then onSharedWithCode
         * with code 0. Overriding onSuccess without calling super cuts off those two.
         */
        public void onShareSuccess(PlatformType type) {
            onSuccess(type);
        }

        public void onSuccess(PlatformType type) {
            onShared(type);
            onSharedWithCode(type, 0);
        }

        public void onCancel(PlatformType type) {
        }

        public void onError(PlatformType type, String msg) {
        }

        public void onShared(PlatformType type) {
        }

        public void onSharedWithCode(PlatformType type, int stCode) {
        }
    }
}
