/*
 * Runs the login screens through the route that other screens use: open starts the route for a
 * result from AskingActivity and builds whatever activity the manifest declares for it. After the
 * flow finishes, answer hands the login screen's result back. The tests cover password login,
 * field checks, one-click login through an authorization window, and whether the saved session
 * survives a new application instance. All of it runs against the local server, polling the main
 * looper with await.
 */
package com.pribevan.xsb.loginregister.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.internal.DebouncingOnClickListener;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.ucloud.unvs.sdk.UnvsAuthActivity;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /** A screen that asks for login by the route and keeps the answer. */
    public static class AskingActivity extends Activity {
        final List<Integer> results = new ArrayList<>();

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Only answers to request code 1001, the one open passes to the route, are kept.
            if (requestCode == 1001) results.add(resultCode);
        }
    }

    private XSBCoreApplication app;
    private AskingActivity asking;
    private int requestCode;

    @Before
    public void setUp() {
        StandInServer.start();
        app = XSBCoreApplication.getInstance();
        asking = Robolectric.buildActivity(AskingActivity.class).setup().get();
        // the double-tap guards keep the last tap of the previous test
        ReflectionHelpers.setStaticField(com.pribevan.mvp.utils.ClickTracker.class, "lastClickTime", 0L);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls for up to 10 seconds, then fails with a message instead of letting a later
        // assertion fail for no clear reason.
        long end = System.nanoTime() + 10_000_000_000L;
        while (!done.getAsBoolean() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no result in time", done.getAsBoolean());
    }

    /** Opens the route for a result and starts the activity that the manifest declares for it. */
    private Activity open(int route) throws Exception {
        JumpUtils.activityJump(asking, route, 1001);
        ShadowActivity.IntentForResult started = shadowOf(asking).getNextStartedActivityForResult();
        // The code used is read back from the started intent rather than assumed, so answer
        // returns the result under the same code.
        requestCode = started.requestCode;
        String name = app.getPackageManager().resolveActivity(started.intent, 0).activityInfo.name;
        // The class is looked up by the name the manifest gives, so the test follows whatever
        // screen the route maps to.
        return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(name), started.intent).setup().get();
    }

    /** Hands the finished login screen's result back to the asking screen. */
    private void answer(Activity login) {
        shadowOf(asking).callOnActivityResult(requestCode, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
    }

    private Activity passwordLogin(String phone, String password) throws Exception {
        Activity login = open(R.string.loginregister_login_path);
        ((TextView) login.findViewById(R.id.et_name)).setText(phone);
        ((TextView) login.findViewById(R.id.et_pwd)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void passwordLoginSavesSessionAndAccountAndAnswersTheAskingScreen() throws Exception {
        List<Intent> broadcasts = new ArrayList<>();
        // Registered before the login, so the single broadcast it sends is caught.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter("login_action"));
        assertFalse(app.isLogin());

        // The spaces in the phone number are still accepted, and the login is for account u1.
        Activity login = passwordLogin("138 0000 0001", "xsb123456");
        await(login::isFinishing);
        answer(login);

        assertTrue(app.isLogin());
        assertEquals("u1", app.getAccount().id);
        assertEquals("小新", app.getAccount().nick_name);
        assertEquals(1, broadcasts.size());
        assertEquals(Activity.RESULT_OK, (int) asking.results.get(0));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        Activity login = passwordLogin("13800000001", "wrong");
        await(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(app.isLogin());
    }

    @Test
    public void emptyPhoneOrPasswordCannotBeSent() throws Exception {
        Activity login = open(R.string.loginregister_login_path);
        TextView phone = login.findViewById(R.id.et_name);
        TextView password = login.findViewById(R.id.et_pwd);
        View button = login.findViewById(R.id.btn_login);

        phone.setText("13800000001");
        assertFalse(button.isEnabled());
        // A touch is used instead of performClick, since performClick would call the listener even
        // on a disabled button.
        tap(button);
        password.setText("xsb123456");
        phone.setText("");
        assertFalse(button.isEnabled());
        tap(button);
        // Gives delayed work time to run before checking that no progress dialog appeared.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(login.isFinishing());
        phone.setText("13800000001");
        // Filling both fields again enables the button, so the checks above were about the empty
        // fields alone.
        assertTrue(button.isEnabled());
    }

    private static void tap(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void oneClickLoginRunsAgreementPreloadAndTokenToASession() throws Exception {
        // the Mine tab puts the app id from the feature switches here
        app.setTag(R.id.one_click_login_ucloud_android, "unvs-app");
        // Gives the device a phone number for the one-click preload to use.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("13900000002");
        LoginOneClickLoginActivity login = (LoginOneClickLoginActivity) open(R.string.loginregister_one_click_login_path);

        XSBDialog agreement = (XSBDialog) ShadowDialog.getLatestDialog();
        agreement.getRightView().performClick();
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(login).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf((Application) app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The grant is delivered by hand with the request code as it stands.
        login.onRequestPermissionsResult(9101, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // Clicking login before preloading has finished would not reach the authorization window.
        await(() -> login.isOnPreloaded);

        login.findViewById(R.id.rtv_login).performClick();
        UnvsAuthActivity window = Robolectric.buildActivity(UnvsAuthActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        View content = window.findViewById(android.R.id.content);
        CheckBox privacy = find(content, CheckBox.class);
        // The privacy box must be ticked before the window's button logs in.
        privacy.setChecked(true);
        find(content, Button.class).performClick();
        assertTrue(window.isFinishing());
        await(login::isFinishing);
        answer(login);

        assertTrue(app.isLogin());
        assertEquals("u2", app.getAccount().id);
        assertEquals(Activity.RESULT_OK, (int) asking.results.get(0));
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // Only the exact class matches, so a subclass of the type is not found. The search is
        // depth-first and gives the first match, or null when none matches.
        if (root.getClass() == type) return type.cast(root);
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void loginSurvivesARestartOfTheApp() throws Exception {
        Activity login = passwordLogin("13800000001", "xsb123456");
        await(login::isFinishing);
        String sessionId = app.getSessionId().id;

        // A fresh instance on the same base context stands for a restart. It must find the session
        // and account that the earlier login saved.
        XSBCoreApplication restarted = new XSBCoreApplication();
        // attachBaseContext is protected, so it is called by reflection, as the system would
        // before onCreate.
        ReflectionHelpers.callInstanceMethod(ContextWrapper.class, restarted, "attachBaseContext",
                ReflectionHelpers.ClassParameter.from(Context.class, app.getBaseContext()));
        restarted.onCreate();

        assertTrue(restarted.isLogin());
        assertEquals(sessionId, restarted.getSessionId().id);
        assertNotNull(restarted.getAccount());
        assertEquals("u1", restarted.getAccount().id);
    }
}
