/*
 * Shows an audio album page. It reads the article id, audio id and source channel from the
 * launching intent and requests the article detail through CreateTaskFactory. On success it fills
 * the header texts, cover image and bottom bar, and builds a ViewPager with a programme tab, an
 * optional comment tab and an optional recommend tab. Once an article has loaded, the nested pager
 * view ll_content gets touches first and reports its vertical offset; that offset and the
 * ScrollView position decide when the floating title fades in. Collect, like, share and comment
 * actions go through NewsDetailPresenter, and login redirects return through onActivityResult to
 * repeat the first action.
 */
package com.pribevan.xsb_news.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pribevan.application.NewsApplication;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.ClickTracker;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.mvp.utils.UMengToolsInit;
import com.pribevan.utils.DensityUtil;
import com.pribevan.utils.ShareUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.Utils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.MyViewPager;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.view.tablayout.ViewPagerTabLayout;
import com.pribevan.widget.NewsVoiceAlbumPagerView;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news.adapter.NewsVoiceAlbumIllustrationAdapter;
import com.pribevan.xsb_news.adapter.NewsVoiceAlbumPagerAdapter;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.pribevan.xsb_news.fragment.NewsVoiceAlbumCommentFragment;
import com.pribevan.xsb_news.fragment.NewsVoiceAlbumProgrammeFragment;
import com.pribevan.xsb_news.fragment.NewsVoiceAlbumRecommendFragment;
import com.pribevan.xsb_news.presenter.NewsDetailPresenter;
import com.pribevan.xsb_news.request.GetNewsDetailRequest;
import com.pribevan.xsb_news.response.NewsDetailResponse;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.zjrb.core.common.glide.GlideApp;

import java.util.ArrayList;
import java.util.List;

/**
 * des:新语音专辑
 */
public class NewsVoiceAlbumActivity extends BaseActivity implements NewsVoiceAlbumPagerView.OnTranslationYChangeListener {
    /**
     * 缩放的图片
     */
    @BindView(R2.id.cl_scrollContent)
    View cl_scrollContent;         //新闻详情容器
    @BindView(R2.id.head_illustration)
    MyViewPager head_illustration;          //新闻详情，图片
    @BindView(R2.id.fl_illustration)
    View fl_illustration;                   //图片专辑外层包裹父容器
    @BindView(R2.id.ll_content)
    public NewsVoiceAlbumPagerView ll_content;                  //配圈弹窗嵌套excomponent
    @BindView(R2.id.sl_scroll)
    ScrollView sl_scroll;           //新闻详情ScrollView容器
    /**
     * 标题
     */
    @BindView(R2.id.vtl_vTab)
    ViewPagerTabLayout vtl_vTab;                    //导航分类栏
    @BindView(R2.id.ll_title)
    View ll_title;                  //标题容器父类
    @BindView(R2.id.rtv_title)
    TextView rtv_title;            //悬浮标题
    @BindView(R2.id.img_share)
    View img_share;            //分享按钮1

    /**
     * 文章详情
     */
    @BindView(R2.id.rtv_name)
    RoundTextView rtv_name;             //栏目名称
    @BindView(R2.id.rtv_playNum)
    RoundTextView rtv_playNum;          //播放量
    @BindView(R2.id.rtv_introduction)
    RoundTextView rtv_introduction;     //专辑简介
    @BindView(R2.id.rtv_collection)
    RoundTextView rtv_collection;       //收藏
    /**
     * 评论及点赞收藏等
     */
    @BindView(R2.id.civ_img)
    ImageView civ_img;
    @BindView(R2.id.itl_comment)
    ImgTextLayout itl_comment;              //评论
    @BindView(R2.id.itl_bottom_zan)
    ImgTextLayout itl_bottom_zan;           //点赞
    @BindView(R2.id.itl_collection)
    ImgTextLayout itl_collection;           //收藏
    @BindView(R2.id.rtv_bottom_comment)
    RoundTextView rtv_bottom_comment;               //发表评论文本框
    @BindView(R2.id.lv_loading)
    LoadingView lv_loading;                 //加载页

    /**
     * Null until getNewsVoiceAlbumSuccess stores a loaded article; dispatchTouchEvent uses that
     * null state to skip the nested-pager handling.
     */
    NewsDetailBean article;
    /**
     * Built on a successful load; the share branch of onClick rewrites its link on every share
     * tap.
     */
    UMengToolsInit.ShareBean shareBean;
    //滚动间隔，单位像素(px)
    int scrollBy;
    String articleId;                               //新闻id
    String audioid;                                 //获取到音频id
    NewsVoiceAlbumIllustrationAdapter topImgAdapter;
    GetNewsDetailRequest mRequest;
    //viewpager fragment 数据项
    @BindView(R2.id.vp_content)
    ViewPager vp_content;                    //新闻详情下的tab
    NewsVoiceAlbumPagerAdapter pagerAdapter;

    /**
     * Kept so the share branch can read currentPlayingId; null until the first successful load.
     */
    NewsVoiceAlbumProgrammeFragment programmeFragment;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Until an article has loaded, touches skip ll_content and take the normal dispatch.
        if (article == null)
            return super.dispatchTouchEvent(ev);
        //配圈嵌套模块需特殊处理
        if (ll_content.onTouch(ev)) {
            // When ll_content consumes the event, the activity's default dispatch and its child
            // views never receive it.
            return true;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * 新闻详情初始化
     *
     * @param presenter
     */

    @Override
    public void initView(IBasePresenter presenter) {
        // audioid may be absent; it is passed on to the programme fragment only when non-empty.
        audioid = JumpUtils.getString("audioid", getIntent());
        articleId = JumpUtils.getString("id", getIntent());
        // Built once here and reused by every loadDetail call, including retries from the loading
        // view.
        mRequest = new GetNewsDetailRequest(articleId, JumpUtils.getString("from_channel", getIntent()));
        ll_content.setOnTranslationYChangeListener(this);
        //计算滚动间隔值
        scrollBy = cl_scrollContent.getPaddingTop() - DensityUtil.dip2px(NewsVoiceAlbumActivity.this, 30);
        // Keeps the left, top and right padding and replaces only the bottom padding with
        // ll_content's show height.
        cl_scrollContent.setPadding(cl_scrollContent.getPaddingLeft(), cl_scrollContent.getPaddingTop(), cl_scrollContent.getPaddingRight(), ll_content.getShowHeight());
        sl_scroll.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // The title fades only while the page is scrolled down and ll_content's top margin
                // is at least its content_translationY; past scrollBy it goes fully opaque,
                // otherwise transparent.
                if (sl_scroll.getScrollY() > 0 && ll_content.getMarginTop() >= ll_content.content_translationY)
                    rtv_title.animate().alpha(sl_scroll.getScrollY() > scrollBy ? 1 : 0).start();
            }
        });
        // The error view's retry restarts the same request through loadDetail.
        lv_loading.setListener(new LoadingView.ReloadListener() {
            @Override
            public boolean reLoad(View view) {
                loadDetail();
                return true;
            }
        });
        loadDetail();
    }

    public void loadDetail() {
        // getNewsVoiceAlbumSuccess stops this loading state, and getNewsVoiceAlbumFail turns it
        // into an error view.
        lv_loading.startLoading();
        //调用新闻详情接口
        CreateTaskFactory.createTask(this, NewsApplication.getApi().getNewsDetail(mRequest), 0);
    }

    @OnClick({R2.id.rtv_collection, R2.id.img_back, R2.id.img_share, R2.id.itl_collection, R2.id.itl_bottom_zan, R2.id.rtv_bottom_comment})
    public void onClick(View v) {
        // Rapid repeat taps are dropped before any branch runs.
        if (ClickTracker.isDoubleClick())
            return;
        int id = v.getId();
        if (id == R.id.rtv_collection || id == R.id.itl_collection)//收藏
        {
            onCollectionClick();
        } else if (id == R.id.itl_bottom_zan)//点赞
        {
            // The like request goes out on every tap, but the local flag, count and icon change
            // only when not yet liked, so repeated taps add one to the count at most once.
            NewsDetailPresenter.newsZan(article, this, article.id, article.liked);
            if (!article.liked) {
                article.liked = true;
                article.like_count += 1;
                NewsDetailPresenter.setZanNum(itl_bottom_zan, true, article.like_count);
            }
        } else if (id == R.id.img_back)//返回
        {
            this.finish();
        } else if (id == R.id.img_share)//分享按钮1
        {
            // Resets the link each tap to share_url, falling back to url when share_url is empty.
            if (shareBean != null && article != null)
                shareBean.link = TextUtils.isEmpty(article.share_url) ? article.url : article.share_url;
            if (programmeFragment != null && !TextUtils.isEmpty(programmeFragment.currentPlayingId) && shareBean != null && !TextUtils.isEmpty(shareBean.link)) {
                // shareBean.link is reset to the article's link above, so each share tap carries
                // only the current track's audioid parameter.
                shareBean.link = Uri.parse(shareBean.link).buildUpon().appendQueryParameter("audioid", programmeFragment.currentPlayingId).build().toString();
            }
            ShareUtils.share(NewsVoiceAlbumActivity.this, shareBean, article);
        } else if (id == R.id.itl_comment)//评论
        {
            // Index 1 is the comment tab only when comment_level is non-zero; otherwise it is the
            // recommend tab or nothing.
            vp_content.setCurrentItem(1);
        } else if (id == R.id.rtv_bottom_comment) {
            // The code matches onActivityResult, which repeats this click after a successful
            // login.
            if (Utils.checkLogin(NewsVoiceAlbumActivity.this, NewsDetailActivity.TO_LOGIN_REPLY_REQUEST)) {
                NewsDetailPresenter.jump(null, this, article, id);
            }
        }
    }

    /**
     * 收藏点击
     */
    public void onCollectionClick() {
        // Needs a loaded article; 1001 is the request code onActivityResult watches to retry
        // collecting after login.
        if (article != null) {
            if (Utils.checkLogin(NewsVoiceAlbumActivity.this, 1001)) {
                NewsDetailPresenter.newsCollection(NewsVoiceAlbumActivity.this, article.id, article.followed);
            }
        }
    }

    @MvpNetResult(isSuccess = false)
    public void getNewsVoiceAlbumFail(String msg, int code) {
        // Shows the error on the loading view, whose retry calls loadDetail again.
        Utils.showLoadingError(lv_loading, msg, code);
    }

    /**
     * 获取新闻详情
     *
     * @param response
     */
    @SuppressLint("SetTextI18n")
    @MvpNetResult
    public void getNewsVoiceAlbumSuccess(NewsDetailResponse response) {
        // Loading stops even when the response or article is null, and the page then stays
        // unfilled.
        lv_loading.stopLoading();
        if (response != null) {
            // This local shadows the field until it is stored on the next lines.
            NewsDetailBean article = response.article;
            if (article != null) {
                this.article = article;
                rtv_name.setText(article.doc_title);//名称
                // The play count is hidden when empty; otherwise e.g. "1.2万" shows as "1.2万 播放".
                if (TextUtils.isEmpty(article.play_count_general))
                    Utils.setVisibility(rtv_playNum, View.GONE);
                else
                    Utils.setVisibility(rtv_playNum, View.VISIBLE).setText(article.play_count_general + " 播放");
                if (!TextUtils.isEmpty(article.conabstract)) {
                    rtv_introduction.setText("专辑简介：\n" + article.conabstract);
                }
                setCollectionText();//文章是否收藏状态
                NewsDetailPresenter.initBottomLayout(itl_comment, itl_bottom_zan, itl_collection, rtv_bottom_comment, article);
                //图片处理
                Utils.setVisibility(itl_comment, View.INVISIBLE);
                // Both listener callbacks return false, so Glide still applies the loaded image or
                // the failure handling itself after the listener runs.
                GlideApp.with(NewsVoiceAlbumActivity.this).load(article.icon_url).y(R.mipmap.news_item_news_localnumber_img_default).n1(new RequestListener<Drawable>() {
                    //图片加载监听回调
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                        //图片加载完成后根据图片动态根据图片颜色设置标题背景
                        Utils.getPaletteColor(resource, new Utils.PaletteAsyncListener() {
                            @Override
                            public void onColorGenerated(int color) {
                                sl_scroll.setBackgroundColor(color);
                                ll_title.setBackgroundColor(color);
                            }
                        });
                        return false;
                    }
                }).into(civ_img);
                Utils.setVisibility(img_share, article.support_share ? View.VISIBLE : View.GONE);
                // recommendList stays null when both related lists are empty. Otherwise subjects
                // are added before news, and the recommend tab is created only if the list ends up
                // non-empty.
                ArrayList<NewsBean> recommendList = Utils.isEmpty(response.article.related_news) && Utils.isEmpty(response.article.related_subjects) ? null : new ArrayList<NewsBean>();
                NewsDetailActivity.addRecommend(recommendList, response.article.related_subjects, true);
                NewsDetailActivity.addRecommend(recommendList, response.article.related_news, false);
                // The first list picture becomes the share image, or null when there are none.
                String image = Utils.getSize(article.list_pics) != 0 ? article.list_pics.get(0) : null;
                shareBean = new UMengToolsInit.ShareBean(article.doc_title, TextUtils.isEmpty(article.share_url) ? article.url : article.share_url, image, article.subtitle);
                // Tab order: programme always first, comments second only when comment_level is
                // non-zero, recommend last when present.
                List<Fragment> fragmentList = new ArrayList<>(3);
                //节目列表
                programmeFragment = new NewsVoiceAlbumProgrammeFragment();
                Bundle bundle = new Bundle();
                if (!TextUtils.isEmpty(audioid))
                    bundle.putString("audioid", audioid);
                bundle.putInt("allNumberKey", response.article.related_count);
                bundle.putString("id", response.article.id);
                List<String> list_pics = response.article.list_pics;
                // The cover key gets an empty string rather than null when there are no pictures.
                bundle.putString("coverImgKey", list_pics != null && list_pics.size() != 0 ? response.article.list_pics.get(0) : "");
                programmeFragment.setArguments(bundle);
                fragmentList.add(programmeFragment);
                //评论
                if (article.comment_level != 0) {
                    Fragment commentFragment = new NewsVoiceAlbumCommentFragment();
                    Bundle bundleA = new Bundle();
                    bundleA.putString("id", response.article.id);
                    commentFragment.setArguments(bundleA);
                    fragmentList.add(commentFragment);
                }
                if (!Utils.isEmpty(recommendList)) {
                    //推荐
                    Fragment recommendFragment = new NewsVoiceAlbumRecommendFragment();
                    Bundle bundle2 = new Bundle();
                    bundle2.putParcelableArrayList("RECOMMEND_KEY", recommendList);
                    recommendFragment.setArguments(bundle2);
                    fragmentList.add(recommendFragment);
                }
                pagerAdapter = new NewsVoiceAlbumPagerAdapter(getSupportFragmentManager(), fragmentList);
                // The limit equals the tab count, so all one to three fragments stay alive when
                // switching tabs.
                vp_content.setOffscreenPageLimit(fragmentList.size());
                vp_content.setAdapter(pagerAdapter);
                vtl_vTab.setupWithViewPager(vp_content);
                // Tab clicks are ignored while ll_content reports isInterceptTouchEvent.
                vtl_vTab.setOnTabClickInterceptListener(new ViewPagerTabLayout.OnTabClickInterceptListener() {
                    @Override
                    public boolean interceptTabClick() {
                        return ll_content.isInterceptTouchEvent;
                    }
                });
                Utils.setVisibility(fl_illustration, View.GONE);
                //重设置view控件高度
                //设置菜单栏顶端距离
                ll_content.setTab_top(ll_title.getMeasuredHeight());
                //没有专辑简介，navation tab和上端距离缩短
                if (TextUtils.isEmpty(article.conabstract))
                    ll_content.setChangeViewHeight((int) getResources().getDimension(R.dimen.news_voice_album_tab_marginTop_noConabstract));
                rtv_title.setText(response.article != null ? response.article.doc_title : "");//浮动标题
                // Starts transparent; the scroll listener and onTranslationYChange fade it in
                // later.
                rtv_title.setAlpha(0);
            }
        }
    }

    @MvpNetResult(netRequestCode = 2)
    public void onCollectionSuccess(BaseResponse response) {
        // Flips followed only after the server reports success, then toasts from the new value;
        // e.g. false becomes true and "收藏成功" is shown.
        ToastUtils.showToast(NewsVoiceAlbumActivity.this, !(article.followed = !article.followed) ? "取消收藏成功" : "收藏成功");
        setCollectionText();
    }

    @MvpNetResult(isSuccess = false, netRequestCode = 2)
    public void onCollectionFail(String msg, int code) {
        // On failure followed is left unchanged, so the labels keep their old state.
        ToastUtils.showErrorToast(NewsVoiceAlbumActivity.this, msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Repeats the action only on RESULT_OK and only if the user is now logged in; 1001 matches
        // onCollectionClick and TO_LOGIN_REPLY_REQUEST matches the comment box click.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {
                if (XSBCoreApplication.getInstance().isLogin())
                    onCollectionClick();
            } else if (requestCode == NewsDetailActivity.TO_LOGIN_REPLY_REQUEST) {
                if (XSBCoreApplication.getInstance().isLogin())
                    onClick(findViewById(R.id.rtv_bottom_comment));
            }
        }
    }

    @Override
    public void setStatusBarTextColor() {
        // Uses titleView's status bar view when titleView is set, otherwise view_status_bar from
        // the layout, and passes false as the light status bar flag.
        StatusBarUtils.setStatusBar(NewsVoiceAlbumActivity.this, titleView == null ? findViewById(R.id.view_status_bar) : titleView.getView_statusBar());
        StatusBarUtils.setAndroidNativeLightStatusBar(NewsVoiceAlbumActivity.this, false);
    }

    /**
     * 设置收藏文本
     */
    public void setCollectionText() {
        // Shared by the load and collection-success paths, so the header button and the bottom
        // item always reflect article.followed together.
        rtv_collection.setText(article.followed ? "已收藏" : "+ 收藏");
        rtv_collection.setRoundBg(article.followed ? getResources().getColor(R.color.c_40000000) : getResources().getColor(R.color.color_normal_theme));
        NewsDetailPresenter.setBottomCollectionText(itl_collection, article.followed);
    }

    /**
     * 悬浮导航栏设置滚动文本透明度
     *
     * @param translationY float
     */
    @Override
    public void onTranslationYChange(float translationY) {
        // ll_content's offset controls the title only while the page is scrolled less than
        // scrollBy; e.g. with tab_top 150, translationY 120 shows the title and 200 hides it.
        if (sl_scroll.getScrollY() < scrollBy) {
            if (translationY <= ll_content.getTab_top()) {
                rtv_title.animate().alpha(1).start();
            } else {
                rtv_title.animate().alpha(0).start();
            }
        }
    }
}
