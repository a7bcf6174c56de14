package com.pribevan.xsb_news.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsTopicGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class NewsTopicTabAdapterTest {
    @After
    public void stopServer() {
        StandInServer.stop();
    }

    private static NewsTopicGroup group(String id, String name) {
        NewsTopicGroup group = new NewsTopicGroup();
        group.id = id;
        group.group_name = name;
        return group;
    }

    /** Each topic tab is titled with its group and lists the group's news from the server. */
    @Test
    public void topicTabListsItsNews() throws InterruptedException {
        StandInServer.start();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        pager.setId(R.id.mvp_news);
        activity.setContentView(pager);
        NewsTopicTabAdapter adapter = new NewsTopicTabAdapter(activity.getSupportFragmentManager(), Arrays.asList(group("g1", "最新进展"), group("g2", "各地动态")));
        pager.setAdapter(adapter);
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("各地动态", adapter.getPageTitle(1));

        RecyclerView list = null;
        for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
            if (tab.getArguments().getInt(NewsTopicTabAdapter.POSITION_KEY) == 1) list = (RecyclerView) tab.getView();
        }
        for (int i = 0; i < 500 && (list.getAdapter().getItemCount() == 0 || list.getChildCount() == 0); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("各地动态：山区学校新校舍启用", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }
}
