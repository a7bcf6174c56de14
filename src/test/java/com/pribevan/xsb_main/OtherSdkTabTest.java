/*
 * Checks that a channel handled by the news SDK is shown in the SDK's ChannelFragment, and that
 * the links on that page open in WebViewContentActivity. Before launch the test takes channel c6
 * from the server's other_nav list and appends it to nav, so it becomes the last news tab. It then
 * taps that tab and finds the SDK page inside the tab fragment's fl_content. It checks the page's
 * address, and reads a link from the same page the server serves to drive the page's web view
 * client.
 */
package com.pribevan.xsb_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.xsb_news.fragment.NewsFragment;
import com.pribevan.xsb_news.newsAgent.WebViewContentActivity;
import com.pribevan.xsb_news.newsOtherSdkFragment.NewsOtherSdkTabFragment;
import com.stonesun.newssdk.fragment.ChannelFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class OtherSdkTabTest {
    /**
     * JUnit makes one instance per test, so the driver starts empty.
     */
    final AppDriver driver = new AppDriver();

    @After
    public void stopServer() {
        StandInServer.stop();
    }

    /** A channel whose address the news SDK takes is shown by the SDK's page, handed in through the app listener; its content opens in the app's content page. */
    @Test
    public void sdkChannelShowsTheSdkPage() throws Exception {
        // start returns the server, whose news data can be changed before the app first asks for
        // it.
        JSONObject news = StandInServer.start().data("news");
        // get throws if other_nav has no channel with id c6.
        JSONObject channel = (JSONObject) news.getJSONArray("other_nav").stream().filter(c -> "c6".equals(((JSONObject) c).getString("id"))).findFirst().get();
        // The channel is appended to nav before launch, so the app lists it as its last news tab.
        news.getJSONArray("nav").add(channel);
        driver.launch(null);
        driver.run(300);
        driver.agree();
        MainActivity main = (MainActivity) driver.top();
        NewsFragment newsTab = (NewsFragment) main.currentShowFragment;
        int last = newsTab.pagerAdapter.getCount() - 1;
        ((ViewPagerTabLayout) newsTab.getView().findViewById(R.id.vtl_newsTab)).getTabAt(last).performClick();
        // Selecting the tab builds the SDK page inside it, so the app runs before the page is
        // read.
        driver.run(500);

        NewsOtherSdkTabFragment tab = (NewsOtherSdkTabFragment) newsTab.pagerAdapter.getFragment(last);
        ChannelFragment page = (ChannelFragment) tab.getChildFragmentManager().findFragmentById(R.id.fl_content);
        // The SDK page's address is the channel's nav_parameter, and its web view loads that
        // address.
        assertEquals(channel.getString("nav_parameter"), page.getUrl());
        assertTrue(page.isVisible());
        assertEquals(channel.getString("nav_parameter"), shadowOf((WebView) page.getView()).getLastLoadedUrl());

        // A content link of the channel page (as the server writes it) opens in the app's content page with its title.
        String link;
        // The page is fetched from the server directly to learn a link it contains; the first href
        // found is used.
        try (InputStream in = new URL(channel.getString("nav_parameter")).openStream()) {
            Matcher m = Pattern.compile("href=\"([^\"]+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            assertTrue(m.find());
            link = m.group(1);
        }
        WebView engine = (WebView) page.getView();
        // true means the client handles the link itself instead of loading it in place; here it
        // opens the content page.
        assertTrue(shadowOf(engine).getWebViewClient().shouldOverrideUrlLoading(engine, link));
        driver.run(300);
        WebViewContentActivity content = (WebViewContentActivity) driver.top();
        // The content page shows the linked news' title and loads the same link.
        assertEquals("城市早报：地铁新线开通", ((TextView) content.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(link, shadowOf((WebView) content.findViewById(R.id.stonesun_content)).getLastLoadedUrl());
    }
}
