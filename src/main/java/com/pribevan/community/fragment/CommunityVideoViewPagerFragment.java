/*
 * Builds the vertical video pager and fills it with a list from the intent, or from the server
 * when the intent has none. Each selected page is played through VideoManager, and the next few
 * items are cached. "Not interested" asks the server to block an author, then removes that
 * author's videos from the adapter and plays again. Pausing the fragment pauses the player, and
 * destroying its view releases it.
 */
package com.pribevan.community.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.pribevan.application.NewsApplication;
import com.pribevan.community.VideoManager;
import com.pribevan.community.adapter.VerticalViewPagerAdapter;
import com.pribevan.community.presenter.CommunityVideoFragmentPresenter;
import com.pribevan.community.request.CommunityVideoListRequest;
import com.pribevan.community.request.PullBlackRequest;
import com.pribevan.community.response.CommunityVideoListResponse;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.Utils;
import com.pribevan.view.MultipleViewPager;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news_common.bean.CommunityVideoBean;
import com.pribevan.xsb_news_common.bean.NewsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区视频竖屏翻页：本页intent的news_bean带来的视频（从video_pos开始），没有时向服务器取；翻到的页播放
 */
public class CommunityVideoViewPagerFragment extends Fragment {
    /**
     * Public because VideoManager finds pages in it by tag.
     */
    public MultipleViewPager vvp_video;
    /**
     * Read by VideoManager.play; while it is true, play never stops at the network prompt.
     */
    public boolean isContinuePlayWidthNet;//是否继续使用网络播放
    VerticalViewPagerAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.community_video_view_pager_fragment, container, false);
        vvp_video = view.findViewById(R.id.vvp_video);
        adapter = new VerticalViewPagerAdapter(this);
        adapter.setPresenter(new CommunityVideoFragmentPresenter());
        // Every page change plays the page that is now showing; the first play is posted from
        // setData.
        vvp_video.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                play(position);
            }
        });
        // A non-empty list in the intent wins and starts at video_pos; otherwise the fetched list
        // starts at 0 through onVideoList.
        NewsBean bean = requireActivity().getIntent().getParcelableExtra("news_bean");
        if (bean != null && Utils.isNotEmpty(bean.video_news_list)) {
            setData(bean.video_news_list, bean.video_pos);
        } else {
            CreateTaskFactory.createTask(this, NewsApplication.getApi().getCommunityVideoList(new CommunityVideoListRequest()), 0);
        }
        return view;
    }

    @MvpNetResult
    public void onVideoList(CommunityVideoListResponse response) {
        setData(response.list, 0);
    }

    private void setData(List<CommunityVideoBean> data, int position) {
        // A copy is handed over, so removals in onPullBlack never touch the intent's or the
        // response's list.
        adapter.setData(new ArrayList<>(data));
        vvp_video.setAdapter(adapter);
        // Jumps without animation; ViewPager clamps a position past the end to the last page.
        vvp_video.setCurrentItem(position, false);
        //页面加入后再播放
        vvp_video.post(() -> play(vvp_video.getCurrentItem()));
    }

    /**
     * 播放当前页，预加载其后的几条
     */
    private void play(int position) {
        VideoManager.getInstance().play(adapter, position, false);
        // Caches at most PRELOAD_COUNT items after this one and never goes past the end; with 10
        // items and a count of 3, position 8 caches only item 9, since min(10, 12) is 10.
        for (int i = position + 1; i < Math.min(adapter.getCount(), position + 1 + VerticalViewPagerAdapter.PRELOAD_COUNT); i++)
            adapter.cacheVideo(adapter.data.get(i));
    }

    /**
     * 不感兴趣：告诉服务器，成功后不再显示此作者的视频
     */
    public void pull_black(CommunityVideoBean bean) {
        // The bean goes with the task as its tag and comes back in both callbacks; code 1 sends
        // the results to the two methods below.
        CreateTaskFactory.createTask(this, bean, NewsApplication.getApi().pullBlackUser(new PullBlackRequest(bean.account_id)), 1);
    }

    @MvpNetResult(netRequestCode = 1)
    public void onPullBlack(BaseResponse response, CommunityVideoBean bean) {
        List<CommunityVideoBean> data = adapter.getData();
        // Walks backwards so a removal never shifts an item not yet checked; a null account_id
        // removes nothing.
        for (int i = data.size() - 1; i >= 0; i--) {
            if (bean.account_id != null && bean.account_id.equals(data.get(i).account_id)) data.remove(i);
        }
        adapter.notifyDataSetChanged();
        // Plays again after the pager has rebuilt, since the current position may now show another
        // video.
        vvp_video.post(() -> play(vvp_video.getCurrentItem()));
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 1)
    public void onPullBlackFail(String msg, int code, CommunityVideoBean bean) {
        ToastUtils.show(getContext(), msg);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only pauses; the player stays in its page so it can resume.
        VideoManager.getInstance().pause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pages go away with this view, so the player is removed along with them.
        VideoManager.getInstance().release();
    }
}
