/*
 * Binds one recommended local-number row: an avatar, name, subscriber count and follow button
 * above a nested RecyclerView of that account's news. At bind time the NewsLocalNumberBean from
 * item.place_number is stored in view tags, and the click handlers read it back from those tags.
 * Following first checks login. It then starts a network task with request code 3, whose result
 * comes back to the @MvpNetResult methods. Those methods flip the bean's attention flag and adjust
 * its count.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.listener.OnItemClickListener;
import com.pribevan.mvp.BaseFragment;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news_common.NewsCommonApi;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsLocalNumberBean;
import com.pribevan.xsb_news_common.request.AttentionLocalNumberRequest;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

/**
 * 推荐地方号
 */
public class NewsRecommendLocalNumberItemViewHolder extends NewsBeanViewHolder {
    View dividerView;
    RecyclerView newsRecyclerView;
    TextView subscribeCountView;
    ImageView localNumberImageView;
    TextView localNumberNameView;
    /**
     * Nested adapter, created once per holder and given new data on each bind.
     */
    NewsBeanListAdapter newsAdapter;
    TextView attentionView;
    View localNumberContainer;
    int dividerTopMargin;

    public NewsRecommendLocalNumberItemViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
        dividerView = itemView.findViewById(R.id.view_line);
        newsRecyclerView = itemView.findViewById(R.id.rlv_news);
        subscribeCountView = itemView.findViewById(R.id.rtv_dingYue);
        localNumberImageView = itemView.findViewById(R.id.img_localNumberImg);
        localNumberNameView = itemView.findViewById(R.id.rtv_localNumberName);
        // onBindViewHolder is overridden so every nested news bean uses its own channel id. It
        // expects super.onBindViewHolder to have put the bean under the xsb_view_tag_item key.
        newsAdapter = new NewsBeanListAdapter(itemView.getContext()) {
            @Override
            public void onBindViewHolder(NewsBeanViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                //设置每个新闻使用本channelId
                Object tag = holder.itemView.getTag(R.id.xsb_view_tag_item);
                if (tag instanceof NewsBean) {
                    ((NewsBean) tag).isUseSelfChannelId = true;
                }
            }
        };
        newsRecyclerView.setAdapter(newsAdapter);
        localNumberContainer = itemView.findViewById(R.id.ll_localNumber);
        localNumberContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳详情
                if (v.getTag() instanceof NewsLocalNumberBean) {
                    NewsRecommendLocalNumberMoreViewHolder.openDetail((NewsLocalNumberBean) v.getTag(), v.getContext());
                }
            }
        });
        attentionView = itemView.findViewById(R.id.rtv_attention);
        attentionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关注、取消关注
                if (v.getTag(R.id.tag_item_position) instanceof NewsLocalNumberBean) {
                    NewsLocalNumberBean bean = (NewsLocalNumberBean) v.getTag(R.id.tag_item_position);
                    if (!XSBCoreApplication.getInstance().isLogin()) {
                        // A logged-out user is sent to the login page with request code 1981. When
                        // the button sits in a fragment, the view is saved as an application tag
                        // and the fragment starts the login, so the result comes back to that
                        // fragment.
                        Fragment fragment = BaseFragment.findAttachFragmentByView(v);
                        if (fragment != null) {
                            XSBCoreApplication.getInstance().setTag(R.id.news_view_img_attention, v);
                            JumpUtils.activityJump(fragment, R.string.loginregister_login_path, 1981);
                        } else {
                            JumpUtils.activityJump(v.getContext(), R.string.loginregister_login_path, 1981);
                        }
                    } else {
                        //关注接口
                        v.setTag(R.id.tag_item_position, bean);
                        // Requests the opposite of the current attention state. The bean itself is
                        // flipped only in the success callback. v is passed to the task so the
                        // callbacks get the same button back.
                        AttentionLocalNumberRequest request = new AttentionLocalNumberRequest(bean.id, !bean.attention);
                        CreateTaskFactory.createTask(NewsRecommendLocalNumberItemViewHolder.this, v,
                                CreateTaskFactory.createService(NewsCommonApi.class).attentionLocalNumber(request), 3);
                    }
                }
            }
        });

        // Cached so bindData can restore the divider spacing on each bind without another resource
        // lookup.
        dividerTopMargin = itemView.getResources().getDimensionPixelSize(R.dimen.news_item_bottomLineTop);
    }

    @Override
    public void bindData(int type, NewsBean item) {
        // place_number must be non-null, since its fields are read directly below.
        attentionView.setTag(R.id.tag_item_position, item.place_number);
        localNumberContainer.setTag(item.place_number);
        GlideAppUtils.disCirclePlay(item.place_number.url, localNumberImageView, R.mipmap.news_item_news_localnumber_img_default);
        localNumberNameView.setText(item.place_number.name);
        attentionView.setText(item.place_number.attention ? "已关注" : "+关注");
        newsAdapter.setData(item.column_news_list);

        updateSubscribeCount(item.place_number);
        // The top margin is reset to 0 first because holders are recycled. It gets the cached
        // spacing only when the news list is null or empty.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) dividerView.getLayoutParams();
        params.topMargin = 0;
        if (item.column_news_list == null || item.column_news_list.size() == 0) {
            params.topMargin = dividerTopMargin;
        }
    }

    /**
     * 订阅失败
     */
    @MvpNetResult(isSuccess = false, netRequestCode = 3)
    public void onAttentionFail(String msgCode, int errorCode, View v) {
        // Showing the error is left to NewsRecommendLocalNumberMoreViewHolder. The bean is not
        // changed, so the button keeps its old text.
        NewsRecommendLocalNumberMoreViewHolder.showAttentionFailToast(msgCode, errorCode, v);
        XSBCoreApplication.getInstance().getTag(R.id.news_view_img_attention);
    }

    /**
     * 订阅成功
     */
    @MvpNetResult(netRequestCode = 3)
    public void onAttentionSuccess(BaseResponse response, View v) {
        // v is the same view passed to createTask, so the bean is read back from its tag.
        if (v.getTag(R.id.tag_item_position) instanceof NewsLocalNumberBean) {
            NewsLocalNumberBean bean = (NewsLocalNumberBean) v.getTag(R.id.tag_item_position);
            bean.attention = !bean.attention;
            if (!bean.attention) {
                // Unfollowing also clears push, so a bean that is no longer followed never keeps
                // push set.
                bean.push = false;
            }
            ((RoundTextView) v).setText(bean.attention ? "已关注" : "+关注");
            try {
                // An empty count is treated as 0 before adjusting. Example: "12" becomes "13"
                // after following and "11" after unfollowing. A non-numeric count throws and
                // leaves the count view unchanged, while the attention flag and button text are
                // already updated.
                if (TextUtils.isEmpty(bean.attention_count)) {
                    bean.attention_count = "0";
                }
                int count = Integer.parseInt(bean.attention_count);
                if (bean.attention) {
                    count += 1;
                } else {
                    count -= 1;
                }
                bean.attention_count = String.valueOf(count);
                updateSubscribeCount(bean);
            } catch (Exception ignored) {
            }
        }
        XSBCoreApplication.getInstance().getTag(R.id.news_view_img_attention);
    }

    public void updateSubscribeCount(NewsLocalNumberBean item) {
        // The count line shows only when display_attention is 1 and the count is non-empty and not
        // "0". The text is set even while the line is hidden.
        NewsCommonUtils.setVisibility(subscribeCountView, item.display_attention == 1 && !TextUtils.isEmpty(item.attention_count) && !TextUtils.equals(item.attention_count, "0") ? View.VISIBLE : View.GONE);
        subscribeCountView.setText(String.format("订阅数：%s", item.attention_count));
    }

    public NewsRecommendLocalNumberItemViewHolder setItemClickListener(OnItemClickListener itemClickListener) {
        // Clicks on the nested news items go to this listener; returns this for chaining.
        newsAdapter.setOnItemClickListener(itemClickListener);
        return this;
    }
}
