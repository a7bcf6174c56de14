/*
 * Exercises the share sheet shown for an article: its title, the copy-link item, a share target
 * that works only once its app is installed, and the card that opens an image preview. Each part
 * shows a fresh sheet, because a finished share closes it. List items are clicked through
 * clickItem, which lays the list out first so its view holders exist.
 */
package com.pribevan.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.umeng_tools.UMengTools;
import com.pribevan.utils.ShareUtils;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsDetailBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    /**
     * A RecyclerView creates no view holders until it is measured and laid out. Without this step,
     * findViewHolderForAdapterPosition returns null and the click throws.
     */
    private static void clickItem(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 400);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void sheetSharesTheArticlesTitleAndLinkAndPreviewsItsCard() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NewsDetailBean article = new NewsDetailBean();
        article.doc_title = "城市更新进入新阶段";
        // ShareBean takes the title, link, image link and message, in the order the recorded share
        // below lists them.
        UMengToolsInit.ShareBean shareBean = new UMengToolsInit.ShareBean(article.doc_title, "http://127.0.0.1:18080/share/n1.html", "http://127.0.0.1:18080/img/p1.png", "老旧小区改造");

        ShareDialog sheet = ShareUtils.showShareDialog(activity, shareBean, article);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sheet.isShowing());
        // The sheet's header shows the article title.
        assertEquals(article.doc_title, ((TextView) sheet.findViewById(R.id.tv_shareLinkTypeTitle)).getText().toString());

        // 复制链接
        clickItem(sheet.getBottomRecyclerView(), 0);
        // Position 0 of the bottom list copies the link to the clipboard.
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(shareBean.link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // 微信 is shared only once the app is installed
        sheet = ShareUtils.showShareDialog(activity, shareBean, article);
        // Counts the shares recorded so far, so the checks below look only at new entries.
        int shares = UMengTools.getShares().size();
        clickItem(sheet.getTopRecyclerView(), 0);
        // While the package is absent, the click records no share.
        assertEquals(shares, UMengTools.getShares().size());
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // From here on, Robolectric's package manager reports this package as installed.
        shadowOf(activity.getPackageManager()).installPackage(weChat);
        clickItem(sheet.getTopRecyclerView(), 0);
        // The new entry records the target's name, title, link, image link and message.
        assertArrayEquals(new String[]{"微信", article.doc_title, shareBean.link, shareBean.imgUrl, shareBean.message}, UMengTools.getShares().get(shares));
        // A completed share closes the sheet.
        assertFalse(sheet.isShowing());

        // the card opens the image preview
        sheet = ShareUtils.showShareDialog(activity, shareBean, article);
        sheet.findViewById(R.id.fl_shareCard).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // ShadowDialog.getLatestDialog returns the most recently shown dialog, which must be the
        // preview.
        assertTrue(ShadowDialog.getLatestDialog() instanceof PreviewImgDialog);
        PreviewImgDialog preview = (PreviewImgDialog) ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        // The img_close view dismisses the preview.
        preview.findViewById(R.id.img_close).performClick();
        assertFalse(preview.isShowing());
    }
}
