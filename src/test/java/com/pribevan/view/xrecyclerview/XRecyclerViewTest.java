/*
 * Checks XRecyclerView paging against the local server started by StandInServer. The test class is
 * the view's own listener, so the view's loadMore and onFlash calls come back here. Each load
 * records its LoadType in requests and starts a network task, and onPage counts the answer and
 * hands the rows back to the view with that LoadType. One shared request object carries the paging
 * cursor from call to call.
 */
package com.pribevan.view.xrecyclerview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.pribevan.application.NewsApplication;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.request.NewsListRequest;
import com.pribevan.xsb_news.response.NewsListResponse;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsBeanListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class XRecyclerViewTest implements XRecyclerView.XRecyclerViewListener {
    private XRecyclerView recyclerView;
    private NewsBeanListAdapter adapter;
    private final NewsListRequest request = new NewsListRequest("c1");
    private final List<LoadType> requests = new ArrayList<>();
    private int answers;

    @Override
    public void loadMore() {
        // Continues after the last row shown: with 10 rows it reads row 9's sort_number. This
        // needs at least one row, since an empty adapter would give index -1.
        request.start = adapter.getNewsBean(adapter.getItemCount() - 1).sort_number;
        load(LoadType.MORE);
    }

    @Override
    public void onFlash() {
        // A null start asks for the first page again, dropping the cursor that loadMore left on
        // the shared request.
        request.start = null;
        load(LoadType.FLASH);
    }

    private void load(LoadType loadType) {
        // Recorded before the task starts, so await counts this load as outstanding even if it is
        // answered quickly.
        requests.add(loadType);
        // The loadType travels with the task and comes back to onPage, which carries the same
        // request code 1.
        CreateTaskFactory.createTask(this, loadType, NewsApplication.getApi().getChannelNewsList(request), 1);
    }

    @MvpNetResult(netRequestCode = 1)
    public void onPage(NewsListResponse response, LoadType loadType) {
        answers++;
        // The same loadType tells the view whether to append rows (MORE) or replace them (LOAD,
        // FLASH), as the test's counts show.
        recyclerView.notifyComplete(loadType, response.article_list, response.has_more);
    }

    private void await() throws InterruptedException {
        // Waits up to 10 seconds without failing, so a missing answer shows up in the assertions
        // that follow.
        long end = System.currentTimeMillis() + 10000;
        while (answers < requests.size() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last pass runs any work queued by the final answer.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void touch(int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 100, y, 0);
        // Pins the position at x=100 and the given y. The event is recycled once the view has
        // handled it.
        event.setLocation(100, y);
        recyclerView.onTouchEvent(event);
        event.recycle();
    }

    /**
     * Scrolling to the end asks for the page after the last row and appends it; pulling down at the
     * top asks for the first page again and replaces the list with it.
     */
    @Test
    public void pullRefreshesAndScrollingToEndLoadsNextPage() throws Exception {
        StandInServer.start();
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            recyclerView = new XRecyclerView(activity);
            adapter = new NewsBeanListAdapter(activity);
            recyclerView.setXRecyclerViewListener(this).setAdapter(adapter);
            activity.setContentView(recyclerView);
            load(LoadType.LOAD);
            await();
            assertEquals(10, adapter.getItemCount());

            // A scroll far past the content reaches the end and makes the view call loadMore.
            // Index 0 of requests is the initial LOAD, so index 1 is the first request the view
            // made itself.
            recyclerView.scrollBy(0, 100000);
            await();
            assertEquals(LoadType.MORE, requests.get(1));
            assertEquals(20, adapter.getItemCount());
            // The appended page starts at index 10, right after the ten rows already shown.
            assertEquals("n11", adapter.getNewsBean(10).id);

            recyclerView.scrollToPosition(0);
            shadowOf(Looper.getMainLooper()).idle();
            // A drag from y=100 down to y=600, 500 pixels, made at the top of the list, is what
            // makes the view call onFlash.
            touch(MotionEvent.ACTION_DOWN, 100);
            touch(MotionEvent.ACTION_MOVE, 600);
            touch(MotionEvent.ACTION_UP, 600);
            await();
            assertEquals(LoadType.FLASH, requests.get(2));
            assertEquals(10, adapter.getItemCount());
            assertEquals("n1", adapter.getNewsBean(0).id);
        } finally {
            StandInServer.stop();
        }
    }
}
