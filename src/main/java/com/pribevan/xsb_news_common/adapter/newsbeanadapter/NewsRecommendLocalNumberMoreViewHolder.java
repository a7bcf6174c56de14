/*
 * Renders a card of recommended local accounts as a horizontal list. Tapping a row opens that
 * account's detail page, tapping the card title opens the channel's account list, and tapping a
 * row's attention icon follows or unfollows the account. One click listener, built in the
 * constructor, serves the title and every row and tells them apart by view id and by the tag each
 * view carries. A follow tap from a logged-out user opens login instead of sending a request.
 * Otherwise the bean is tagged on the icon and a request with code 3 is sent; the adapter's
 * methods annotated with request code 3 handle the result, flipping the bean's state and redrawing
 * the icon from that tag.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.mvp.BaseFragment;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.ToastUtils;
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

import java.util.List;

/**
 * description 本地号更多推荐
 */
public class NewsRecommendLocalNumberMoreViewHolder extends NewsNoPicViewHolder {

    /**
     * Character limit for account names, read from an integer resource; a longer name is passed to
     * RoundTextView together with this limit.
     */
    int textLength;
    /**
     * Request code used when a logged-out user's follow tap opens the login screen.
     */
    public static final int LOGIN_REQUEST_CODE = 1981;
    RecyclerView recyclerView;
    LocalNumberMoreAdapter adapter;
    View.OnClickListener itemClickListener;

    NewsRecommendLocalNumberMoreViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
        textLength = itemView.getResources().getInteger(R.integer.NewsHorizontalViewPagerViewHolder_textLength);
        recyclerView = itemView.findViewById(R.id.rcv_recommend);
        itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title view is recognised by its id and carries the channel key under the
                // channel tag id; row views instead carry their bean under the detail tag, which
                // setViewData sets.
                if (v.getId() == R.id.news_list_title) {
                    String localNumberChannelActivityKey = (String) v.getTag(R.id.channel);
                    Bundle b = new Bundle();
                    b.putString("NewsLocalNumberChannelActivityKey", localNumberChannelActivityKey);
                    JumpUtils.activityJump(v.getContext(), R.string.NewsLocalNumberListActivity, b);
                } else if (v.getTag(R.id.NewsLocalNumberDetailActivity_ID) instanceof NewsLocalNumberBean) {
                    NewsLocalNumberBean localNumberBean = (NewsLocalNumberBean) v.getTag(R.id.NewsLocalNumberDetailActivity_ID);
                    openDetail(localNumberBean, v.getContext());
                }
            }
        };
        // The inherited header view uses the same listener as the rows, so a header tap takes the
        // title branch.
        inflatedTitleView.setOnClickListener(itemClickListener);
        // Makes the title fake-bold at 18sp, and is skipped when the layout has no title view.
        if (titleView != null) {
            TextPaint paint = titleView.getPaint();
            paint.setFakeBoldText(true);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        }
    }




    /**
     * 跳转本地号详情
     */
    public static void openDetail(NewsLocalNumberBean localNumberBean, Context context) {
        // An account with an empty local_url is ignored, because that URL is the route passed to
        // the jump; otherwise the whole bean goes into the bundle under
        // NewsLocalNumberDetailActivityKey.
        if (TextUtils.isEmpty(localNumberBean.local_url)) {
            return;
        }
        Bundle b = new Bundle();
        b.putParcelable("NewsLocalNumberDetailActivityKey", localNumberBean);
        JumpUtils.activityJump(context, localNumberBean.local_url, b);
    }


    @Override
    public void bindData(int position, NewsBean item) {
        super.bindData(position, item);
        // A new adapter is built on every bind over this item's localNumberChildren, so no row
        // state carries over from the item bound before. It also receives the RecyclerView so that
        // setViewData can reset its padding.
        adapter = new LocalNumberMoreAdapter(R.layout.news_item_news_recommend_localnumber_item_more, item.localNumberChildren);
        adapter.setRecyclerView2(recyclerView);
        recyclerView.setAdapter(adapter);
    }


    /**
     * 本地号列表适配器
     */
    public class LocalNumberMoreAdapter extends BaseRecyclerAdapter<NewsLocalNumberBean, BaseRecycleViewHolder> {
        View recyclerView;

        public LocalNumberMoreAdapter(int layoutResId, List<NewsLocalNumberBean> data) {
            super(data, layoutResId);
        }

        public void setRecyclerView2(View recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        protected void setViewData(BaseRecycleViewHolder viewHolder, final NewsLocalNumberBean item, int position) {
            // The shared listener opens the detail page because of the bean tag set on the next
            // line.
            viewHolder.itemView.setOnClickListener(itemClickListener);
            viewHolder.itemView.setTag(R.id.NewsLocalNumberDetailActivity_ID, item);
            ImageView civ_header = (ImageView) viewHolder.getView(R.id.img_logo);
            GlideAppUtils.disPlay(civ_header.getContext(), item.url, civ_header, R.mipmap.news_item_news_localnumber_img_default);
            RoundTextView tv_name = (RoundTextView) viewHolder.getView(R.id.rtv_name);
            // A name longer than textLength goes through the two-argument setText with the limit;
            // a shorter one is set as it is.
            int title_length = lengthOrZero(item.name);
            if (title_length > textLength) {
                tv_name.setText(item.name, textLength);
            } else {
                tv_name.setText(item.name);
            }
            ImageView img_attention = (ImageView) viewHolder.getView(R.id.img_attention);
            updateAttentionIcon(img_attention, item.attention);
            //点击关注
            img_attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On a logged-out tap, the icon view is stored on the application under
                    // news_view_img_attention. Login is then opened from the enclosing fragment if
                    // one is found, or else from the view's context, with LOGIN_REQUEST_CODE in
                    // both cases. No request is sent.
                    if (!XSBCoreApplication.getInstance().isLogin()) {
                        Fragment fragment = BaseFragment.findAttachFragmentByView(v);
                        if (fragment != null) {
                            XSBCoreApplication.getInstance().setTag(R.id.news_view_img_attention, v);
                            JumpUtils.activityJump(fragment, R.string.loginregister_login_path, LOGIN_REQUEST_CODE);
                        } else {
                            JumpUtils.activityJump(v.getContext(), R.string.loginregister_login_path, LOGIN_REQUEST_CODE);
                        }
                        return;
                    }
                    // The bean is attached to the icon before the request because the success
                    // handler reads it back from this view to flip its state.
                    v.setTag(R.id.tag_item_position, item);
                    //发起核心业务请求
                    AttentionLocalNumberRequest request = new AttentionLocalNumberRequest(item.id,!item.attention);
                    // Requests the opposite of the current state; for example, attention false
                    // sends true. Code 3 ties the result to onAttentionSuccess and
                    // onAttentionFail, which receive this icon as v.
                    CreateTaskFactory.createTask(LocalNumberMoreAdapter.this, v,
                            CreateTaskFactory.createService(NewsCommonApi.class).attentionLocalNumber(request), 3);
                }
            });

            // Up to four accounts share the width evenly: with screenWidth 1080 and 3 items, each
            // is 360 wide. This code runs only for a bound row, so the size is at least 1 here.
            if (getData().size() <= 4) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewHolder.itemView.getLayoutParams();
                int itemWidth2 = (int) (screenWidth / getData().size());
                layoutParams.rightMargin = 0;
                layoutParams.width = itemWidth2;
                viewHolder.itemView.setLayoutParams(layoutParams);
                //让recyclerView 左右没有间距
                recyclerView.setPadding(0, recyclerView.getPaddingTop(), 0, recyclerView.getPaddingBottom());
            } else {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewHolder.itemView.getLayoutParams();
                // With more than four accounts, each is screenWidth / 4.5 wide. For example, 1080
                // / 4.5 = 240, so four full items and half of a fifth are visible and the row
                // scrolls.
                int itemWidth2 = (int) ((screenWidth - 0 * 2) / 4.5f);
                int itemSpacing = 0;
                int i = getItemCount() - 1;
                layoutParams.rightMargin = i == position ? 0 : itemSpacing;
                layoutParams.width = itemWidth2;
                viewHolder.itemView.setLayoutParams(layoutParams);
                //让recyclerView 左右没有间距
                recyclerView.setPadding(0, recyclerView.getPaddingTop(), 0, recyclerView.getPaddingBottom());
            }
        }


        /**
         * 关注失败
         */
        @MvpNetResult(netRequestCode = 3, isSuccess = false)
        public void onAttentionFail(String errorInfo, int errorcode, View v) {
            // Shows the server's error text and leaves the icon and the bean as they were before
            // the tap.
            showAttentionFailToast(errorInfo, errorcode, v);
            Object oldTag = XSBCoreApplication.getInstance().getTag(R.id.news_view_img_attention);
        }


        /**
         * 关注/取关成功
         */
        @MvpNetResult(netRequestCode = 3)
        public void onAttentionSuccess(BaseResponse response, View v) {
            // Flips the bean's state and its icon, using the bean that was tagged on v before the
            // request.
            handleAttentionSuccess(response, v);
            Object oldTag = XSBCoreApplication.getInstance().getTag(R.id.news_view_img_attention);
        }


    }


    /**
     * 关注/取关 失败处理
     */
    public static void showAttentionFailToast(String errorInfo, int errorcode, View v) {
        //关注接口失败还是弹出原因提示
        ToastUtils.show(v.getContext(), errorInfo);
    }

    /**
     * 处理关注信息成功
     */
    public static void handleAttentionSuccess(BaseResponse response, View v) {
        // The new state comes from toggling the bean, not from the response, which matches the
        // toggled value the request asked for. Unfollowing also turns push off. v is cast to
        // ImageView, so it must be the attention icon the request was created with.
        if (v.getTag(R.id.tag_item_position) instanceof NewsLocalNumberBean) {
            NewsLocalNumberBean tag = (NewsLocalNumberBean) v.getTag(R.id.tag_item_position);
            tag.attention = !tag.attention;
            //如果是取关顺便取消推送
            if (!tag.attention) tag.push = false;
            updateAttentionIcon((ImageView) v, tag.attention);
        }


    }


    /**
     * 根据关注状态设置图标
     */
    public static void updateAttentionIcon(ImageView imageView, boolean attention) {
        // true selects the no_attention background and icon pair, and false selects the
        // add_attention pair; this runs both at bind time and after a successful toggle.
        imageView.setBackgroundResource(attention ? R.drawable.news_place_add_no_attention_bg : R.drawable.news_place_add_attention_bg);
        imageView.setImageResource(attention ? R.mipmap.place_icon_no_attention : R.mipmap.place_icon_add_attention);
    }
}
