/*
 * Binds a NewsBean into a list row that shows a title, an optional voice button and a meta bar of
 * like, read and comment counts, time and local-number name. The constructor looks up the child
 * views, picks the top or bottom title ViewStub for the view type and inflates it, then sets the
 * title line limit through getTitleMaxLines. bindData hands off to bindMetaInfo. That method runs
 * bindTitleAndVoice and then bindCountViews, sets the comment, time and local-number views, and
 * finally decides whether the meta container shows, based on which of those views ended up
 * visible. The voice button works with the shared AudioPlayer singleton: each bind registers a
 * player callback and keeps it in fields so the next bind can unregister it.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import cn.torvavel.news.listen.AbsPlayerCallbacks;
import cn.torvavel.news.listen.AudioPlayer;
import cn.torvavel.news.listen.AudioPlayerCompat;
import cn.torvavel.news.listen.IPlayer;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;
import com.pribevan.xsb_news_common.widget.AlignCornerTextView;

/**
 * 新闻列表-无图新闻item的viewHolder，同时处理视频、直播等带标题的布局
 */
public class NewsNoPicViewHolder extends NewsBeanViewHolder {
    //标题
    protected AlignCornerTextView titleView;
    //是否在标题前面展示tag字样
    boolean isListTagBeforeTitle;
    //通用语音播放view
    ImageView voiceView;
    //点赞次数
    public TextView zanNumView;
    //评论数
    TextView commentNumView;
    //时间
    TextView timeView;
    //地方号
    TextView localNumberView;
    //业务条（点赞数、浏览数、评论数、时间等）的容器
    protected ViewGroup zanContainer;
    //业务条浏览数
    public TextView readNumView;

    /**
     * Chosen in the constructor from the view type; it is null when the layout has neither stub
     * id, and then nothing is inflated.
     */
    ViewStub titleStub;    //标题包裹类
    /**
     * Root returned by inflating titleStub; it is hidden together with the stub and the title when
     * the bean has no list title.
     */
    View inflatedTitleView;                    //标题根布局
    public TextView smallTitleView;                    //副标题
    public TextView remarkView;                        //备注信息

    //是否显示直播按钮
    protected boolean isShowLiveButton;

    //当前绑定的播放器回调及其窗口状态监听
    private IPlayer.PlayerCallbacks boundPlayerCallbacks;
    /**
     * These two fields are set together in bindTitleAndVoice and cleared together at the start of
     * the next bind, so a recycled holder does not keep a listener for a previous bean on the
     * shared AudioPlayer.
     */
    private View.OnAttachStateChangeListener boundAttachListener;

    /**
     * resources comes from NewsBeanViewHolder. showLocalNumber is still at its default false here.
     */
    NewsNoPicViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
        // Read once per holder. In bindTitleAndVoice it decides whether the list tag goes before
        // the title for every type allowed by hasListTag, or only for noPicLayout.
        isListTagBeforeTitle = itemView.getResources().getBoolean(R.bool.news_isListTagBeforeTitle);
        //初始化各布局的控件
        //通用语音按钮
        voiceView = itemView.findViewById(R.id.civ_playVoice);
        //点赞次数
        zanNumView = itemView.findViewById(R.id.rtv_zanNum);
        //评论数
        commentNumView = itemView.findViewById(R.id.rtv_commentNum);
        //时间
        timeView = itemView.findViewById(R.id.rtv_time);
        //地方号
        localNumberView = itemView.findViewById(R.id.rtv_difanghao);
        //业务条（点赞数、浏览数、评论数、时间等）的容器
        zanContainer = itemView.findViewById(R.id.ll_zan);
        //浏览数
        readNumView = itemView.findViewById(R.id.rtv_readNum);
        //是否显示直播按钮
        isShowLiveButton = resources.getBoolean(R.bool.isShowLiveButton);

        //标题包裹类
        if (viewType == NewsBeanListAdapter.singleTopicLayout) {
            // Each title-bearing style has its own configuration key, so the title position can
            // differ per style. For keys that isTitleTop maps to a runtime tag, that tag overrides
            // the boolean resource.
            titleStub = itemView.findViewById(isTitleTop(R.bool.news_isTopicNewsTitleTop) ? R.id.vs_topTitle : R.id.vs_bottomTitle);
        } else if (viewType == NewsBeanListAdapter.singleActivityLayout) {
            titleStub = itemView.findViewById(isTitleTop(R.bool.news_isActivityNewsTitleTop) ? R.id.vs_topTitle : R.id.vs_bottomTitle);
        } else if (viewType == NewsBeanListAdapter.singleVideoLayout) {
            titleStub = itemView.findViewById(isTitleTop(R.bool.news_isVideoNewsTitleTop) ? R.id.vs_topTitle : R.id.vs_bottomTitle);
        } else if (viewType == NewsBeanListAdapter.singleLiveLayout) {
            titleStub = itemView.findViewById(isTitleTop(R.bool.news_isLiveNewsTitleTop) ? R.id.vs_topTitle : R.id.vs_bottomTitle);
        } else if (viewType == NewsBeanListAdapter.singleVideoAlbumLayout) {
            titleStub = itemView.findViewById(isTitleTop(R.bool.news_isVideoAlbumNewsTitleTop) ? R.id.vs_topTitle : R.id.vs_bottomTitle);
        } else if (viewType == NewsBeanListAdapter.singlePicLayout || viewType == NewsBeanListAdapter.singlePicLeftPicLayout) {
            // Single-picture layouts always use the top stub, with no configuration lookup.
            titleStub = itemView.findViewById(R.id.vs_topTitle);
        } else if (viewType == NewsBeanListAdapter.threePicLayout || viewType == NewsBeanListAdapter.twoPicLayout) {
            titleStub = itemView.findViewById(isTitleTop(R.bool.news_isCommNewsTitleTop) ? R.id.vs_topTitle : R.id.vs_bottomTitle);
        } else if (viewType == NewsBeanListAdapter.horizontalLayout) {
            // The horizontal keys have no tag mapping in isTitleTop, so their position comes only
            // from the boolean resource.
            titleStub = itemView.findViewById(isTitleTop(R.bool.news_isHorizontalLayoutTitleTop) ? R.id.vs_topTitle : R.id.vs_bottomTitle);
        } else if (viewType == NewsBeanListAdapter.horizontalRecommendLoopLayout) {
            titleStub = itemView.findViewById(isTitleTop(R.bool.news_isHorizontalLayoutViewpagerTitleTop) ? R.id.vs_topTitle : R.id.vs_bottomTitle);
        } else if (viewType == NewsBeanListAdapter.singleBigPicLayout) {
            titleStub = itemView.findViewById(isTitleTop(R.bool.news_isSingleBigPicTitleTop) ? R.id.vs_topTitle : R.id.vs_bottomTitle);
        } else if (viewType == NewsBeanListAdapter.fourPicLayout) {
            titleStub = itemView.findViewById(isTitleTop(R.bool.news_isFourPicTitleTop) ? R.id.vs_topTitle : R.id.vs_bottomTitle);
        } else if (viewType == NewsBeanListAdapter.voiceAlbumBigSinglePicLayout) {
            // The chosen position is also passed to onTitleLayoutSet, which is empty here, so a
            // subclass can adjust the rest of its layout to match.
            boolean isTop = isTitleTop(R.bool.news_isVoiceAlbumNewsTitleTop);
            titleStub = itemView.findViewById(isTop ? R.id.vs_topTitle : R.id.vs_bottomTitle);
            onTitleLayoutSet(isTop);
        } else {
            // Any other view type, including noPicLayout, uses the top stub.
            titleStub = itemView.findViewById(R.id.vs_topTitle);
        }
        if (titleStub != null) {
            // A ViewStub can be inflated only once, so inflating it in the constructor gives each
            // holder exactly one title layout for its whole life; initTitleView runs afterwards to
            // look up tv_title.
            inflatedTitleView = titleStub.inflate();
            titleStub.setVisibility(View.VISIBLE);
        }
        //标题文本
        initTitleView(itemView, viewType);
        //副标题
        smallTitleView = itemView.findViewById(R.id.rtv_smallTitle);
        //备注信息
        remarkView = itemView.findViewById(R.id.rtv_remark);
    }

    //字符串为null时返回0，否则返回其长度
    public static int lengthOrZero(String bean) {
        // Example: null gives 0 and "abc" gives 3.
        int length = 0;
        if (null != bean) {
            length = bean.length();
        }
        return length;
    }

    //判断传进来的id是否为播放器中正在播放的音频
    public static boolean isAudioPlayingId(String newsId) {
        // True only while the player is playing and the item at the current index has an id equal
        // to newsId. TextUtils.equals also counts two null ids as equal. The singleton is queried
        // on every call, so the result reflects the player at that moment.
        return AudioPlayer.getInstance().isPlaying() && AudioPlayer.getInstance().getPlayItem(AudioPlayer.getInstance().getCurrentIndex()) != null && TextUtils.equals(AudioPlayer.getInstance().getPlayItem(AudioPlayer.getInstance().getCurrentIndex()).getId(), newsId);
    }

    /**
     * 判断某个view是否可见
     */
    private boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    //评论浏览点赞数
    public NewsNoPicViewHolder bindCountViews(NewsBean item) {
        // All three count views follow the same cases. The view is hidden for an isDiFangHao item
        // unless showLocalNumber is set, shown with the preformatted general count text when that
        // text is non-empty, and hidden otherwise. A view missing from the layout is skipped.
        if (zanNumView != null) {
            if (!showLocalNumber && NewsCommonUtils.isDiFangHao(item)) {
                NewsCommonUtils.setVisibility(zanNumView, View.GONE);
            } else if (!TextUtils.isEmpty(item.like_count_general)) {
                NewsCommonUtils.setVisibility(zanNumView, View.VISIBLE).setText(item.like_count_general);
            } else {
                NewsCommonUtils.setVisibility(zanNumView, View.GONE);
            }
        }

        if (readNumView != null) {
            if (!showLocalNumber && NewsCommonUtils.isDiFangHao(item)) {
                NewsCommonUtils.setVisibility(readNumView, View.GONE);
            } else if (!TextUtils.isEmpty(item.read_count_general)) {
                NewsCommonUtils.setVisibility(readNumView, View.VISIBLE).setText(item.read_count_general);
            } else {
                NewsCommonUtils.setVisibility(readNumView, View.GONE);
            }
        }

        if (commentNumView != null) {
            if (!showLocalNumber && NewsCommonUtils.isDiFangHao(item)) {
                NewsCommonUtils.setVisibility(commentNumView, View.GONE);
            } else if (!TextUtils.isEmpty(item.comment_count_general)) {
                NewsCommonUtils.setVisibility(commentNumView, View.VISIBLE).setText(item.comment_count_general);
            } else {
                NewsCommonUtils.setVisibility(commentNumView, View.GONE);
            }
        }
        // Returns this so the call can be chained, as bindMetaInfo does after bindTitleAndVoice.
        return this;
    }

    //标题与语音
    public NewsNoPicViewHolder bindTitleAndVoice(final NewsBean bean) {
        // A layout without tv_title returns here, so it also skips the voice button and the
        // subtitle and remark binding.
        if (titleView == null) {
            return this;
        }
        //语音
        final String newsId = bean.id;
        if (voiceView != null) {
            // Unregister the callback and attach listener from the previous bind before creating
            // new ones. Otherwise a recycled holder would keep old callbacks on the shared player
            // that repaint this button for the old item.
            if (boundPlayerCallbacks != null) {
                AudioPlayer.getInstance().removePlayerCallbacks(boundPlayerCallbacks);
                voiceView.removeOnAttachStateChangeListener(boundAttachListener);
                boundPlayerCallbacks = null;
                boundAttachListener = null;
            }
            if (!TextUtils.isEmpty(bean.audio_url)) {
                NewsCommonUtils.setVisibility(voiceView, View.VISIBLE);
                // The initial icon reflects the player's current state: red only when this news id
                // is the one playing.
                if (isAudioPlayingId(newsId)) {
                    voiceView.setImageResource(R.drawable.article_list_voice_play_red);
                } else {
                    voiceView.setImageResource(R.drawable.article_list_voice_play_grey);
                }
                //音频播放回调
                IPlayer.PlayerCallbacks playerCallbacks = new AbsPlayerCallbacks() {
                    @Override
                    public void onPlayStateChanged(boolean playWhenReady) {
                        // The player calls this for all playback, not just this item. The icon
                        // turns red only when playback starts for this holder's newsId, so
                        // switching to another item turns this button grey.
                        if (playWhenReady && isAudioPlayingId(newsId)) {
                            voiceView.setImageResource(R.drawable.article_list_voice_play_red);
                        } else {
                            voiceView.setImageResource(R.drawable.article_list_voice_play_grey);
                        }
                    }

                    //停止后恢复为灰色图标
                    @Override
                    public void onStopped() {
                        voiceView.setImageResource(R.drawable.article_list_voice_play_grey);
                    }
                };
                AudioPlayer.getInstance().addPlayerCallbacks(playerCallbacks);
                boundPlayerCallbacks = playerCallbacks;
                //当语音播放按钮从窗口中移除时,移除播放器回调
                boundAttachListener = new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        // Detaching from the window unregisters the callback, so an off-screen row
                        // stops getting player updates. The fields keep referring to it until the
                        // next bind clears them.
                        AudioPlayer.getInstance().removePlayerCallbacks(playerCallbacks);
                    }
                };
                voiceView.addOnAttachStateChangeListener(boundAttachListener);
                voiceView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Remove then add, so the callback is registered again after a detach
                        // without being added twice.
                        AudioPlayer.getInstance().removePlayerCallbacks(playerCallbacks);
                        AudioPlayer.getInstance().addPlayerCallbacks(playerCallbacks);
                        AudioPlayerCompat.playNews(bean, System.currentTimeMillis());
                    }
                });
            } else {
                NewsCommonUtils.setVisibility(voiceView, View.GONE);
            }
        }
        String titleStr = bean.list_title;    //标题
        // An empty title hides the inflated title root, the stub and the text view, and leaves the
        // rest of the row in place.
        if (TextUtils.isEmpty(titleStr)) {
            NewsCommonUtils.setVisibility(inflatedTitleView, View.GONE);
            NewsCommonUtils.setVisibility(titleStub, View.GONE);
            NewsCommonUtils.setVisibility(titleView, View.GONE);
        } else {
            NewsCommonUtils.setVisibility(inflatedTitleView, View.VISIBLE);
            NewsCommonUtils.setVisibility(titleStub, View.VISIBLE);
            //文章类型tag
            if (isListTagBeforeTitle) {
                //文章前面显示tag字样
                NewsCommonUtils.setVisibility(titleView, View.VISIBLE).setText(bean.list_title, hasListTag() ? bean.list_tag : null);
            } else {
                // When the tag is not configured to go before the title, only noPicLayout passes
                // list_tag. Every other type passes null and shows the title alone.
                NewsCommonUtils.setVisibility(titleView, View.VISIBLE).setText(bean.list_title, getItemViewType() == NewsBeanListAdapter.noPicLayout ? bean.list_tag : null);
            }
            //设置标题颜色
            titleView.setTextColor(bean.mark_read == 1 ?
                    titleView.getContext().getResources().getColor(R.color.news_listTitleTextColor_hasRead) :
                    titleView.getContext().getResources().getColor(R.color.news_listTitleTextColor));
        }
        // list_type 111 adds a subtitle and remark row. The title gets 1 line when a subtitle
        // exists and 2 when it doesn't; for example, an empty subtitle gives maxLines 2 and hides
        // smallTitleView.
        if (bean.list_type == 111) {
            boolean subtitleEmpty = TextUtils.isEmpty(bean.subtitle);
            titleView.setMaxLines(subtitleEmpty ? 2 : 1);
            if (smallTitleView != null) {
                //副标题
                if (subtitleEmpty) {
                    NewsCommonUtils.setVisibility(smallTitleView, View.GONE);
                } else {
                    NewsCommonUtils.setVisibility(smallTitleView, View.VISIBLE).setText(bean.subtitle);
                }
            }
            boolean removeEmpty = TextUtils.isEmpty(bean.remark);
            if (remarkView != null) {
                //备注信息
                if (removeEmpty) {
                    NewsCommonUtils.setVisibility(remarkView, View.GONE);
                } else {
                    NewsCommonUtils.setVisibility(remarkView, View.VISIBLE).setText(bean.remark);
                }
            }
        } else {
            // Other list types restore the line limit for the view type. This matters because a
            // recycled holder may last have been bound to a type 111 bean with maxLines 1.
            titleView.setMaxLines(getTitleMaxLines(getItemViewType()));
            NewsCommonUtils.setVisibility(smallTitleView, View.GONE);
            NewsCommonUtils.setVisibility(remarkView, View.GONE);
        }
        return this;
    }

    @Override
    public void bindData(int type, NewsBean item) {
        // All binding for this holder goes through bindMetaInfo; the type argument is not used.
        bindMetaInfo(item);
    }

    /**
     * 标题位置是否置顶
     *
     * @param id 配置项
     */
    protected boolean isTitleTop(int id) {
        // Starts at -1, so when no runtime tag applies, the boolean resource for id decides. A tag
        // of 1 forces the top stub and 2 forces the bottom. Example: for news_isVideoNewsTitleTop
        // with an application tag of 2, the result is false whatever the resource says. The
        // common, four-picture, single big picture and voice album keys all share the
        // news_isCommNewsTitleTop tag.
        int titleTopTag = -1;
        if (id == R.bool.news_isCommNewsTitleTop || id == R.bool.news_isFourPicTitleTop || id == R.bool.news_isSingleBigPicTitleTop
                || id == R.bool.news_isVoiceAlbumNewsTitleTop) {
            titleTopTag = getTagFlag(R.id.news_isCommNewsTitleTop);
        }
        if (id == R.bool.news_isTopicNewsTitleTop) {
            titleTopTag = getTagFlag(R.id.news_isTopicNewsTitleTop);
        }
        if (id == R.bool.news_isActivityNewsTitleTop) {
            titleTopTag = getTagFlag(R.id.news_isActivityNewsTitleTop);
        }
        if (id == R.bool.news_isVideoNewsTitleTop) {
            titleTopTag = getTagFlag(R.id.news_isVideoNewsTitleTop);
        }
        if (id == R.bool.news_isLiveNewsTitleTop) {
            titleTopTag = getTagFlag(R.id.news_isLiveNewsTitleTop);
        }
        if (id == R.bool.news_isVideoAlbumNewsTitleTop) {
            titleTopTag = getTagFlag(R.id.news_isVideoAlbumNewsTitleTop);
        }
        if (titleTopTag == 1) {
            return true;
        } else if (titleTopTag == 2) {
            return false;
        } else {
            return resources.getBoolean(id);
        }
    }

    //初始化标题View，并按布局类型设置最大行数
    protected void initTitleView(View itemView, int viewType) {
        // Called from the constructor after stub inflation. The line limit set here is applied
        // again in bindTitleAndVoice for beans whose list_type is not 111.
        titleView = itemView.findViewById(R.id.tv_title);
        if (titleView != null) {
            titleView.setMaxLines(getTitleMaxLines(viewType));
        }
    }

    /**
     * 除专题、视频、视频集、单大图、语音专辑样式外，标题前显示tag
     */
    public boolean hasListTag() {
        // Checked against the holder's current view type. Every other type, including noPicLayout,
        // gets the tag when isListTagBeforeTitle is set.
        return getItemViewType() != NewsBeanListAdapter.singleTopicLayout && getItemViewType() != NewsBeanListAdapter.singleVideoLayout
                && getItemViewType() != NewsBeanListAdapter.singleVideoAlbumLayout && getItemViewType() != NewsBeanListAdapter.singleBigPicLayout
                && getItemViewType() != NewsBeanListAdapter.voiceAlbumBigSinglePicLayout;
    }

    /**
     * 读取动态配置的标题位置标识：1-置顶 2-不置顶，其他返回-1
     */
    public int getTagFlag(int key) {
        // Any value other than the Integers 1 or 2, including null or a non-Integer object, yields
        // -1.
        Object tagObj = XSBCoreApplication.getInstance().getTag(key, false);
        if (tagObj instanceof Integer) {
            if ((Integer) tagObj == 1) {
                return 1;
            } else if ((Integer) tagObj == 2) {
                return 2;
            }
        }
        return -1;
    }

    //绑定标题、语音、评论数、点赞数、浏览数、时间
    public void bindMetaInfo(final NewsBean item) {
        // Order matters. bindCountViews sets the count views first, the lines below then set the
        // comment, time and local-number views, and the container visibility is decided last from
        // the final state of all of them.
        bindTitleAndVoice(item).bindCountViews(item);
        // The comment view is set again here: shown with comment_count_general when that is
        // non-empty, hidden when it is empty, and always hidden for an isDiFangHao item unless
        // showLocalNumber is set.
        if ((showLocalNumber || !NewsCommonUtils.isDiFangHao(item)) && commentNumView != null) {
            boolean isVisible = !TextUtils.isEmpty(item.comment_count_general);
            NewsCommonUtils.setVisibility(commentNumView, isVisible ? View.VISIBLE : View.GONE).setText(item.comment_count_general);
        } else {
            NewsCommonUtils.setVisibility(commentNumView, View.GONE);
        }

        // The time is shown instead of the local-number name. The exception is an isDiFangHao item
        // with showLocalNumber off and an existing localNumberView: then place_number_name
        // replaces the time. A missing localNumberView also falls back to the time branch.
        if (showLocalNumber || !NewsCommonUtils.isDiFangHao(item) || localNumberView == null) {
            NewsCommonUtils.setVisibility(localNumberView, View.GONE);
            // A published_at of zero hides the time. Otherwise the text is always set, and the
            // news_list_show_time resource then decides whether the view stays visible.
            if (item.published_at != 0) {
                if (timeView != null) {
                    boolean isShowNewsTime = timeView.getResources().getBoolean(R.bool.news_list_show_time);
                    NewsCommonUtils.setVisibility(timeView, View.VISIBLE).setText(NewsCommonUtils.displayTimeByMS(item.published_at));
                    NewsCommonUtils.setVisibility(timeView, isShowNewsTime ? View.VISIBLE : View.GONE);
                } else {
                    NewsCommonUtils.setVisibility(timeView, View.GONE);
                }
            } else {
                NewsCommonUtils.setVisibility(timeView, View.GONE);
            }
        } else {
            NewsCommonUtils.setVisibility(timeView, View.GONE);
            NewsCommonUtils.setVisibility(localNumberView, View.VISIBLE).setText(item.place_number_name);
        }
        // The meta container shows only if shouldShowMeta allows it and at least one child view
        // ended up visible, so a row with no counts, time or name collapses the whole bar.
        // isVisible treats a null view as hidden.
        boolean shouldShowMeta = shouldShowMeta(item) && (isVisible(localNumberView) || isVisible(readNumView) ||
                isVisible(commentNumView) || isVisible(zanNumView) || isVisible(timeView));
        NewsCommonUtils.setVisibility(zanContainer, shouldShowMeta ? View.VISIBLE : View.GONE);
    }

    /**
     * Empty hook, called from the constructor for voice album layouts with the chosen title
     * position. Because it runs inside the superclass constructor, a subclass override runs before
     * the subclass's own fields are assigned.
     */
    public void onTitleLayoutSet(boolean isTop) {

    }

    /**
     * 判断是否显示元数据信息
     */
    public boolean shouldShowMeta(NewsBean bean) {
        // Always true here. An override returning false hides the meta container no matter what
        // its children show.
        return true;
    }

    /**
     * Defaults to false, and then isDiFangHao items hide their counts and time.
     */
    boolean showLocalNumber;//地方号新闻也显示业务条与时间
    boolean ignoreDiFangHao;//不按地方号新闻处理业务条
    View attentionView;//关注按钮

    /**
     * 标题最多行数
     */
    int getTitleMaxLines(int viewType) {
        // Delegates to the inherited getSpanCount for the given view type.
        return getSpanCount(viewType);
    }
}
