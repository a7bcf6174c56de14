/*
 * Shows a fixed list of local accounts taken from the launching Intent, under a channel name that
 * also comes from the Intent. Tapping a row opens that account's detail. Tapping the attention
 * icon either sends a user who is not logged in to login, or posts an attention request under
 * request code 3. The two @MvpNetResult handlers for code 3 get the result along with the icon
 * view that was passed to createTask, and pass both to NewsRecommendLocalNumberMoreViewHolder.
 */
package com.pribevan.xsb_news.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.listener.OnItemClickListener;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.adapter.NewsLocalNumberListAdapter;
import com.pribevan.xsb_news_common.NewsCommonApi;
import com.pribevan.xsb_news_common.adapter.newsbeanadapter.NewsRecommendLocalNumberMoreViewHolder;
import com.pribevan.xsb_news_common.bean.NewsLocalNumberBean;
import com.pribevan.xsb_news_common.request.AttentionLocalNumberRequest;

/**
 * 本地号列表：标题为频道名，列出点开时带来的本地号；点击打开本地号详情，关注图标关注/取关（未登录先登录）
 */
public class NewsLocalNumberListActivity extends BaseActivity<IBasePresenter> {

    @Override
    public void initView(IBasePresenter presenter) {
        // The title comes only from the Intent; if that extra is missing, getStringExtra gives
        // null.
        titleView.setTitle(getIntent().getStringExtra("NewsLocalNumberChannelActivityKey"));
        RecyclerView list = findViewById(R.id.rv_localNumber);
        list.setLayoutManager(new LinearLayoutManager(this));
        NewsLocalNumberListAdapter adapter = new NewsLocalNumberListAdapter(R.layout.news_item_news_localnumber_list);
        list.setAdapter(adapter);
        // The rows come only from this parcelable list extra; no request loads them.
        adapter.setData(getIntent().getParcelableArrayListExtra("NewsLocalNumberDetailActivityKey"));
        adapter.setOnItemClickListener(new OnItemClickListener<NewsLocalNumberBean>() {
            @Override
            public void onItemClick(View view, NewsLocalNumberBean localNumber, int position) {
                NewsRecommendLocalNumberMoreViewHolder.openDetail(localNumber, view.getContext());
            }
        });
        adapter.setAttentionClickListener(new NewsLocalNumberListAdapter.OnAttentionClickListener() {
            @Override
            public void onAttentionClick(View view, NewsLocalNumberBean localNumber) {
                // A user who is not logged in is sent to login and no request is made, so the icon
                // stays as it was.
                if (!XSBCoreApplication.getInstance().isLogin()) {
                    JumpUtils.activityJump(view.getContext(), R.string.loginregister_login_path);
                    return;
                }
                // 图标带上本地号，成功后按它切换关注状态与图标
                view.setTag(R.id.tag_item_position, localNumber);
                // The request asks for the opposite of the current state: attention true sends
                // false, so an account already followed is unfollowed. Code 3 routes the result to
                // the two handlers below.
                CreateTaskFactory.createTask(NewsLocalNumberListActivity.this, view,
                        CreateTaskFactory.createService(NewsCommonApi.class).attentionLocalNumber(new AttentionLocalNumberRequest(localNumber.id, !localNumber.attention)), 3);
            }
        });
    }

    /**
     * The view here is the tapped icon, so the handler can read the tagged account from it.
     */
    @MvpNetResult(netRequestCode = 3)
    public void onAttentionSuccess(BaseResponse response, View view) {
        NewsRecommendLocalNumberMoreViewHolder.handleAttentionSuccess(response, view);
    }

    /**
     * isSuccess = false picks this method for failed code 3 requests.
     */
    @MvpNetResult(netRequestCode = 3, isSuccess = false)
    public void onAttentionFail(String msg, int code, View view) {
        NewsRecommendLocalNumberMoreViewHolder.showAttentionFailToast(msg, code, view);
    }
}
