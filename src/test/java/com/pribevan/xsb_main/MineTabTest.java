package com.pribevan.xsb_main;

import static com.pribevan.xsb_mine.MineTestSupport.login;
import static com.pribevan.xsb_mine.MineTestSupport.resetClickGuard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_mine.activity.MineBrokeNewsActivity;
import com.pribevan.xsb_mine.activity.MineBrokeNewsPreviewActivity;
import com.pribevan.xsb_mine.activity.MineEditAvatarActivity;
import com.pribevan.xsb_mine.activity.MineInfoActivity;
import com.pribevan.xsb_mine.activity.MineSubmitNewActivity;
import com.pribevan.xsb_mine.adapter.MineBrokeNewsAdapter;
import com.pribevan.xsb_mine.bean.MineBrokeNewsBean;
import com.pribevan.xsb_mine.fragment.MineFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    final AppDriver driver = new AppDriver();

    @After
    public void stopServer() {
        StandInServer.stop();
    }

    /** The mine tab shows the logged-in account's name and points, and the unread count on its badge and on the tab. */
    @Test
    public void mineTabShowsAccountAndUnreadCount() {
        login("u1", "小新");
        driver.launch(null);
        driver.run(300);
        driver.agree();
        MainActivity main = (MainActivity) driver.top();
        main.tab_container.findViewById(R.id.main_tab_mine).performClick();
        for (int i = 0; i < 100 && !"3".contentEquals(textOf(main, R.id.tv_notify_point)); i++) driver.run(100);
        assertTrue(main.currentShowFragment instanceof MineFragment);
        assertEquals("小新", textOf(main, R.id.rtv_nickName));
        assertEquals("Lv3 | 积分 120", textOf(main, R.id.rtv_msg));
        assertEquals("3", textOf(main, R.id.tv_notify_point));
        assertEquals(View.VISIBLE, main.tab_container.findViewById(R.id.main_tab_mine).findViewById(R.id.v_tabPoint).getVisibility());
    }

    /** The logged-in account's mine tab, its menu rows loaded. */
    private MainActivity openMineTab() {
        login("u1", "小新");
        driver.launch(null);
        driver.run(300);
        driver.agree();
        MainActivity main = (MainActivity) driver.top();
        main.tab_container.findViewById(R.id.main_tab_mine).performClick();
        runUntil(() -> ((LinearLayout) main.findViewById(R.id.ll_layoutContent)).getChildCount() > 0);
        return main;
    }

    private void runUntil(BooleanSupplier condition) {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) driver.run(100);
        assertTrue(condition.getAsBoolean());
    }

    /** Taps a view once the double-tap guard lets it through, and waits for the screen it opens. */
    private <T extends Activity> T tapTo(View view, Class<T> screen) {
        resetClickGuard();
        view.performClick();
        runUntil(() -> screen.isInstance(driver.top()));
        return screen.cast(driver.top());
    }

    /** Broke news from the mine menu: empty content is refused; a report with a picked photo and video is uploaded, stored, listed and previewed. */
    @Test
    public void brokeNewsWithAttachmentsIsStoredAndListed() {
        MainActivity main = openMineTab();
        View brokeNewsRow = ((LinearLayout) main.findViewById(R.id.ll_layoutContent)).getChildAt(0);
        MineBrokeNewsActivity list = tapTo(brokeNewsRow, MineBrokeNewsActivity.class);
        MineSubmitNewActivity submit = tapTo(list.findViewById(R.id.tv_right_one), MineSubmitNewActivity.class);
        submit.findViewById(R.id.tv_right_one).performClick();
        assertEquals(submit.getString(R.string.xsb_mine_broke_news_empty), ShadowToast.getTextOfLatestToast());

        // The system picker answers the add cell with a photo, then a video.
        ShadowContentResolver.registerProviderInternal("picker", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) { return null; }
            public String getType(Uri uri) { return uri.getPath().endsWith("video") ? "video/mp4" : "image/png"; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String selection, String[] args) { return 0; }
            public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
        RecyclerView photos = submit.findViewById(R.id.rv_photos);
        for (String name : new String[]{"photo", "video"}) {
            Uri uri = Uri.parse("content://picker/" + name);
            shadowOf(submit.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(name.getBytes()));
            photos.getChildAt(photos.getChildCount() - 1).performClick();
            shadowOf(submit).receiveResult(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"), Activity.RESULT_OK, new Intent().setData(uri));
            driver.run(100);
        }
        assertEquals(3, photos.getAdapter().getItemCount());
        MineBrokeNewsPreviewActivity preview = tapTo(photos.getChildAt(1), MineBrokeNewsPreviewActivity.class);
        ViewPager pager = preview.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        preview.finish();

        ((EditText) submit.findViewById(R.id.et_content)).setText("桥下发现流浪猫");
        ((EditText) submit.findViewById(R.id.et_phone)).setText("13800000001");
        resetClickGuard();
        submit.findViewById(R.id.tv_right_one).performClick();
        runUntil(submit::isFinishing);
        list.finish();
        list = tapTo(brokeNewsRow, MineBrokeNewsActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        runUntil(() -> rows.getChildCount() == 2);
        MineBrokeNewsBean first = ((MineBrokeNewsAdapter) rows.getAdapter()).getData().get(0);
        assertEquals("桥下发现流浪猫", first.articleContent);
        assertEquals(2, first.appendixMsg.size());
        assertEquals(0, first.appendixMsg.get(0).fileType);
        assertEquals(1, first.appendixMsg.get(1).fileType);
        assertTrue(first.appendixMsg.get(1).url.endsWith(".mp4"));
        preview = tapTo(rows.getChildAt(0), MineBrokeNewsPreviewActivity.class);
        assertEquals(2, ((ViewPager) preview.findViewById(R.id.viewPager)).getAdapter().getCount());
    }

    /** From the header: a chosen avatar and a new nickname are stored by the server and shown when the mine tab is opened again. */
    @Test
    public void avatarAndNicknameChangesAreStored() {
        MainActivity main = openMineTab();
        MineInfoActivity info = tapTo(main.findViewById(R.id.rtv_nickName), MineInfoActivity.class);
        MineEditAvatarActivity avatars = tapTo(info.findViewById(R.id.iv_avatar), MineEditAvatarActivity.class);
        RecyclerView grid = avatars.findViewById(R.id.recyclerView);
        runUntil(() -> grid.getChildCount() == 3);
        grid.getChildAt(1).findViewById(R.id.iv_avatar).performClick();
        avatars.findViewById(R.id.tv_right_one).performClick();
        runUntil(avatars::isFinishing);

        ((EditText) info.findViewById(R.id.et_nickName)).setText("新昵称");
        info.findViewById(R.id.tv_right_one).performClick();
        runUntil(info::isFinishing);
        resetClickGuard();
        main.tab_container.getChildView(0).performClick();
        main.tab_container.findViewById(R.id.main_tab_mine).performClick();
        runUntil(() -> "新昵称".equals(textOf(main, R.id.rtv_nickName)));
        assertEquals("http://127.0.0.1:18080/pages/avatar2.png", XSBCoreApplication.getInstance().getAccount().image_url);
    }

    private static String textOf(MainActivity main, int id) {
        TextView view = main.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }
}
