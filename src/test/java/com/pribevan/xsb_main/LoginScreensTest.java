/*
 * Tests each login screen reached from the Mine tab while logged out, against StandInServer, whose
 * LoginRoutes records the codes it sends to each phone. openLogin logs out, sets the server's
 * one_click_login switch to choose which screen opens first, launches the app and taps 点击登录. tap,
 * tapTo and submit then drive the screens, resetting the click guard before each tap, and runUntil
 * advances the driver until a condition holds. Success is read from the app singleton's login
 * state and account.
 */
package com.pribevan.xsb_main;

import static com.pribevan.xsb_mine.MineTestSupport.logout;
import static com.pribevan.xsb_mine.MineTestSupport.resetClickGuard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.xsb.loginregister.activity.LoginMainActivity;
import com.pribevan.xsb.loginregister.activity.LoginOaActivity;
import com.pribevan.xsb.loginregister.activity.LoginOneClickLoginActivity;
import com.pribevan.xsb.loginregister.activity.LoginPasswordActivity;
import com.pribevan.xsb.loginregister.activity.LoginRegisterActivity;
import com.pribevan.xsb.loginregister.activity.LoginResetPasswordActivity;
import com.pribevan.xsb.loginregister.activity.LoginSmsActivity;
import com.pribevan.xsb.loginregister.utils.LoginModuleRouter;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

import cn.ucloud.unvs.sdk.UnvsAuthActivity;
import pribevan.com.xsb_vip.activity.InviteFriendsActivity;
import pribevan.com.xsb_vip.activity.MemberActivity;
import standin.LoginRoutes;
import standin.StandInServer;

/** The login screens from the Mine tab's 点击登录, logged out. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {
    final AppDriver driver = new AppDriver();
    /**
     * The app singleton, whose login state and account are checked after each flow.
     */
    final XSBCoreApplication app = XSBCoreApplication.getInstance();

    @After
    public void stopServer() {
        StandInServer.stop();
    }

    /** 短信登录: a wrong code is refused; the code sent to the phone logs in, and the password screen closes with the result. */
    @Test
    public void smsLoginWithTheSentCode() {
        Activity password = openLogin(LoginPasswordActivity.class);
        Activity sms = tapTo(password.findViewById(R.id.tv_sms_login), LoginSmsActivity.class);
        assertTitled(password, "密码登录");
        assertTitled(sms, "短信验证码登录");
        type(sms, R.id.et_name, "13800000001");
        tap(sms.findViewById(R.id.tv_send_code));
        // The code is only recorded once the send request reaches the server, so the test waits
        // for it.
        runUntil(() -> LoginRoutes.sentCode("13800000001") != null);
        String code = LoginRoutes.sentCode("13800000001");
        // A wrong code of the same shape: "123456" becomes "123457", and "999999" wraps through
        // 1000000 % 1000000 to 0 and is padded to "000000".
        type(sms, R.id.et_code, String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        tap(sms.findViewById(R.id.btn_login));
        runUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(sms, R.id.et_code, code);
        submit(sms);
        assertTrue(app.isLogin());
        assertEquals("u1", app.getAccount().id);
        // The driver hands no results back: the SMS screen's result goes to the password screen as the system would.
        shadowOf(password).callOnActivityResult(LoginModuleRouter.LOGIN_REQUEST, shadowOf(sms).getResultCode(), null);
        // Handing the SMS screen's result to the password screen makes it finish with RESULT_OK,
        // passing the success on to its own caller.
        assertTrue(password.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(password).getResultCode());
    }

    /** An unregistered phone on the password screen is sent a code and opens registration with the phone; the new account then logs in with its password and has its own Mine header, member centre and 邀请好友. */
    @Test
    public void unregisteredPhoneRegistersThenLogsIn() {
        Activity password = openLogin(LoginPasswordActivity.class);
        type(password, R.id.et_name, "13700000003");
        type(password, R.id.et_pwd, "secret1");
        tap(password.findViewById(R.id.btn_login));
        // Logging in with an unregistered phone sends a code and opens registration with the phone
        // filled in.
        runUntil(() -> driver.top() instanceof LoginRegisterActivity);
        Activity register = driver.top();
        assertTitled(register, "注册");
        assertEquals("13700000003", textOf(register, R.id.et_name));
        // The login attempt already sent the code, so it is read from the server's record with no
        // send tap.
        type(register, R.id.et_code, LoginRoutes.sentCode("13700000003"));
        type(register, R.id.et_pwd, "secret1");
        submit(register);
        assertEquals("注册成功，请登录", ShadowToast.getTextOfLatestToast());

        // The password screen is still open beneath with the phone and password typed, so
        // submitting it again logs the new account in.
        submit(password);
        // The nickname matches the phone's last four digits: 13700000003 gives 用户0003.
        assertEquals("用户0003", app.getAccount().nick_name);
        MainActivity main = (MainActivity) driver.top();
        // Tab 0 is tapped first so that the Mine tab is selected afresh for the new account.
        main.tab_container.getChildView(0).performClick();
        main.tab_container.findViewById(R.id.main_tab_mine).performClick();
        runUntil(() -> "Lv1 | 积分 0".equals(textOf(main, R.id.rtv_msg)));
        assertEquals("用户0003", textOf(main, R.id.rtv_nickName));
        tapTo(main.findViewById(R.id.ll_mvMv_vip), MemberActivity.class);
        // The member centre must show the new account's name, level and points.
        runUntil(() -> driver.texts().containsAll(List.of("用户0003", "Lv1", "0")));
        // The invite page is opened through its app link rather than by a tap.
        driver.launch("xsb://app.xsb/member/invite_friends");
        runUntil(() -> driver.top() instanceof InviteFriendsActivity);
        // The download link carries the new account's referral code.
        assertEquals("下载地址：http://127.0.0.1:18080/pages/download.html?ref_code=XSB003", textOf(driver.top(), R.id.tv_link));
    }

    /** 忘记密码 takes the typed phone; with the code sent to it the password is changed: the old one is refused, the new one logs in. */
    @Test
    public void forgottenPasswordIsReset() {
        Activity password = openLogin(LoginPasswordActivity.class);
        type(password, R.id.et_name, "13800000001");
        Activity reset = tapTo(password.findViewById(R.id.tv_forget_pwd), LoginResetPasswordActivity.class);
        assertEquals("13800000001", textOf(reset, R.id.et_name));
        assertTitled(reset, "重置密码");
        tap(reset.findViewById(R.id.tv_send_code));
        runUntil(() -> LoginRoutes.sentCode("13800000001") != null);
        type(reset, R.id.et_code, LoginRoutes.sentCode("13800000001"));
        type(reset, R.id.et_pwd, "newpass1");
        submit(reset);

        // The old password is now refused with an error toast.
        type(password, R.id.et_pwd, "xsb123456");
        tap(password.findViewById(R.id.btn_login));
        runUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(password, R.id.et_pwd, "newpass1");
        submit(password);
        assertEquals("u1", app.getAccount().id);
    }

    /** OA登录 logs the OA account's user in. */
    @Test
    public void oaAccountLogsIn() {
        Activity password = openLogin(LoginPasswordActivity.class);
        Activity oa = tapTo(password.findViewById(R.id.ll_oa), LoginOaActivity.class);
        assertTitled(oa, "OA登录");
        type(oa, R.id.et_name, "xiaoxin");
        type(oa, R.id.et_pwd, "xsb123456");
        submit(oa);
        assertEquals(Activity.RESULT_OK, shadowOf(oa).getResultCode());
        assertEquals("u1", app.getAccount().id);
    }

    /** With the start-up switch on, login opens one-click login with the server's app id, and the SIM's number logs in. */
    @Test
    public void oneClickLoginWhenTheSwitchIsOn() {
        // A number on the SIM and the phone-state permission are what one-click login reads.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("13900000002");
        shadowOf(driver.app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LoginOneClickLoginActivity oneClick = openLogin(LoginOneClickLoginActivity.class);
        ((XSBDialog) ShadowDialog.getLatestDialog()).getRightView().performClick();
        // registration and the preload of the number answer on the main thread
        driver.run(300);
        tap(oneClick.findViewById(R.id.rtv_login));
        runUntil(() -> driver.top() instanceof UnvsAuthActivity);
        // The auth screen's first content child holds its controls: the checkbox second from the
        // end is ticked, then the last child is clicked to confirm.
        ViewGroup window = (ViewGroup) ((ViewGroup) driver.top().findViewById(android.R.id.content)).getChildAt(0);
        ((CheckBox) window.getChildAt(window.getChildCount() - 2)).setChecked(true);
        window.getChildAt(window.getChildCount() - 1).performClick();
        // The one-click screen finishes once the login completes.
        runUntil(oneClick::isFinishing);
        assertEquals("u2", app.getAccount().id);
    }

    /** 其他方式登录 on one-click login opens the password screen, which is not sent back, and closes one-click login. */
    @Test
    public void otherWaysOpenThePasswordScreen() {
        LoginOneClickLoginActivity oneClick = openLogin(LoginOneClickLoginActivity.class);
        LoginMainActivity password = tapTo(oneClick.findViewById(R.id.tv_loginOther), LoginMainActivity.class);
        assertTrue(oneClick.isFinishing());
        assertFalse(password.isFinishing());
        // FLAG_ACTIVITY_FORWARD_RESULT passes the password screen's result on to whatever started
        // one-click login.
        assertTrue((password.getIntent().getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        assertTitled(password, "密码登录");
    }

    /** Starts the app logged out (one-click login switched on for a one-click screen), and taps 点击登录 on the Mine tab. */
    private <T extends Activity> T openLogin(Class<T> screen) {
        logout();
        // The switch is 1 only when the one-click screen is wanted; otherwise 0, so the password
        // screen opens.
        StandInServer.start().data("mine").getJSONObject("feature_switch").put("one_click_login", screen == LoginOneClickLoginActivity.class ? 1 : 0);
        driver.launch(null);
        driver.run(300);
        driver.agree();
        MainActivity main = (MainActivity) driver.top();
        main.tab_container.findViewById(R.id.main_tab_mine).performClick();
        // The header shows 点击登录 only once the Mine tab has loaded in the logged-out state.
        runUntil(() -> "点击登录".equals(textOf(main, R.id.rtv_nickName)));
        return tapTo(main.findViewById(R.id.rtv_nickName), screen);
    }

    /** The screen's own title bar shows its title: the theme gives no action bar over it. */
    private static void assertTitled(Activity screen, String title) {
        // A null support action bar shows the theme adds none, so tv_title is the only title
        // shown.
        assertNull(((AppCompatActivity) screen).getSupportActionBar());
        assertEquals(title, textOf(screen, R.id.tv_title));
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static String textOf(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void tap(View view) {
        // The guard is reset before every tap because the taps follow each other quickly, then 100
        // ms of work runs.
        resetClickGuard();
        view.performClick();
        driver.run(100);
    }

    /** Taps the screen's button and waits for the screen to close. */
    private void submit(Activity screen) {
        tap(screen.findViewById(R.id.btn_login));
        // Waits up to about ten seconds for the screen to finish after its button is tapped.
        runUntil(screen::isFinishing);
    }

    private <T extends Activity> T tapTo(View view, Class<T> screen) {
        tap(view);
        runUntil(() -> screen.isInstance(driver.top()));
        // The screen on top is already checked to be of this class, so the cast cannot fail.
        return screen.cast(driver.top());
    }

    private void runUntil(BooleanSupplier condition) {
        // The same limit as elsewhere: 100 rounds of 100 ms, with a final assert that fails on
        // timeout.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) driver.run(100);
        assertTrue(condition.getAsBoolean());
    }
}
