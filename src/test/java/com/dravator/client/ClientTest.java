/*
 * Robolectric tests for three client features: a dialog fragment's texts and dismissal, turning
 * scanned code strings into page links, and an activity's share call opening the system chooser.
 * The UI tests idle the main looper before asserting, so queued work has run.
 */
package com.dravator.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dravator.client.ui.activity.AbsClientActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClientTest {

    @Test
    public void dialogShowsItsContentAndButtonTexts() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonDialogFragment dialog = new CommonDialogFragment();
        dialog.titleText = "提示";
        dialog.contentText = "确定兑换该奖品吗？";
        dialog.confirmText = "兑换";
        // This is the platform fragment manager. executePendingTransactions runs the show
        // transaction now, so the dialog's views exist when the asserts run.
        dialog.show(activity.getFragmentManager(), "common");
        activity.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, dialog.contentView.getVisibility());
        assertEquals("确定兑换该奖品吗？", dialog.contentView.getText().toString());
        assertEquals("兑换", dialog.confirmView.getText().toString());
        // The cancel text was never set, so this checks the dialog's default label.
        assertEquals("取消", dialog.cancelView.getText().toString());
        dialog.confirmView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getDialog is null once the fragment has been dismissed, so this shows the confirm click
        // closes the dialog.
        assertNull(dialog.getDialog());
    }

    @Test
    public void scannedCodesBecomePaymentAndExchangeUrls() {
        // A 020 code is split on commas. The second field starts the host and the third becomes
        // merchantId; with 2 as the fourth field, the fifth becomes subMerchantId.
        assertEquals("https://ab.market.mediahub.example/statics/cloud-application-o2o-user-h5/pages/payment/payBill/payBill?merchantId=m1&subMerchantId=s1",
                ClientUtils.handleO2OClientScanResult("020,ab,m1,2,s1"));
        // With a trailing # on the second field and 1 as the fourth, the host differs.
        // subMerchantId is the text null even though a fifth field is given.
        assertEquals("https://ab.market.platform.apphub.example/statics/cloud-application-o2o-user-h5/pages/payment/payBill/payBill?merchantId=m1&subMerchantId=null",
                ClientUtils.handleO2OClientScanResult("020,ab#,m1,1,s1"));
        // A 021 code's three fields go into the exchange path and the exchangeCode parameter, in
        // order.
        assertEquals("https://ryapi.mediahub.example/lotteryapi/noLogin/exchangePrize/m2/a3?exchangeCode=c4",
                ClientUtils.handleO2OClientScanResult("021,m2,a3,c4"));
        // A 020 code with only three fields gives null rather than a partial link.
        assertNull(ClientUtils.handleO2OClientScanResult("020,ab,m1"));
    }

    @Test
    public void pageShareGoesToTheSystemShare() {
        // The activity is started with a view intent whose data is a page link.
        AbsClientActivity activity = Robolectric.buildActivity(AbsClientActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1:18080/pages/mall.html"))).setup().get();
        activity.share("{\"shareLink\":\"http://127.0.0.1:18080/pages/mall.html\",\"shareTitle\":\"积分商城\",\"description\":\"好礼兑换\"}");
        shadowOf(Looper.getMainLooper()).idle();

        // The started activity is a chooser, and the send intent travels inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text joins shareTitle, description and shareLink with newlines, in that
        // order.
        assertEquals("积分商城\n好礼兑换\nhttp://127.0.0.1:18080/pages/mall.html", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
