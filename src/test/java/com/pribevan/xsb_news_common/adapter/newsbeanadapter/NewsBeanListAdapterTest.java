/*
 * Loads three pages of one channel's news list through CreateTaskFactory and adds four rows that
 * the channel page builds itself. It then checks that NewsBeanListAdapter creates the expected
 * view holder class for every row's item view type. Network results come back to the @MvpNetResult
 * methods tagged with request code 1, which append to pages or failures, and await pumps the main
 * looper until enough callbacks have arrived. Rows from the server are matched by id, and the
 * local rows, which have no id, are matched by list_type.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.pribevan.application.NewsApplication;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.view.xrecyclerview.XRecyclerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.request.NewsListRequest;
import com.pribevan.xsb_news.response.NewsListResponse;
import com.pribevan.xsb_news_common.NewsListTypeConstant;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsLocalNumberBean;
import com.pribevan.xsb_news_common.bean.NewsMoreLocalNumberBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NewsBeanListAdapterTest {
    /**
     * Filled in arrival order, which need not match request order; the test matches rows by id, so
     * the order of pages does not matter.
     */
    private final List<NewsListResponse> pages = new ArrayList<>();
    private final List<Integer> failures = new ArrayList<>();

    /**
     * The netRequestCode 1 pairs with the last argument that request passes to createTask, so
     * successful list responses for this test land here.
     */
    @MvpNetResult(netRequestCode = 1)
    public void onPage(NewsListResponse response, LoadType loadType) {
        pages.add(response);
    }

    /**
     * Failure codes are collected so that await also counts failed requests and returns instead of
     * waiting out its full timeout; the final count assertion then fails.
     */
    @MvpNetResult(netRequestCode = 1, isSuccess = false)
    public void onPageFail(String msg, int code, LoadType loadType) {
        failures.add(code);
    }

    @Before
    public void startServer() {
        StandInServer.start();
    }

    @After
    public void stopServer() {
        StandInServer.stop();
    }

    /**
     * Polls for at most 10 seconds. Each pass runs whatever is queued on the main looper, where
     * result callbacks are delivered, then sleeps 10 ms so background work can progress. On
     * timeout it returns silently. For example, await(3) returns once two pages and one failure
     * have been recorded.
     */
    private void await(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (pages.size() + failures.size() < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private void request(NewsListRequest request, LoadType loadType) {
        // All three requests use request code 1, so their results share the two callbacks above.
        CreateTaskFactory.createTask(this, loadType, NewsApplication.getApi().getChannelNewsList(request), 1);
    }

    private static NewsBean row(int listType, String title) {
        return new NewsBean(listType, title);
    }

    /**
     * Every row type of a channel's first page, and the rows the channel page adds itself, is drawn
     * by the holder its list type names.
     */
    @Test
    public void eachRowTypeRendersItsHolder() throws Exception {
        request(new NewsListRequest("c1"), LoadType.LOAD);
        // The double-brace subclass sets start on the request, so this MORE request asks for a
        // later page than the first LOAD.
        request(new NewsListRequest("c1") {{
            start = "99991";
        }}, LoadType.MORE);
        request(new NewsListRequest("c1") {{
            start = "99981";
        }}, LoadType.MORE);
        // Waits for all three requests; each one ends in exactly one callback.
        await(3);
        List<NewsBean> rows = new ArrayList<>();
        for (NewsListResponse page : pages) {
            rows.addAll(page.article_list);
        }
        // These rows have no id, so the loop below finds their expected holder by list_type. Each
        // is given a non-empty child list in the field that its list type uses.
        NewsBean localNumbers = row(1210, "本地号");
        localNumbers.channel_children = Arrays.asList(new NewsLocalNumberBean(), new NewsLocalNumberBean());
        NewsBean classifications = row(1220, "分类");
        classifications.local_number_classifications = Arrays.asList(new NewsMoreLocalNumberBean());
        NewsBean recommend = row(1222, "推荐关注");
        recommend.recommend_list = Arrays.asList(new NewsLocalNumberBean());
        rows.addAll(Arrays.asList(localNumbers, classifications, recommend, row(NewsListTypeConstant.RECOMMEND_HEADER, "相关推荐")));

        // A bare activity is enough to give the adapter and the recycler view a context.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XRecyclerView recyclerView = new XRecyclerView(activity);
        NewsBeanListAdapter adapter = new NewsBeanListAdapter(activity);
        // Attaching the adapter gives createViewHolder a real parent, as RecyclerView itself would
        // provide.
        recyclerView.setAdapter(adapter);
        adapter.setData(rows);

        // Keys are the ids of server rows. Ids n1 to n25 must all occur in the loaded pages, or
        // the count check at the end fails.
        Map<String, Class<?>> expected = new LinkedHashMap<>();
        expected.put("n1", NewsSinglePicViewHolder.class);
        expected.put("n2", NewsThreePicViewHolder.class);
        expected.put("n3", NewsSingleBigPicViewHolder.class);
        expected.put("n4", NewsFourPicViewHolder.class);
        expected.put("n5", NewsNoPicViewHolder.class);
        expected.put("n6", NewsSinglePicViewHolder.class);
        expected.put("n7", NewsActivitySinglePicViewHolder.class);
        expected.put("n8", NewsSinglePicViewHolder.class);
        expected.put("n9", NewsVideoSinglePicViewHolder.class);
        expected.put("n10", NewsSinglePicViewHolder.class);
        expected.put("n11", NewsVideoSinglePicSmallViewHolder.class);
        expected.put("n12", NewsVoiceAlbumSinglePicViewHolder.class);
        expected.put("n13", NewsVoiceAlbumSinglePicViewHolder.class);
        expected.put("n14", NewsHorizontalLayoutViewHolder.class);
        expected.put("n15", NewsRecommendNewsVerticalViewHolder.class);
        expected.put("n16", NewsRecommendLocalNumberItemViewHolder.class);
        expected.put("n17", NewsFourItemViewHolder.class);
        expected.put("n18", NewsHorizontalLayoutRecommendViewHolder.class);
        expected.put("n19", NewsHorizontalViewPagerViewHolder.class);
        expected.put("n20", NewsLooperVerticalViewHolder.class);
        expected.put("n21", NewsLooperVerticalMarqueeViewHolder.class);
        expected.put("n22", NewsBannerViewHolder.class);
        expected.put("n23", NewsRecommendLocalNumberMoreViewHolder.class);
        expected.put("n24", NewsLabelViewHolder.class);
        expected.put("n25", NewsVideoHorizontalLayoutViewHolder.class);
        Map<Integer, Class<?>> expectedLocal = new LinkedHashMap<>();
        expectedLocal.put(1210, NewsLocalNumberMoreViewHolder.class);
        expectedLocal.put(1220, NewsLocalNumberMoreClassificationsViewHolder.class);
        expectedLocal.put(1222, NewsRecommendLocalNumberViewHolder.class);
        expectedLocal.put(NewsListTypeConstant.RECOMMEND_HEADER, NewsRecommendHeaderViewHolder.class);

        int checked = 0;
        for (int position = 0; position < rows.size(); position++) {
            NewsBean bean = rows.get(position);
            // Server rows are looked up by id and local rows by list_type. Any row whose key has
            // no entry is skipped and not counted.
            Class<?> holderClass = bean.id != null ? expected.get(bean.id) : expectedLocal.get(bean.list_type);
            if (holderClass == null) {
                continue;
            }
            // Follows RecyclerView's own path: view type from the position, then create, then bind
            // at that position.
            NewsBeanViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(position));
            adapter.bindViewHolder(holder, position);
            // The row's title is the failure message, so a mismatch names the row.
            assertEquals(bean.list_title, holderClass, holder.getClass());
            TextView title = holder.itemView.findViewById(R.id.tv_title);
            // The title text is checked only for single-picture holders that have a tv_title view.
            if (title != null && holder instanceof NewsSinglePicViewHolder) {
                assertEquals(bean.list_title, title.getText().toString());
            }
            checked++;
        }
        // 25 ids plus 4 local list types give 29 rows that must be checked. A missing page, a
        // missing row or an unmatched local row makes this fail.
        assertEquals(expected.size() + expectedLocal.size(), checked);
    }
}
