/*
 * Helpers shared by the mine tests. login and logout open a session through StandInServer.start()
 * and install that session's id in XSBCoreApplication. waitFor pumps the Robolectric main looper
 * until a condition holds, and resetClickGuard clears the static click timestamp that carries over
 * between tests.
 */
package com.pribevan.xsb_mine;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pribevan.mvp.utils.ClickTracker;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.Account;
import com.pribevan.xsb_core_net.basebean.Session;

import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Logs an account in on the stand-in server and waits for the app's answers. */
public class MineTestSupport {
    /**
     * The server-side session is marked with accountId. The app receives the same session id plus
     * an Account with that id and nick name, so the server and the app name one account.
     */
    public static void login(String accountId, String nickName) {
        StandInServer.SessionState state = StandInServer.start().newSession(false);
        state.accountId = accountId;
        Session session = new Session();
        session.id = state.id;
        session.anonymous = false;
        XSBCoreApplication.getInstance().setSessionId(session);
        Account account = new Account();
        account.id = accountId;
        account.nick_name = nickName;
        XSBCoreApplication.getInstance().setAccount(account);
    }

    /**
     * Opens an anonymous session with newSession(true) and installs it. The Account stored by an
     * earlier login is left as it was.
     */
    public static void logout() {
        StandInServer.SessionState state = StandInServer.start().newSession(true);
        Session session = new Session();
        session.id = state.id;
        session.anonymous = true;
        XSBCoreApplication.getInstance().setSessionId(session);
    }

    /**
     * Polls about every 10 ms for at most 10 seconds, draining queued main-looper work each round
     * so posted callbacks can change the condition. It returns without failing on timeout, so each
     * caller's own assertions must catch that.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.nanoTime() + 10_000_000_000L;
        while (!condition.getAsBoolean() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last drain runs the work posted by whatever step made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The double-tap guard keeps the last tap of an earlier test, and a later test's first tap within 500 ms would be dropped. */
    public static void resetClickGuard() {
        ReflectionHelpers.setStaticField(ClickTracker.class, "lastClickTime", 0L);
    }
}
