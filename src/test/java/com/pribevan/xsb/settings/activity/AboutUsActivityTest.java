package com.pribevan.xsb.settings.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.xsb.settings.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @Before
    public void setUp() {
        StandInServer.start();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void showsCopyrightInfoAndOffersTheNewerVersion() throws Exception {
        AboutUsActivity screen = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertNull(screen.getSupportActionBar());
        assertEquals("关于我们", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        TextView copyright = screen.findViewById(R.id.tv_copyrightInfo);
        SettingWebActivityTest.await(() -> copyright.getText().length() > 0);
        assertEquals("版权所有 © XSB", copyright.getText().toString());
        assertEquals("V1.0", ((TextView) screen.findViewById(R.id.tv_version)).getText().toString());

        screen.findViewById(R.id.tv_checkVersion).performClick();
        // The dialog appears only after the version check answers, so this waits for an XSBDialog
        // to become the latest dialog before reading it.
        SettingWebActivityTest.await(() -> ShadowDialog.getLatestDialog() instanceof XSBDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        BaseWebView remark = dialog.findViewById(R.id.update_remark);
        // BaseWebView wraps a platform WebView, so the cast gives the shadow that records the last
        // loadDataWithBaseURL call; its data is the HTML of the update remark.
        String html = shadowOf((android.webkit.WebView) remark.getView()).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("<p>修复已知问题</p>"));
    }
}
