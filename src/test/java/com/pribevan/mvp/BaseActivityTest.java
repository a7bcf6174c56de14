/*
 * Tests BaseActivity through a small subclass. The checks cover the layout it picks, the title bar
 * it fills, and the presenter it creates and hands to initView. They also cover a presenter's
 * network result routed to the screen's annotated method, and closing the screen when it is swiped
 * away while not at the root of its task.
 */
package com.pribevan.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.request.UnReadMessageResponse;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * Named after the layout xsb_view_title_bar, so LayoutAnnInit finds it by the class-name rule.
     */
    public static class XsbViewTitleBar extends BaseActivity<ScreenPresenter> {
        /**
         * Set in initView so the test can compare it with the presenter field.
         */
        ScreenPresenter initPresenter;
        /**
         * Collects each unreadCount delivered to onUnReadCount.
         */
        final List<Integer> unread = new ArrayList<>();

        @Override
        public void initView(ScreenPresenter presenter) {
            initPresenter = presenter;
            titleView.setTitle("积分明细");
        }

        /**
         * Code 1 matches the code the presenter passes to getHttpData.
         */
        @MvpNetResult(netRequestCode = 1)
        public void onUnReadCount(UnReadMessageResponse response) {
            unread.add(response.unreadCount);
        }
    }

    /**
     * Has no layout of its own, so the layout of its superclass is used.
     */
    public static class ChildScreen extends XsbViewTitleBar {
    }

    public static class ScreenPresenter extends IBasePresenter<XsbViewTitleBar> {
        void loadUnReadCount() {
            // Sends the unread-count call with request code 1, so its answer reaches onUnReadCount
            // on the attached screen.
            getHttpData(CreateTaskFactory.createService(Api.class).getUnReadMessageCount(), 1);
        }
    }

    @Test
    public void screenGetsLayoutTitleAndPresenter() {
        // Built as ChildScreen but held as its superclass, where the checked fields are declared.
        XsbViewTitleBar screen = Robolectric.buildActivity(ChildScreen.class).setup().get();

        // titleView is the bound xsb_view_title view from the inherited layout.
        assertSame(screen.titleView, screen.findViewById(R.id.xsb_view_title));
        assertEquals("积分明细", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        assertSame(screen.presenter, screen.initPresenter);
        // The presenter's v is the screen it was created for.
        assertSame(screen, screen.presenter.v);

        // The title bar's left button finishes the screen.
        screen.findViewById(R.id.imb_left_one).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void presenterRequestAnswersOnItsScreen() throws Exception {
        // Started before the request and stopped in finally, so a failed wait or assertion does
        // not leave it running.
        StandInServer.start();
        try {
            XsbViewTitleBar screen = Robolectric.buildActivity(XsbViewTitleBar.class).setup().get();
            screen.presenter.loadUnReadCount();
            // Polls for up to 10 seconds and idles the main looper on each pass, so a result
            // delivered there can arrive.
            long end = System.currentTimeMillis() + 10000;
            while (screen.unread.isEmpty() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            // Exactly one result, with count 0, is expected.
            assertEquals(Arrays.asList(0), screen.unread);
        } finally {
            StandInServer.stop();
        }
    }

    @Test
    public void screenOverAnotherClosesWhenSwipedAway() {
        ActivityController<ChildScreen> controller = Robolectric.buildActivity(ChildScreen.class);
        // Set before setup, so the screen is not the task root when it is created.
        shadowOf(controller.get()).setIsTaskRoot(false);
        ChildScreen screen = controller.setup().get();

        // Opening the pane starts the swipe. The loop then advances time and drives computeScroll
        // until the screen finishes, for at most 50 steps of 20 ms.
        screen.slidingPaneLayout.openPane();
        for (int i = 0; i < 50 && !screen.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            screen.slidingPaneLayout.computeScroll();
        }
        assertTrue(screen.isFinishing());
    }
}
