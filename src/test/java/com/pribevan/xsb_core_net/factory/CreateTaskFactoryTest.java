/*
 * Exercises CreateTaskFactory from an annotated API interface through to the handler methods that
 * receive results. createService turns TestApi into BaseTask objects, and createTask sends one
 * with a request code. Results go to methods annotated with MvpNetResult whose code matches:
 * success handlers get the data, failure handlers get the message and a code. Each test starts
 * StandInServer, and some stop it to force a network failure. Delivery is asynchronous, so the
 * local await drains the main looper and sleeps until a handler has recorded something.
 */
package com.pribevan.xsb_core_net.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.core.network.BaseTask;
import com.pribevan.xsb_core_net.R;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.annotation.MvpNetIsCache;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_core_net.basebean.Session;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CreateTaskFactoryTest {
    /**
     * The first two methods call the same path, the second adding the AFTER cache mode; the third
     * names a path the server does not serve, which yields a 404.
     */
    interface TestApi {
        @GET("message/unread_count")
        BaseTask<RT<UnRead>> getUnReadMessageCount();

        @GET("message/unread_count")
        @MvpNetIsCache(cacheMode = MvpNetIsCache.CacheMode.AFTER)
        BaseTask<RT<UnRead>> getCachedUnReadMessageCount();

        @GET("no/such/path")
        BaseTask<RT<UnRead>> missing();
    }

    /**
     * The field is public so the response body can fill it; every test here expects the server's
     * count to be 0.
     */
    public static class UnRead {
        public int unreadCount;
    }

    /**
     * Records each delivery in order: codes 1 and 2 show which success method was picked, and the
     * isSuccess = false method gets failures for code 1 as a message and a numeric code.
     */
    static class Handler {
        final List<Object> results = new ArrayList<>();

        @MvpNetResult(netRequestCode = 1)
        void unread(UnRead data) {
            results.add(data.unreadCount);
        }

        @MvpNetResult(netRequestCode = 2)
        void other(UnRead data) {
            results.add("other");
        }

        @MvpNetResult(netRequestCode = 1, isSuccess = false)
        void failed(String msg, int code) {
            results.add(code + ":" + msg);
        }
    }

    /**
     * BaseScreen and Screen test handler lookup through a class hierarchy: code 3 has a protected
     * handler that Screen overrides, a private one that only the base declares, and one whose
     * first parameter is a String rather than UnRead.
     */
    static class BaseScreen {
        final List<Object> results = new ArrayList<>();

        @MvpNetResult(netRequestCode = 3)
        protected void onData(UnRead data, Object tag) {
            results.add("base");
        }

        @MvpNetResult(netRequestCode = 3)
        private void onCount(UnRead data) {
            results.add("count");
        }
    }

    static class Screen extends BaseScreen {
        @Override
        @MvpNetResult(netRequestCode = 3)
        protected void onData(UnRead data, Object tag) {
            results.add("screen:" + tag);
        }

        // The same code with another result type, as a tab that adds its own list handler.
        @MvpNetResult(netRequestCode = 3)
        void onOtherList(String data, Object tag) {
            results.add("other list");
        }
    }

    private XSBCoreApplication app;
    private TestApi api;

    @Before
    public void setUp() {
        StandInServer.start();
        app = XSBCoreApplication.getInstance();
        api = CreateTaskFactory.createService(TestApi.class);
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /**
     * Same polling as SettingWebActivityTest.await, but idle runs only the tasks already due
     * instead of moving the clock on by 100 ms.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no result in time", done.getAsBoolean());
    }

    @Test
    public void resultReachesHandlerOfItsCode() throws Exception {
        Handler handler = new Handler();
        CreateTaskFactory.createTask(handler, api.getUnReadMessageCount(), 1);
        await(() -> !handler.results.isEmpty());
        // The count is recorded as an Integer, so it is compared with a boxed 0; the size check
        // proves that only the code-1 success method ran, not other or failed.
        assertEquals(0, handler.results.get(0));
        assertEquals(1, handler.results.size());
    }

    @Test
    public void requestWithoutSessionWaitsForIt() throws Exception {
        // With no session at the start, createTask parks the task in the no-session list; once an
        // anonymous session has been obtained the parked task is sent and the list empties.
        assertNull(app.getSessionId());
        Handler handler = new Handler();
        CreateTaskFactory.createTask(handler, api.getUnReadMessageCount(), 1);
        assertEquals(1, app.getTaskBeanWithNoSession().size());
        await(() -> !handler.results.isEmpty());
        assertTrue(app.getSessionId().anonymous);
        assertTrue(app.getTaskBeanWithNoSession().isEmpty());
        assertEquals(0, handler.results.get(0));
    }

    @Test
    public void serverErrorReachesFailureHandler() throws Exception {
        Handler handler = new Handler();
        CreateTaskFactory.createTask(handler, api.missing(), 1);
        await(() -> !handler.results.isEmpty());
        // failed joins code and message with a colon, so the server's 404 status and its error
        // text appear as one string.
        assertEquals("404:no such path: GET /api/no/such/path", handler.results.get(0));
    }

    @Test
    public void networkFailureReachesFailureHandlerWithMappedMessage() throws Exception {
        Session session = new Session();
        session.id = "s";
        app.setSessionId(session);
        // A session is already set, so the request goes straight to the network and fails on the
        // stopped server; the expected value shows the failure code is the string resource id of
        // the connection message, paired with that message.
        StandInServer.stop();
        Handler handler = new Handler();
        CreateTaskFactory.createTask(handler, api.getUnReadMessageCount(), 1);
        await(() -> !handler.results.isEmpty());
        assertEquals(R.string.xsb_core_net_connection + ":" + app.getString(R.string.xsb_core_net_connection), handler.results.get(0));
    }

    @Test
    public void rejectedSessionIsRenewedAndRequestRepeated() throws Exception {
        Session stale = new Session();
        stale.id = "stale";
        // The server does not know this session id; the factory gets a new session and repeats the
        // request, so the handler still receives 0 and the stored id changes.
        app.setSessionId(stale);
        Handler handler = new Handler();
        CreateTaskFactory.createTask(handler, api.getUnReadMessageCount(), 1);
        await(() -> !handler.results.isEmpty());
        assertEquals(0, handler.results.get(0));
        assertNotEquals("stale", app.getSessionId().id);
    }

    @Test
    public void inheritedAndPrivateHandlersOfTheResultTypeCalledOnceWithTag() throws Exception {
        // Two calls are expected: Screen's override gets the tag passed to createTask, and the
        // base class's private onCount also runs; the overridden base onData and onOtherList,
        // whose type does not match, must not run.
        Screen screen = new Screen();
        CreateTaskFactory.createTask(screen, "tag", api.getUnReadMessageCount(), 3);
        await(() -> screen.results.size() == 2);
        // One more idle after both deliveries lets any extra delivery run, so the size check
        // catches a handler called twice.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, screen.results.size());
        assertTrue(screen.results.contains("screen:tag"));
        assertTrue(screen.results.contains("count"));
    }

    @Test
    public void removedCallbackGetsNoResult() throws Exception {
        // waiting is removed right after it is queued and running after its request is in flight;
        // other acts as a marker, because once its later request has answered, the earlier ones
        // would have answered too.
        Handler waiting = new Handler(), running = new Handler(), other = new Handler();
        CreateTaskFactory.createTask(waiting, api.getUnReadMessageCount(), 1);
        CreateTaskFactory.removeApiCall(waiting);
        CreateTaskFactory.createTask(other, api.getUnReadMessageCount(), 1);
        await(() -> !other.results.isEmpty());
        CreateTaskFactory.createTask(running, api.getUnReadMessageCount(), 1);
        CreateTaskFactory.removeApiCall(running);
        other.results.clear();
        CreateTaskFactory.createTask(other, api.getUnReadMessageCount(), 1);
        await(() -> !other.results.isEmpty());
        assertTrue(waiting.results.isEmpty());
        assertTrue(running.results.isEmpty());
    }

    @Test
    public void afterModeAnswersFromCacheWhenServerIsGone() throws Exception {
        Handler handler = new Handler();
        // The first call fills the cache from the server; after the server stops, AFTER mode still
        // answers the second call with the cached count.
        CreateTaskFactory.createTask(handler, api.getCachedUnReadMessageCount(), 1);
        await(() -> handler.results.size() == 1);
        StandInServer.stop();
        CreateTaskFactory.createTask(handler, api.getCachedUnReadMessageCount(), 1);
        await(() -> handler.results.size() == 2);
        assertEquals(0, handler.results.get(1));
    }
}
