package com.pribevan.xsb_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.xsb_news.fragment.NewsFragment;
import com.pribevan.xsb_news.newsOtherSdkFragment.NewsOtherSdkTabFragment;
import com.stonesun.newssdk.fragment.ChannelFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class OtherSdkTabTest {
    final AppDriver driver = new AppDriver();

    @After
    public void stopServer() {
        StandInServer.stop();
    }

    /** A channel whose address the news SDK takes is shown by the SDK's page, handed in through the app listener. */
    @Test
    public void sdkChannelShowsTheSdkPage() {
        JSONObject news = StandInServer.start().data("news");
        JSONObject channel = (JSONObject) news.getJSONArray("other_nav").stream().filter(c -> "c6".equals(((JSONObject) c).getString("id"))).findFirst().get();
        news.getJSONArray("nav").add(channel);
        driver.launch(null);
        driver.run(300);
        driver.agree();
        MainActivity main = (MainActivity) driver.top();
        NewsFragment newsTab = (NewsFragment) main.currentShowFragment;
        int last = newsTab.pagerAdapter.getCount() - 1;
        ((ViewPagerTabLayout) newsTab.getView().findViewById(R.id.vtl_newsTab)).getTabAt(last).performClick();
        driver.run(500);

        NewsOtherSdkTabFragment tab = (NewsOtherSdkTabFragment) newsTab.pagerAdapter.getFragment(last);
        ChannelFragment page = (ChannelFragment) tab.getChildFragmentManager().findFragmentById(R.id.fl_content);
        assertEquals(channel.getString("nav_parameter"), page.getUrl());
        assertTrue(page.isVisible());
        assertEquals(channel.getString("nav_parameter"), shadowOf((WebView) page.getView()).getLastLoadedUrl());
    }
}
