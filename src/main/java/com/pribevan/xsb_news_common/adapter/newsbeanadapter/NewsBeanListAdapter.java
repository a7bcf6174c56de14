/*
 * Adapts a mixed list of news items, optionally preceded by a block of comment rows, into a
 * RecyclerView. getLayoutTypeFor maps each news bean to a layout resource ID, which also serves as
 * the view type that getViewHolder turns into a matching holder. Comment rows sit at the front, so
 * news positions are shifted by getCommentItemCount. onBindViewHolder decorates each row
 * (background, side margins, divider heights) before handing its bean to the holder. The host must
 * forward its scroll callbacks to onScrollStateChanged and onScrolled, which share
 * playingVideoHolder and scrollState to auto-play the most visible video row and stop it once that
 * row scrolls away or the whole data set changes.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.utils.LogUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news_common.NewsListTypeConstant;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.VideoPlayerViewManager;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

import java.util.List;

public class NewsBeanListAdapter extends BaseRecyclerAdapter<NewsBean, NewsBeanViewHolder> {
    /**
     * Read from the same integer resource that getSinglePicType falls back to, captured once when
     * the adapter is built.
     */
    private final int singlePicTypeValue;
    /**
     * Builds the adapter without an initial list, relying on the base class's no-argument
     * constructor.
     */
    public NewsBeanListAdapter(Context context){
        singlePicTypeValue = context.getResources().getInteger(R.integer.news_listType_singlePicType);
    }

    public NewsBeanListAdapter(Context context, List<NewsBean> list) {
        // The second argument is passed to the base adapter unchanged.
        super(list, 0);
        singlePicTypeValue = context.getResources().getInteger(R.integer.news_listType_singlePicType);
    }

    /**
     * 不显示业务条（作者、时间等）的行类型
     */
    public static final int TYPE_HIDE_META = -1;
    /**
     * These layout resource IDs double as view types: getLayoutTypeFor returns them,
     * getItemViewType passes them on, and getViewHolder compares the viewType against them to pick
     * a holder class.
     */
    static final int noPicLayout = R.layout.news_item_news_list_no_pic;
    static final int singlePicLayout = R.layout.news_item_news_list_single_pic;
    static final int singlePicLeftPicLayout = R.layout.news_item_news_list_single_pic_left_pic;//两图左文右图
    static final int smallVideoPicLayout = R.layout.news_item_news_list_single_small_video_pic;
    static final int smallVideoPicLeftPicLayout = R.layout.news_item_news_list_single_small_video_pic_left_pic;//两图左文右图 视频类型时
    static final int threePicLayout = R.layout.news_item_news_list_three_pic;
    static final int horizontalLayout = R.layout.news_item_news_list_horizontal_layout;//横向布局
    static final int horizontalLayoutMoreItemLayout = R.layout.news_item_news_list_horizontal_layout_more_item;//横向布局
    static final int horizontalRecommendLoopLayout = R.layout.news_item_news_list_horizontal_recommend_loop;//横向布局holder
    static final int horizontalViewPagerMoreItemLayout = R.layout.news_item_news_list_horizontal_layout_viewpager_more_item;//横向布局
    static final int singleTopicLayout = R.layout.news_item_news_list_single_topic;//专题
    static final int singleActivityLayout = R.layout.news_item_news_list_single_activity;//活动
    public static final int singleLiveLayout = R.layout.news_item_news_list_single_live;//视频直播
    static final int singleVideoLayout = R.layout.news_item_news_list_single_video;//视频
    static final int singleVideoAlbumLayout = R.layout.news_item_news_list_single_videoalbum;//视频专辑

    static final int twoPicLayout = R.layout.news_item_news_list_two_pic;
    private static final int commentHeaderLayout = R.layout.news_layout_news_detail_comment_header;
    private static final int commentEmptyLayout = R.layout.news_layout_news_detail_comment_empty;
    private static final int commentLayout = R.layout.news_item_news_comment;
    public static final int recommendNewsVerticalMoreLayout = R.layout.news_item_news_recommend_news_vertical_more;//横向布局垂直更多adapter
    public static final int recommendLocalNumberMoreLayout = R.layout.news_item_news_recommend_localnumber_more;//横向布局
    public static final int localNumberMoreLayout = R.layout.news_item_news_localnumber_more;//moduletype 1210
    public static final int localNumberClassificationLayout = R.layout.news_item_news_localnumber_recommended_classification;//moduletype 1220,平台号推荐分类
    public static final int looperVerticalLayout = R.layout.news_item_news_looper_vertical_layout;//上下轮播，moduletype 112
    public static final int looperVerticalMarqueeLayout = R.layout.news_item_news_looper_vertical_marqee_layout;//上下轮播的跑马灯效果，moduletype 112
    public static final int videoListHorizontalLayout = R.layout.news_item_news_video_list_horizontal_layout;//横向视频列表，moduletype 220
    public static final int newsHeaderLayout = R.layout.news_header_newstab;//mouduleType 113 我的订阅和更多频道
    public static final int recommendLocalNumberLayout = R.layout.news_item_recommend_localnumber;//mouduleType 1222 平台号
    static final int singleBigPicLayout = R.layout.news_item_news_list_single_big_pic;//moduletype 4
    static final int fourPicLayout = R.layout.news_item_news_list_four_pic;//moduletype 6
    static final int fourItemLayout = R.layout.news_item_news_list_four_item;//组图样式二
    static final int voiceAlbumSmallSinglePicLayout = R.layout.news_item_news_list_voice_album_small_single_pic;//默认
    static final int voiceAlbumBigSinglePicLayout = R.layout.news_item_news_list_voice_album_big_single_pic;//大图模式
    static final int newsLabelLayout = R.layout.news_item_news_list_news_label;//标签样式
    static final int localNumberItemLayout = R.layout.news_item_news_list_local_number_item;//moduletype 5 但存在place_number的显示本地号

    /**
     * 获取新闻的布局类型
     *
     * @param bean
     * @return 布局类型
     */
    public static int getLayoutTypeFor(NewsBean bean) {
        // A null bean falls back to the plain text row instead of failing.
        if (bean == null)
            return noPicLayout;
        else if (bean.doc_type == 11) {//音频专辑
            // doc_type is tested before any list_type branch, so an audio album with list_type 4
            // gets the big-picture album layout rather than singleBigPicLayout; any other
            // list_type gets the small album layout.
            return bean.list_type == 4 ? voiceAlbumBigSinglePicLayout : voiceAlbumSmallSinglePicLayout;
        } else if (bean.list_type == NewsListTypeConstant.RECOMMEND_HEADER) {
            // This branch returns the constant itself rather than a layout ID, and getViewHolder
            // checks for the same constant.
            return NewsListTypeConstant.RECOMMEND_HEADER;
        } else if (bean.list_type == 110) {//横向布局
            if (bean.show_type == 1) { //固定展示4个小模块布局
                return fourItemLayout;
            } else {
                // Horizontal modules that are not the fixed four-item style choose between a
                // looping carousel and a paged layout by the cycle_carousel flag.
                return bean.cycle_carousel ? horizontalRecommendLoopLayout : horizontalViewPagerMoreItemLayout;
            }
        } else if (bean.list_type == 5) {
            // A non-null place_number wins over custom_style, so such a bean always gets the
            // single local-number row.
            if (bean.place_number != null)//本地号
                return localNumberItemLayout;
            if (bean.custom_style == 0) {
                return horizontalLayout;
            } else {
                return recommendNewsVerticalMoreLayout;
            }
        } else if (bean.list_type == 1210) {
            return localNumberMoreLayout;
        } else if (bean.list_type == 114) {
            return recommendLocalNumberMoreLayout;
        } else if (bean.list_type == 1220) {
            return localNumberClassificationLayout;
        } else if (bean.list_type == 112) {
            // Any non-zero banner_style selects the marquee variant.
            if (bean.banner_style == 0) return looperVerticalLayout;
            else return looperVerticalMarqueeLayout;
        } else if (bean.list_type == 220) {
            return videoListHorizontalLayout;
        } else if (bean.list_type == 113) {
            return newsHeaderLayout;
        } else if (bean.list_type == 1222) {
            return recommendLocalNumberLayout;
        } else if (bean.list_type == 115) {
            return newsLabelLayout;
        } else if (bean.list_type == 2) {//默认
            // The app-wide single-picture setting chooses the layout: value 2 gives the left-text
            // right-image variants; any other value gives the default ones.
            int singlePicType = getSinglePicType();
            if (bean.doc_type == 9) {
                return singlePicType == 2 ? smallVideoPicLeftPicLayout : smallVideoPicLayout;
            } else
                return singlePicType == 2 ? singlePicLeftPicLayout : singlePicLayout;
        } else if (bean.list_type == 3) {
            // Pads a one- or two-entry picture list up to three entries with empty strings. It
            // mutates the bean itself, so a later call sees three entries and adds nothing more;
            // an empty list or one with three or more entries is left unchanged.
            if (bean.list_pics.size() == 1) {
                bean.list_pics.add("");
                bean.list_pics.add("");
            } else if (bean.list_pics.size() == 2)
                bean.list_pics.add("");
            return threePicLayout;
        } else if (bean.list_type == 4) {//大图模式
            return singleBigPicLayout;
        } else if (bean.list_type == 6) {
            return fourPicLayout;
        } else if (bean.list_type == 104) {
            return singleTopicLayout;
        } else if (bean.list_type == 106) {
            return singleActivityLayout;
        } else if (bean.list_type == 107) {
            return singleLiveLayout;
        } else if (bean.list_type == 108) {
            return singleVideoLayout;
        } else if (bean.list_type == 111) {
            return singleVideoAlbumLayout;
        }
        // Any list_type not matched above, including unknown values, is shown as a plain text row.
        return noPicLayout;
    }

	public static int getSinglePicType() {
		// A value stored as an app tag overrides the resource default; anything that is not an
		// Integer, including no tag at all, falls back to the integer resource.
		Object value = XSBCoreApplication.getInstance().getTag(R.id.news_listType_singlePicType, false);
		return value instanceof Integer ? (Integer) value : XSBCoreApplication.getInstance().getResources().getInteger(R.integer.news_listType_singlePicType);
	}

    /**
     * Scans the visible rows, stops playback for barely visible non-autoplay video rows, and
     * returns the autoplay video row with the largest visible height above 300, or null if none
     * qualifies.
     */
    public NewsVideoSinglePicViewHolder findVisibleVideoHolder(LinearLayoutManager layoutManager, RecyclerView recyclerView) {
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        NewsVideoSinglePicViewHolder holder = null;
        // The loop count is the number of visible positions, and getChildAt indexes the attached
        // children in order starting at 0.
        for (int i = 0; i < lastVisible - firstVisible + 1; i++) {
            View childAt = layoutManager.getChildAt(i);
            // A missing child ends the scan with null, dropping any candidate already found.
            if (childAt == null) return null;
            RecyclerView.ViewHolder childViewHolder = recyclerView.getChildViewHolder(childAt);
            NewsVideoSinglePicViewHolder holderItem = null;
            if (childViewHolder instanceof NewsVideoSinglePicViewHolder) {
                holderItem = (NewsVideoSinglePicViewHolder) childViewHolder;
            } else if (childViewHolder instanceof NewsRecommendNewsVerticalViewHolder) {
                // A vertical recommendation module can contain a video row, so its inner
                // single-picture holder is checked as well.
                holderItem = ((NewsRecommendNewsVerticalViewHolder) childViewHolder).findSinglePicViewHolder();
            }
            // A non-autoplay video row with under 100 visible pixels stops the shared player and
            // clears the tracked holder.
            if (holderItem != null && !holderItem.isAutoPlayEnabled() && holderItem.getVisibleHeight(recyclerView) < 100) {
                LogUtils.log("-----------findVideoItem---------->");
                VideoPlayerViewManager.getInstance().stopPlay();
                playingVideoHolder = null;
            }
            if (holderItem != null && holderItem.isAutoPlayEnabled()) {
                int h = holderItem.getVisibleHeight(recyclerView);
                int h1 = holder != null ? holder.getVisibleHeight(recyclerView) : 0;
                // Keeps the tallest visible candidate. Example: autoplay rows 250, 400 and 350
                // pixels visible; 250 fails the 300 floor, 400 becomes the holder, and 350 loses
                // to 400, so the 400-pixel row is returned.
                if (h > h1 && h > 300)
                    holder = holderItem;
            }
        }
        return holder;
    }

    /**
     * Default row background used by onBindViewHolder for rows that are not first or last; a
     * subclass can override it to change it.
     */
    public int getItemBackground() {
	    return R.drawable.bg_list_item_white_border;
    }

    @Override
    public int getItemCount() {
        // Total rows are the news items plus the comment rows. Example: 10 news items and 3
        // enabled comments give 10 + 3 + 1 = 14.
        return super.getItemCount() + getCommentItemCount();
    }

    private int getCommentItemCount() {
        // One extra row holds the comment header; when comments are disabled, null or empty there
        // are no comment rows at all.
        return commentsEnabled && !NewsCommonUtils.isListEmpty(comments) ? comments.size() + 1/*xsb_view_comment_header*/ : 0;
    }

    @Override
    public int getItemViewType(int position) {
        int commentItemCount = getCommentItemCount();
        // Comment rows occupy the first positions: 0 is the header, and 1 up to the comment count
        // are the comments themselves.
        if (position < commentItemCount) {
            if (position == 0)
                return commentHeaderLayout;
            else
                return NewsCommonUtils.isListEmpty(comments) ? commentEmptyLayout : commentLayout;
        } else
            return getLayoutTypeFor(getNewsBean(position - commentItemCount));
    }

    /**
     * Copied into each holder at creation time only, so changing it later does not reach holders
     * that already exist.
     */
    public boolean imageLoadEnabled;
    /**
     * Also copied into holders at creation, and read again on each bind to choose rounded first
     * and last backgrounds.
     */
    boolean firstLastBackgroundEnabled;
    boolean sideMarginEnabled;
    /**
     * Registered lazily on the first drag so that a full data change can stop playback.
     */
    MyDataObserver dataObserver;
    /**
     * Holds the last vertical scroll delta from onScrolled; onScrollStateChanged also sets it to 1
     * as a marker.
     */
    int scrollState;

    @Override
    protected NewsBeanViewHolder getViewHolder(View view, int viewType) {
        NewsBeanViewHolder holder = null;
        if (viewType == commentLayout) {
            // Comment rows and both header variants share the same say-something listener, which
            // must be set before the holders are created.
            holder = new NewsCommentViewHolder(view, viewType).setSaySomethingClickListener(commentSaySomethingListener);
        } else if (viewType == commentHeaderLayout) {
            // The header starts with the comment count current at creation; onBindViewHolder
            // refreshes it on each bind.
            holder = new NewsCommentHeaderViewHolder(view, viewType, commentCount).setSaySomethingClickListener(commentSaySomethingListener);
        } else if (viewType == commentEmptyLayout) {
            // The empty state header gets -1 as its comment count instead of the real one.
            holder = new NewsCommentHeaderViewHolder(view, viewType, -1L).setSaySomethingClickListener(commentSaySomethingListener);
        } else if (viewType == horizontalLayout) {
            // Horizontal modules use the adapter's own itemClickListener when one is set and
            // otherwise fall back to the inherited onItemClickListener.
            holder = new NewsHorizontalLayoutViewHolder(view, viewType).setItemClickListener(itemClickListener == null ? onItemClickListener : itemClickListener);
            ((NewsHorizontalLayoutViewHolder) holder).marqueeView.setRecycledViewPool(recycledViewPool);
        } else if (viewType == horizontalLayoutMoreItemLayout) {
            holder = new NewsHorizontalLayoutMoreItemViewHolder(view, viewType).setItemClickListener(itemClickListener == null ? onItemClickListener : itemClickListener);
        } else if (viewType == horizontalRecommendLoopLayout) {
            holder = new NewsHorizontalLayoutRecommendViewHolder(view, viewType).setItemClickListener(itemClickListener == null ? onItemClickListener : itemClickListener);
        } else if (viewType == horizontalViewPagerMoreItemLayout) {
            holder = new NewsHorizontalViewPagerViewHolder(view, viewType).setItemClickListener(itemClickListener == null ? onItemClickListener : itemClickListener);
        } else if (viewType == noPicLayout) {
            holder = new NewsNoPicViewHolder(view, viewType);
        } else if (viewType == singlePicLayout) {
            holder = new NewsSinglePicViewHolder(view, viewType);
        } else if (viewType == singlePicLeftPicLayout) {
			holder = new NewsSinglePicViewHolder(view, viewType);
        } else if (viewType == smallVideoPicLayout) {
            holder = new NewsVideoSinglePicSmallViewHolder(view, viewType);
        } else if (viewType == smallVideoPicLeftPicLayout) {
            holder = new NewsVideoSinglePicSmallViewHolder(view, viewType);
        } else if (viewType == voiceAlbumSmallSinglePicLayout) {
            holder = new NewsVoiceAlbumSinglePicViewHolder(view, viewType);
        } else if (viewType == voiceAlbumBigSinglePicLayout) {
            holder = new NewsVoiceAlbumSinglePicViewHolder(view, viewType);
        } else if (viewType == localNumberMoreLayout) {
            holder = new NewsLocalNumberMoreViewHolder(view, viewType);
        } else if (viewType == recommendLocalNumberMoreLayout) {
            holder = new NewsRecommendLocalNumberMoreViewHolder(view, viewType);
        } else if (viewType == recommendNewsVerticalMoreLayout) {
            // This holder receives both listeners separately: the inherited one for its items and
            // the adapter's own one for its inner adapter.
            holder = new NewsRecommendNewsVerticalViewHolder(view, viewType).bindItemClickListener(onItemClickListener).setAdapterListener(itemClickListener);
        } else if (viewType == localNumberClassificationLayout) {
            holder = new NewsLocalNumberMoreClassificationsViewHolder(view, viewType).setOnTabItemClickListener(localNumberTabListener);
        } else if (viewType == singleLiveLayout) {
            holder = new NewsSinglePicViewHolder(view, viewType);
        } else if (viewType == singleVideoLayout) {
            holder = new NewsVideoSinglePicViewHolder(view, viewType);
        } else if (viewType == singleVideoAlbumLayout) {
            holder = new NewsSinglePicViewHolder(view, viewType);
        } else if (viewType == twoPicLayout) {
            holder = new NewsTwoPicViewHolder(view, viewType);
        } else if (viewType == threePicLayout) {
            holder = new NewsThreePicViewHolder(view, viewType);
        } else if (viewType == fourPicLayout) {
            holder = new NewsFourPicViewHolder(view, viewType);
        } else if (viewType == fourItemLayout) {
            holder = new NewsFourItemViewHolder(view, viewType).setItemClickListener(onItemClickListener);
        } else if (viewType == singleTopicLayout) {
            holder = new NewsSinglePicViewHolder(view, viewType);
        } else if (viewType == NewsListTypeConstant.RECOMMEND_HEADER) {
            holder = new NewsRecommendHeaderViewHolder(view, viewType);
        } else if (viewType == singleActivityLayout) {
            holder = new NewsActivitySinglePicViewHolder(view, viewType);
        } else if (viewType == looperVerticalLayout) {
            holder = new NewsLooperVerticalViewHolder(view, viewType);
        } else if (viewType == looperVerticalMarqueeLayout) {
            holder = new NewsLooperVerticalMarqueeViewHolder(view, viewType).setOnItemClickListener(onItemClickListener);
        } else if (viewType == videoListHorizontalLayout) {
            holder = new NewsVideoHorizontalLayoutViewHolder(view, viewType);
        } else if (viewType == newsHeaderLayout) {
            holder = new NewsBannerViewHolder(view, viewType);
        } else if (viewType == recommendLocalNumberLayout) {
            holder = new NewsRecommendLocalNumberViewHolder(view, viewType).setAttentionClickListener(attentionClickListener);
        } else if (viewType == singleBigPicLayout) {//大图
            holder = new NewsSingleBigPicViewHolder(view, viewType);
        } else if (viewType == newsLabelLayout) {//标签
            holder = new NewsLabelViewHolder(view, viewType).setItemClickListener(onItemClickListener);
        } else if (viewType == localNumberItemLayout) {
            holder = new NewsRecommendLocalNumberItemViewHolder(view, viewType).setItemClickListener(onItemClickListener);
        }
        if (holder != null) {
            // Shared setup for every created holder: a back reference to this adapter and the
            // current image-load and first/last background flags.
            holder.setAdapter(this);
            holder.setImageLoadEnabled(imageLoadEnabled);
            holder.setFirstLastBackgroundEnabled(firstLastBackgroundEnabled);
        }
        return holder;
    }

    /**
     * Comment state set through setComments and setCommentCount. Changing it does not notify the
     * RecyclerView, so the caller must trigger a refresh.
     */
    private NewsCommentHeaderViewHolder.OnSaySomethingClickListener commentSaySomethingListener;
    private boolean commentsEnabled;
    private List<NewsCommentBean> comments;
    private long commentCount;

    @Override
    protected void setViewData(NewsBeanViewHolder holder, NewsBean data, int position) {
        //数据绑定在onBindViewHolder中交由holder处理
    }

    private boolean firstItemBackground = false;
    private boolean lastItemBackground = false;

    /**
     * One pool per adapter instance, shared by the horizontal layout holders' inner lists.
     */
    RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();//横向布局可以复用子项view

    @Override
    public void onBindViewHolder(NewsBeanViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (holder == null)
            return;
        // The adapter position stored here counts the comment rows too, not just the news index.
        holder.itemView.setTag(R.id.xsb_view_tag_item_position, position);
        int viewType = holder.getItemViewType();
        // The header may be a recycled holder created with an older count, so the current
        // commentCount is pushed on every bind.
        if (viewType == commentHeaderLayout && holder instanceof NewsCommentHeaderViewHolder) {
            ((NewsCommentHeaderViewHolder) holder).setCommentCount(commentCount);
        }
        NewsBean newsBean = null;
        NewsCommentBean newsCommentBean = null;
        // Header and comment rows leave newsBean null, which skips all the row decoration below.
        if (commentsEnabled && position < getCommentItemCount()) {
            if (position == 0 || NewsCommonUtils.isListEmpty(comments))
                newsCommentBean = null;
            else
                newsCommentBean = comments.get(position - 1/*xsb_view_comment_header*/);
        } else {//评论item前置，新闻item后续，故需要减一下
            newsBean = getNewsBean(position - getCommentItemCount());
        }
        if (newsBean != null) {
            // Positions here are adapter positions, so when comment rows are shown, position 0 is
            // the comment header rather than a news row.
            if (firstItemBackground && position == 0) {
                holder.itemView.setBackgroundResource(holder.getItemViewType() == localNumberClassificationLayout ? R.drawable.news_bg_news_list_first_localnumber_recommend : R.drawable.news_bg_news_list_first);
            } else if (lastItemBackground && position == getItemCount() - 1) {
                holder.itemView.setBackgroundResource(R.drawable.news_bg_news_list_last);
            } else {
                holder.itemView.setBackgroundResource(getItemBackground());
            }

            // Only layout params that support margins get the side margin; other params are left
            // unchanged.
            if (sideMarginEnabled && holder.itemView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams itemParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
                itemParams.leftMargin = itemParams.rightMargin = (int) holder.itemView.getResources().getDimension(R.dimen.new_news_itemView_MarginLeft_Right);
                holder.itemView.setLayoutParams(itemParams);
            }

            // When enabled, this block runs after the first/last settings above and overrides the
            // background chosen there.
            if (firstLastBackgroundEnabled) {
                // A single news item gets rounded corners at both ends, except the local-number
                // classification module, which falls through to the first-row check.
                if (holder.getItemViewType() != localNumberClassificationLayout && getData().size() == 1) {
                    holder.itemView.setBackgroundResource(R.drawable.news_bg_news_list_first_last);
                } else if (position == 0) {
                    holder.itemView.setBackgroundResource(holder.getItemViewType() == localNumberClassificationLayout ? R.drawable.news_bg_news_list_first_localnumber_recommend : R.drawable.news_bg_news_list_first);
                } else if (position == getItemCount() - 1) {
                    holder.itemView.setBackgroundResource(R.drawable.news_bg_news_list_last);
                } else {
                    holder.itemView.setBackgroundResource(getItemBackground());
                }
            }

            View lineView = holder.itemView.findViewById(R.id.view_line);
            if (lineView != null) {
                if (position == getItemCount() - 1) {
                    // The last row gets a zero-height divider so no line shows under it;
                    // setLayoutParams below makes the new height take effect.
                    lineView.getLayoutParams().height = 0;
                } else {
                    lineView.getLayoutParams().height = (int) XSBCoreApplication.getInstance().getResources().getDimension(R.dimen.xsb_view_lineHeight);
                }
                lineView.setLayoutParams(lineView.getLayoutParams());
            }

            View topicLineView = holder.itemView.findViewById(R.id.viewTopicLine);
            if (topicLineView != null) {
                if (position == getItemCount() - 1) {
                    // Same rule for the topic divider, using its own height resource.
                    topicLineView.getLayoutParams().height = 0;
                } else {
                    topicLineView.getLayoutParams().height = (int) XSBCoreApplication.getInstance().getResources().getDimension(R.dimen.singleTopicLineHeight);
                }
                topicLineView.setLayoutParams(topicLineView.getLayoutParams());
            }
        }

        // Comment rows are bound with the comment bean; all other rows, including the comment
        // header, are bound with the news bean, which is null for the header.
        if (viewType == commentLayout) {
            holder.itemView.setTag(R.id.xsb_view_tag_item, newsCommentBean);
            holder.bindComment(position, newsCommentBean);
        } else {
            holder.itemView.setTag(R.id.xsb_view_tag_item, newsBean);
            holder.bindData(position, newsBean);
        }
    }

	public NewsBean getNewsBean(int position) {
		// Index is into the news data only; callers must first subtract the comment rows.
		return getData().get(position);
	}

    /*监听事件*/
    @Override
    public void onItemClick(View view) {
        super.onItemClick(view);
    }

    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                // An idle event while scrollState is 0, such as the first one or one after a
                // zero-delta scroll, only sets the marker to 1; the next idle event runs the
                // auto-play logic.
                if (scrollState == 0) {
                    scrollState = 1;
                } else {
                    if (playingVideoHolder != null) {
                        // Before another row may start, the buffering indicator of the previously
                        // playing row is hidden and its play button is restored unless its tag
                        // asks to keep it hidden.
                        NewsCommonUtils.setVisibility(playingVideoHolder.itemView.findViewById(R.id.exo_buffering), View.GONE);
                        View button = playingVideoHolder.itemView.findViewById(R.id.civ_playButton);
                        if (button != null)
                            NewsCommonUtils.setVisibility(button, button.getTag(R.id.news_list_show_playBtn) == null ? View.VISIBLE : View.GONE);
                    }
                    // If the player has gone idle, the tracked holder is dropped, so the same row
                    // can be chosen and started again below.
                    if (VideoPlayerViewManager.getInstance().isPlayerIdle()) {
                        playingVideoHolder = null;
                    }
                    // The cast requires the RecyclerView to use a LinearLayoutManager or a
                    // subclass of it.
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        NewsVideoSinglePicViewHolder visibleVideoHolder = findVisibleVideoHolder(layoutManager, recyclerView);
                        // Auto-play starts only for a newly chosen row; the row already playing is
                        // not restarted.
                        if (visibleVideoHolder != null && (playingVideoHolder == null || visibleVideoHolder != playingVideoHolder)) {
                            playingVideoHolder = visibleVideoHolder;
                            playingVideoHolder.autoPlayIfWifi();
                        }
                    }
                }
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                // The observer is registered at most once, on the adapter currently attached to
                // the RecyclerView.
                if (dataObserver == null && recyclerView.getAdapter() != null) {
                    dataObserver = new MyDataObserver();
                    recyclerView.getAdapter().registerAdapterDataObserver(dataObserver);
                }
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                break;
        }
    }

    /**
     * The video row currently treated as playing, shared by the scroll callbacks,
     * findVisibleVideoHolder and the data observer.
     */
    NewsVideoSinglePicViewHolder playingVideoHolder;

    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Records the vertical delta so that onScrollStateChanged can tell a real scroll from a
        // zero-delta one.
        scrollState = dy;
        // Playback stops once the playing row has under 100 visible pixels during actual
        // scrolling; a zero delta never stops it here.
        if (playingVideoHolder != null && playingVideoHolder.getVisibleHeight(recyclerView) < 100 && dy != 0) {
            VideoPlayerViewManager.getInstance().stopPlay();
            playingVideoHolder = null;
        }
    }

    /**
     * Only a full data change stops playback; the range callbacks below just delegate to the base
     * class.
     */
    class MyDataObserver extends RecyclerView.AdapterDataObserver {
        @Override
        public void onChanged() {
            super.onChanged();
            if (playingVideoHolder != null) {
                LogUtils.log("----------MyDataObserver--------->");
                VideoPlayerViewManager.getInstance().stopPlay();
                playingVideoHolder = null;
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
            super.onItemRangeChanged(positionStart, itemCount, payload);
        }
    }

    /*get/set*/
    public NewsBeanListAdapter setComments(List<NewsCommentBean> comments, boolean commentsEnabled) {
        // The list is stored as passed and used by reference for counts and binding.
        this.comments = comments;
        this.commentsEnabled = commentsEnabled;
        return this;
    }

    public void setCommentCount(long commentCount) {
        // Takes effect the next time the comment header is bound.
        this.commentCount = commentCount;
    }

    public NewsBeanListAdapter setFirstItemBackground(boolean firstItemBackground) {
        // Used on bind to give the news row at position 0 the first-row background.
        this.firstItemBackground = firstItemBackground;
        return this;
    }

    public void setImageLoadEnabled(boolean imageLoadEnabled) {
        // Only holders created after this call receive the new value.
        this.imageLoadEnabled = imageLoadEnabled;
    }


    public void setFirstLastBackgroundEnabled(boolean firstLastBackgroundEnabled) {
        // Holders created earlier keep their old value, while the bind-time background choice in
        // this adapter reads the new one at once.
        this.firstLastBackgroundEnabled = firstLastBackgroundEnabled;
    }

    public NewsBeanListAdapter setLastItemBackground(boolean lastItemBackground) {
        // Used on bind to give the row at the last adapter position the last-row background.
        this.lastItemBackground = lastItemBackground;
        return this;
    }

    public interface OnAttentionClickListener {
        void onClick(View v);
    }

    OnAttentionClickListener attentionClickListener;

    public void setAttentionClickListener(OnAttentionClickListener attentionClickListener) {
        // Read when recommendation local-number holders are created, so it must be set before
        // those rows first appear.
        this.attentionClickListener = attentionClickListener;
    }

    private OnItemClickListener itemClickListener;

    public NewsBeanListAdapter setItemClickListener(OnItemClickListener itemClickListener) {
        // When set, this takes precedence over the inherited listener for the horizontal module
        // holders and is also passed to the vertical recommendation holder's inner adapter.
        this.itemClickListener = itemClickListener;
        return this;
    }

    NewsLocalNumberMoreClassificationsViewHolder.OnLocalNumberTabItemClickListener localNumberTabListener;

    public void setLocalNumberTabListener(NewsLocalNumberMoreClassificationsViewHolder.OnLocalNumberTabItemClickListener localNumberTabListener) {
        // Passed only to classification holders created after this call.
        this.localNumberTabListener = localNumberTabListener;
    }

    public NewsBeanListAdapter setCommentSaySomethingListener(NewsCommentHeaderViewHolder.OnSaySomethingClickListener commentSaySomethingListener) {
        this.commentSaySomethingListener = commentSaySomethingListener;
        return this;
    }

    public NewsBeanListAdapter setSideMarginEnabled(boolean sideMarginEnabled) {
        // When enabled, every news row gets the left and right margin from the item-margin
        // dimension on each bind.
        this.sideMarginEnabled = sideMarginEnabled;
        return this;
    }
}
