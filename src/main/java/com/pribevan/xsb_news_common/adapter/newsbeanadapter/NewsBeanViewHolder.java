/*
 * Base RecyclerView holder for news-list rows that turns screen width and dimension resources into
 * image sizes and loads images with Glide. The constructor caches the usable row width (screen
 * width minus two side margins) and the spacing dimensions, and setMarginEnabled can later
 * recompute that width. Before an image loads, setLayoutSize asks getPicWidth for a width by view
 * type and getPicRatio for a height/width ratio, then writes both into the view's layout params.
 * Subclasses override bindData or bindComment, and may override getLayoutId, getViewId,
 * getItemWidth and getPicHeight to change which layout constant or size is used.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.utils.DensityUtil;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.bean.NewsCommentBean;
import com.zjrb.core.common.glide.GlideApp;
import com.zjrb.core.common.glide.GlideRequest;

public abstract class NewsBeanViewHolder extends BaseRecycleViewHolder {
    BaseRecyclerAdapter adapter;
    /**
     * Usable row width in pixels. It starts as the screen width minus both side margins and is
     * reassigned by setMarginEnabled, so every width from getPicWidth follows it.
     */
    protected float itemWidth;
    protected final float itemSpace;//item 间距
    protected final float picSpace;//图片间距
    protected final float imgItemSpace;//图文左右间距
    protected final float horizontalPicSpace;
    protected Resources resources;
    public boolean imageLoadEnabled;
    private boolean needTitleMaxLine;//标题是否限制最多行数
    boolean marginEnabled;//true 时宽度减去左右外边距

    public NewsBeanViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
        Context context = itemView.getContext();
        // Read once per holder. A later change of margin mode goes through setMarginEnabled, which
        // repeats this formula.
        itemWidth = DensityUtil.getScreenWidth(context) - 2 * XSBCoreApplication.getInstance().getResources().getDimension(R.dimen.new_news_itemView_MarginLeft_Right);
        itemSpace = context.getResources().getDimension(R.dimen.new_news_item_space);
        picSpace = context.getResources().getDimension(R.dimen.news_item_pic_space);
        imgItemSpace = context.getResources().getDimension(R.dimen.new_news_img_item_space);//图文列表图文左右间距
        // Pixel size rounded to an int, unlike the float dimensions above.
        horizontalPicSpace = context.getResources().getDimensionPixelSize(R.dimen.news_item_Horizontal_pic_space);
        resources = context.getResources();
        // Decides in getSpanCount whether per-layout span counts apply or 2 is returned for every
        // type.
        needTitleMaxLine = resources.getBoolean(R.bool.isNeedTitleMaxLine);//标题是否限制最多行数
    }

    /**
     * 绑定数据
     */
    public void bindData(int position, NewsBean item) {
    }

    /**
     * 绑定评论数据
     */
    public void bindComment(int position, NewsCommentBean item) {
    }


    ////////////////////////////////根据图片设置最终的取值显示作为Item的摆设值/////////////////////////////
    protected void setLayoutSize(View imgView, NewsBean item) {
        ViewGroup.LayoutParams layoutParams = imgView.getLayoutParams();
        // The width comes from getViewId's mapping of the view type, so a subclass that remaps
        // view types changes the width lookup here. A type that getPicWidth does not list yields
        // width 0 and therefore height 0.
        int width = getPicWidth(getViewId(getItemViewType()));
        layoutParams.width = width;
        float rate = getPicRatio(item);
        // Height is ratio × width, truncated. For example, width 316 with ratio 0.75 gives 237.
        int height = (int) (rate * width);
        layoutParams.height = height;
        imgView.setLayoutParams(layoutParams);
    }

    @SuppressLint("CheckResult")
    void loadItemImage(NewsBean item, ViewGroup parent, ImageView imgView, String url) {
        // Returns before sizing anything when the image view is missing. Otherwise the parent
        // container, not the image view, receives the computed size.
        if (imgView == null) {
            return;
        }
        //全都先设置尺寸
        setLayoutSize(parent, item);
        // Corner radius in pixels. A value of 0 or less skips the crop-and-round transform.
        int radios = (int) imgView.getResources().getDimension(R.dimen.new_news_list_img_radios);
        GlideRequest<Drawable> drawableGlideRequest = GlideApp.with(imgView)
                .load(url)
                .y(R.color.color_img_bg_line)
                .x0(R.color.color_img_bg_line);
        if (radios > 0) {//裁剪圆角
            drawableGlideRequest.apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(radios)));
        }
        // Caches both the source and the transformed results on disk.
        drawableGlideRequest.diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imgView);
    }


    @SuppressLint("CheckResult")
    void loadImage(NewsBean item, ImageView imgView, String url) {
        // Delegates with sizing on, so callers of this overload always get setLayoutSize applied
        // first.
        loadImage(item, imgView, url, true);
    }

    @SuppressLint("CheckResult")
    void loadImage(NewsBean item, ImageView imgView, String url, boolean needSetSize) {
        if (imgView == null) {
            return;
        }
        // Pass false to leave the view's current layout params untouched and only load the image.
        if (needSetSize) {
            //全都先设置尺寸
            setLayoutSize(imgView, item);
        }
        int radios = (int) imgView.getResources().getDimension(R.dimen.new_news_list_img_radios);
        GlideRequest<Drawable> drawableGlideRequest = GlideApp.with(imgView)
                .load(url)
                .y(R.color.color_img_bg_line)
                .x0(R.color.color_img_bg_line);
        if (radios > 0) {//裁剪圆角
            drawableGlideRequest.apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(radios)));
        }
        drawableGlideRequest.diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imgView);
    }

    public void setPosition(int position) {
    }

    /**
     * 根据图片宽和高 计算比率
     *
     * @param newsBean
     */
    protected float getPicRatio(NewsBean newsBean) {
        float tempRatio;//缓存高度/宽度 比例数据
        //自定义配图优先
        tempRatio = NewsBean.getHeightWidthProportion(newsBean.customImgWidth, newsBean.customImgHeight);
        if (tempRatio != -1f) {
            return tempRatio;
        }
        tempRatio = NewsBean.getHeightWidthProportion(newsBean.custom_img_width, newsBean.custom_img_height);
        if (tempRatio != -1f) {//自定义配图
            return tempRatio;
        }
        //头图
        float headerRatio = NewsBean.getHeightWidthProportion(newsBean.header_img_width, newsBean.header_img_height);
        // The header ratio is computed for every item but used only for list_type 104.
        if (newsBean.list_type == 104 && headerRatio != -1f) {//图文轮播类型
            return headerRatio;
        }
        //后台图宽度高度
        tempRatio = NewsBean.getHeightWidthProportion(newsBean.img_width, newsBean.img_height);
        if (tempRatio != -1f) {
            return tempRatio;
        }
        //高度/宽度读取固定比例数
        int fraction = 0;
        // getLayoutId may be overridden so a subclass can map its view type onto one of the
        // adapter's layout constants.
        int typeLayout = getLayoutId(getItemViewType());

        // With no usable image size, the ratio falls back to a fraction resource chosen by layout.
        // For example, a threePicLayout row reads news_list_three_pic_ratio.
        if (typeLayout == NewsBeanListAdapter.singleActivityLayout) {
            fraction = R.fraction.news_list_one_Activity_ratio;
        } else if (typeLayout == NewsBeanListAdapter.singleVideoLayout) {
            fraction = R.fraction.news_list_one_big_video_pic_ratio;
        } else if (typeLayout == NewsBeanListAdapter.singleLiveLayout) {
            fraction = R.fraction.news_list_one_big_live_pic_ratio;
        } else if (typeLayout == NewsBeanListAdapter.singleTopicLayout) {
            fraction = R.fraction.news_list_one_Topic_ratio;
        } else if (typeLayout == NewsBeanListAdapter.singlePicLayout || typeLayout == NewsBeanListAdapter.singlePicLeftPicLayout || typeLayout == NewsBeanListAdapter.voiceAlbumSmallSinglePicLayout || typeLayout == NewsBeanListAdapter.smallVideoPicLayout || typeLayout == NewsBeanListAdapter.smallVideoPicLeftPicLayout) {
            fraction = R.fraction.news_list_one_pic_ratio;
        } else if (typeLayout == NewsBeanListAdapter.voiceAlbumBigSinglePicLayout) {//大封面语音专辑
            fraction = R.fraction.news_list_one_voice_albumBig_ratio;
        } else if (typeLayout == NewsBeanListAdapter.twoPicLayout) {
            fraction = R.fraction.news_list_two_pic_ratio;
        } else if (typeLayout == NewsBeanListAdapter.threePicLayout) {
            fraction = R.fraction.news_list_three_pic_ratio;
        } else if (typeLayout == NewsBeanListAdapter.fourPicLayout) {
            fraction = R.fraction.news_list_four_pic_ratio;
        } else if (typeLayout == NewsBeanListAdapter.horizontalLayout) {
            fraction = R.fraction.news_list_horizontal_ratio;
        } else if (typeLayout == NewsBeanListAdapter.horizontalLayoutMoreItemLayout) {
            fraction = R.fraction.news_horizontal_more_item;
        } else if (typeLayout == NewsBeanListAdapter.singleVideoAlbumLayout) {
            fraction = R.fraction.news_list_one_VideoAlbum_ratio;
        } else if (typeLayout == NewsBeanListAdapter.videoListHorizontalLayout) {
            fraction = R.fraction.news_video_list_ratio;
        } else if (typeLayout == NewsBeanListAdapter.newsHeaderLayout) {
            fraction = R.fraction.news_banner_item_ratio;
        } else if (typeLayout == NewsBeanListAdapter.singleBigPicLayout) {
            fraction = R.fraction.news_single_pic_big_ratio;
        }
        // getFraction with base and parent base 1 returns the plain fraction value. A layout with
        // no match leaves fraction at 0 and gives ratio 1, a square image.
        float ratio = fraction != 0 ? resources.getFraction(fraction, 1, 1) : 1;
        tempRatio = ratio;
        return tempRatio;
    }

    ////////////////////////////////计算图片宽度/////////////////////////////
    int getSpanCount(int type) {
        // When titles are not line-limited, every type gets 2. Otherwise only horizontalLayout and
        // the two recommend layouts get 1; all others get 2.
        if (!needTitleMaxLine) {
            return 2;
        }
        int result = 2;
        if (type == NewsBeanListAdapter.threePicLayout) {
            result = 2;
        } else if (type == NewsBeanListAdapter.twoPicLayout) {
            result = 2;
        } else if (type == NewsBeanListAdapter.singlePicLayout || type == NewsBeanListAdapter.singlePicLeftPicLayout) {
            result = 2;
        } else if (type == NewsBeanListAdapter.singleVideoLayout) {
            result = 2;
        } else if (type == NewsBeanListAdapter.singleTopicLayout) {
            result = 2;
        } else if (type == NewsBeanListAdapter.singleActivityLayout) {
            result = 2;
        } else if (type == NewsBeanListAdapter.horizontalLayout) {
            result = 1;
        } else if (type == NewsBeanListAdapter.recommendNewsVerticalMoreLayout) {//推荐新闻竖向多配图列表
            result = 1;
        } else if (type == NewsBeanListAdapter.recommendLocalNumberMoreLayout) {//推荐本地号多配图列表
            result = 1;
        }
        return result;
    }

    /**
     * 根据配图类型获取对应图片的宽度
     *
     * @param type
     * @return
     */
    protected int getPicWidth(int type) {
        // Types not listed below keep width 0.
        int width = 0;
        if (type == NewsBeanListAdapter.threePicLayout) {
            // The (int) cast applies before the division, so this is integer division. For
            // example, itemWidth 1000, picSpace 10 and imgItemSpace 15 give (1000 − 20 − 30) / 3 =
            // 316.
            width = (int) (itemWidth - 2 * picSpace - 2 * imgItemSpace) / 3;
        } else if (type == NewsBeanListAdapter.twoPicLayout) {
            width = (int) (itemWidth - picSpace - 2 * imgItemSpace) / 2;
        } else if (type == NewsBeanListAdapter.fourPicLayout) {
            width = (int) (itemWidth - 6 - picSpace - 2 * imgItemSpace) / 2;
        } else if (type == NewsBeanListAdapter.singlePicLayout || type == NewsBeanListAdapter.singlePicLeftPicLayout || type == NewsBeanListAdapter.voiceAlbumSmallSinglePicLayout || type == NewsBeanListAdapter.smallVideoPicLayout || type == NewsBeanListAdapter.smallVideoPicLeftPicLayout) {
            // Single small pictures use the same one-third width as a three-picture row.
            width = (int) (itemWidth - 2 * picSpace - 2 * imgItemSpace) / 3;
        } else if (type == NewsBeanListAdapter.singleActivityLayout || type == NewsBeanListAdapter.singleLiveLayout || type == NewsBeanListAdapter.singleBigPicLayout || type == NewsBeanListAdapter.singleVideoLayout || type == NewsBeanListAdapter.singleTopicLayout || type == NewsBeanListAdapter.singleVideoAlbumLayout || type == NewsBeanListAdapter.voiceAlbumBigSinglePicLayout) {//大图
            // Big-image layouts span the full row width minus the two inner side spaces.
            width = (int) (itemWidth - 2 * imgItemSpace);
        } else if (type == NewsBeanListAdapter.horizontalLayout) {//水平滑动单item
            width = (int) (itemWidth - horizontalPicSpace - 2 * imgItemSpace) / 2;
        } else if (type == NewsBeanListAdapter.horizontalLayoutMoreItemLayout) {//水平滑动多个item
            // Splits the width left after three gaps and the side spaces five ways.
            width = (int) (itemWidth - 3 * horizontalPicSpace - 2 * imgItemSpace) / 5;
        }
        return width;
    }

    /**
     * Identity by default. getPicRatio uses it to turn the view type into a layout constant for
     * its fallback ratio.
     */
    public int getLayoutId(int type) {
        return type;
    }

    /**
     * Identity by default. setLayoutSize uses it to pick the type passed to getPicWidth.
     */
    protected int getViewId(int viewType) {
        return viewType;
    }

    public void setAdapter(BaseRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    public void setImageLoadEnabled(boolean imageLoadEnabled) {
        this.imageLoadEnabled = imageLoadEnabled;
    }

    public void setMarginEnabled(boolean marginEnabled) {
        this.marginEnabled = marginEnabled;
        // Without margins the row spans the full screen width. Call this before binding so later
        // size calculations use the new width.
        if (!marginEnabled) {
            itemWidth = DensityUtil.getScreenWidth(itemView.getContext());
        } else {
            itemWidth = DensityUtil.getScreenWidth(itemView.getContext()) - 2 * XSBCoreApplication.getInstance().getResources().getDimension(R.dimen.new_news_itemView_MarginLeft_Right);
        }
    }

    /**
     * These initializers run after the superclass constructor returns and before the constructor
     * body above, so they rely on itemView already being set by then.
     */
    protected int screenWidth = DensityUtil.getScreenWidth(itemView.getContext());//屏幕宽度
    /**
     * Starts as the full screen width.
     */
    protected float totalWidth = screenWidth;//横向列表可用总宽度
    protected float itemSpacing = itemView.getResources().getDimension(R.dimen.news_item_Horizontal_pic_space);//横向子项间距
    protected float horizontalPadding = itemView.getResources().getDimension(R.dimen.new_news_img_item_space);//横向列表左右内边距
    /**
     * Both side paddings start equal to the horizontal padding, truncated to whole pixels.
     */
    protected int leftPadding = (int) horizontalPadding;
    protected int rightPadding = (int) horizontalPadding;
    boolean firstLastBackgroundEnabled;//首尾项使用圆角背景
    boolean previewModel;//预览模式

    public void setFirstLastBackgroundEnabled(boolean firstLastBackgroundEnabled) {
        this.firstLastBackgroundEnabled = firstLastBackgroundEnabled;
    }

    public void setPreviewModel(boolean previewModel) {
        this.previewModel = previewModel;
    }

    /**
     * 显示模式：1 深色文字，其他为浅色文字（深色背景上）
     */
    public void setShowMode(int showMode) {
    }

    /**
     * 行出现在或离开屏幕
     */
    public void onVisibilityChanged(boolean isVisible) {
    }

    /**
     * 横向子项的宽度
     */
    protected int getItemWidth(int position) {
        // Defaults to the picture width for this holder's view type. Subclasses may vary it per
        // position.
        return getPicWidth(getItemViewType());
    }

    /**
     * 横向子项图片的高度，0时按宽度和图片比例计算
     */
    protected int getPicHeight(int position) {
        return 0;
    }

    /**
     * 按getItemWidth与getPicHeight设置横向子项的尺寸
     */
    protected void setItemSize(View view, NewsBean item) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Uses getAdapterPosition, so the sizes follow the holder's adapter position at the moment
        // this runs.
        layoutParams.width = getItemWidth(getAdapterPosition());
        int height = getPicHeight(getAdapterPosition());
        // A positive getPicHeight wins. Otherwise height is ratio × width; for example, width 400
        // with ratio 0.5 gives 200.
        layoutParams.height = height > 0 ? height : (int) (getPicRatio(item) * layoutParams.width);
        view.setLayoutParams(layoutParams);
    }
}
