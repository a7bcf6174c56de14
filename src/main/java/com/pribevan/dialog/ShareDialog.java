/*
 * Builds a bottom share sheet with two icon grids, and hands each tap, together with this dialog,
 * to a listener the caller set. If a card image URL was stored before initView runs, the sheet
 * also shows a card section. Its left choice switches the bottom grid to a single save item and
 * sets the share-card flag, and its right choice restores the normal bottom grid and clears the
 * flag. Tapping the card opens a PreviewImgDialog. Saving goes through Utils.saveImage, either
 * directly or after a permission result with request code 700, and the sheet is dismissed once the
 * save reports back.
 */
package com.pribevan.dialog;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.Target;
import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.utils.DensityUtil;
import com.pribevan.utils.Utils;
import com.pribevan.view.dialog.XSBBottomDialog;
import com.pribevan.view.dialog.XSBBottomGridDialog;
import com.pribevan.xsb_news.NewsPicSavedListener;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsDetailBean;
import com.zjrb.core.common.glide.GlideApp;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends XSBBottomDialog<XSBBottomGridDialog.GridItem> {

    ImageView leftChooseImage;
    ImageView rightChooseImage;
    OnItemClickListener<XSBBottomGridDialog.GridItem> topItemClickListener;
    OnItemClickListener<XSBBottomGridDialog.GridItem> bottomItemClickListener;
    TextView cancelText;
    RecyclerView topRecyclerView;
    RecyclerView bottomRecyclerView;
    BaseRecyclerAdapter<XSBBottomGridDialog.GridItem, BaseRecycleViewHolder> topAdapter;
    BaseRecyclerAdapter<XSBBottomGridDialog.GridItem, BaseRecycleViewHolder> saveAdapter;
    BaseRecyclerAdapter<XSBBottomGridDialog.GridItem, BaseRecycleViewHolder> bottomAdapter;
    /**
     * Stays false until the left card choice is tapped, and the right choice sets it back to
     * false. isShareCard exposes it.
     */
    boolean shareCard;
    /**
     * setCardData and showCardLink both cut the text at the first comma before storing it here.
     */
    String cardImgUrl;
    NewsDetailBean newsDetail;
    private String shareLinkTypeFrom;
    View shareCardLayout;
    View shareCardFrame;
    ImageView shareCardImage;
    TextView shareFromText;
    TextView linkTypeTitle;
    View cardLeftLayout;
    View cardRightLayout;
    /**
     * Set by showCardLink, then written to the title label inside initView when a card URL is
     * present.
     */
    String cardLinkTitle;

    public ShareDialog(Context context) {
        this(context, R.style.share_dialog_bottom);
    }

    public ShareDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setCardData(String card, NewsDetailBean newsDetailBean) {
        // Keeps only the text before the first comma, so "a.jpg,b.jpg" is stored as "a.jpg". A
        // null card clears the URL.
        if (card != null && card.contains(",")) {
            cardImgUrl = card.split(",")[0];
        } else {
            cardImgUrl = card;
        }
        this.newsDetail = newsDetailBean;

        // The label exists only after initView has run. Before that, initView applies doc_title
        // itself.
        if (linkTypeTitle != null && newsDetailBean != null)
            linkTypeTitle.setText(newsDetailBean.doc_title);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public Context getActivityContext(View view) {
        Context context = view.getContext();
        // For a ContextThemeWrapper this returns its base context, and any other context is
        // returned unchanged. The preview dialog and image saving both use this result.
        if (context instanceof ContextThemeWrapper) {
            context = ((ContextThemeWrapper) (view.getContext())).getBaseContext();
        } else {
            context = view.getContext();
        }
        return context;
    }

    public RecyclerView getBottomRecyclerView() {
        return bottomRecyclerView;
    }

    public String getCardImgUrl() {
        String img;
        // Applies the same first-comma rule as setCardData, so "a.jpg,b.jpg" yields "a.jpg".
        if (cardImgUrl != null && cardImgUrl.contains(",")) {
            img = cardImgUrl.split(",")[0];
        } else {
            img = cardImgUrl;
        }

        return img;
    }

    @Override
    public int getLayoutId() {
        return R.layout.news_dialog_share_layout;
    }

    public RecyclerView getTopRecyclerView() {
        return topRecyclerView;
    }

    @Override
    public void initView() {
        setCanceledOnTouchOutside(true);
        topRecyclerView = findViewById(R.id.topRecyclerView);

        linkTypeTitle = findViewById(R.id.tv_shareLinkTypeTitle);

        // Both grids draw their rows through initViewHolderItem. They pass taps on to the matching
        // listener with this dialog appended, so the listener can dismiss it. A tap made while no
        // listener is set does nothing.
        topAdapter = new BaseRecyclerAdapter<XSBBottomGridDialog.GridItem, BaseRecycleViewHolder>(R.layout.news_share_itemlayout_vertical) {

            @Override
            protected void setViewData(BaseRecycleViewHolder holder, XSBBottomGridDialog.GridItem item, int position) {
                initViewHolderItem(holder, item);
            }

        };
        topRecyclerView.setAdapter(topAdapter);
        topAdapter.setOnItemClickListener(new com.pribevan.listener.OnItemClickListener<XSBBottomGridDialog.GridItem>() {
            @Override
            public void onItemClick(View view, XSBBottomGridDialog.GridItem data, int position) {
                if (topItemClickListener != null)
                    topItemClickListener.onItemClick(view, data, position, ShareDialog.this);
            }
        });

        bottomRecyclerView = findViewById(R.id.bottomRecyclerView);

        bottomAdapter = new BaseRecyclerAdapter<XSBBottomGridDialog.GridItem, BaseRecycleViewHolder>(R.layout.news_share_itemlayout_vertical) {

            @Override
            protected void setViewData(BaseRecycleViewHolder holder, XSBBottomGridDialog.GridItem item, int position) {
                initViewHolderItem(holder, item);
            }

        };
        bottomRecyclerView.setAdapter(bottomAdapter);
        bottomAdapter.setOnItemClickListener(new com.pribevan.listener.OnItemClickListener<XSBBottomGridDialog.GridItem>() {
            @Override
            public void onItemClick(View view, XSBBottomGridDialog.GridItem data, int position) {
                if (bottomItemClickListener != null)
                    bottomItemClickListener.onItemClick(view, data, position, ShareDialog.this);
            }
        });


        cancelText = findViewById(R.id.tv_cancel);
        if (cancelText != null)
            cancelText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShareDialog.this.dismiss();
                }
            });

        //分享卡片相关
        cardRightLayout = findViewById(R.id.ll_cardRight);
        cardLeftLayout = findViewById(R.id.ll_cardLeft);
        shareCardFrame = findViewById(R.id.fl_shareCard);
        shareCardImage = findViewById(R.id.img_shareCard);
        rightChooseImage = findViewById(R.id.img_rightChoose);
        if (rightChooseImage != null) {
            // Right choice means link sharing: it marks itself selected, puts bottomAdapter back
            // into the bottom grid and clears shareCard. The handler uses leftChooseImage, which
            // is looked up just below but read only when tapped.
            rightChooseImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rightChooseImage.setImageResource(R.drawable.news_share_card_select_btn);
                    leftChooseImage.setImageResource(R.drawable.news_share_card_unselect_btn);
                    cardRightLayout.setBackgroundResource(R.drawable.news_share_dialog_card_right_selector);
                    cardLeftLayout.setBackgroundResource(R.drawable.news_share_dialog_card_left_normal);
                    bottomRecyclerView.setAdapter(bottomAdapter);
                    shareCard = false;
                }
            });
        }

        leftChooseImage = findViewById(R.id.img_leftChoose);
        if (leftChooseImage != null) {
            // Left choice means card sharing: it swaps the bottom grid to saveAdapter, which
            // exists only if the card block further down created it.
            leftChooseImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    leftChooseImage.setImageResource(R.drawable.news_share_card_select_btn);
                    rightChooseImage.setImageResource(R.drawable.news_share_card_unselect_btn);
                    cardLeftLayout.setBackgroundResource(R.drawable.news_share_dialog_card_left_selector);
                    cardRightLayout.setBackgroundResource(R.drawable.news_share_dialog_card_right_normal);
                    bottomRecyclerView.setAdapter(saveAdapter);
                    shareCard = true;
                }
            });
        }

        shareFromText = findViewById(R.id.tv_shareLinkTypeFrom);
        // A text given through setShareLinkTypeFrom wins. Otherwise the generic string is used,
        // and if that resource is empty, a formatted string built from app_name is used instead.
        if (shareFromText != null) {
            if (!TextUtils.isEmpty(shareLinkTypeFrom)) {
                shareFromText.setText(shareLinkTypeFrom);
            } else {
                String shareFrom = shareFromText.getResources().getString(R.string.news_share_dialog_shareFrom_all);
                if (TextUtils.isEmpty(shareFrom)) {
                    shareFromText.setText(shareFromText.getResources().getString(R.string.news_share_dialog_shareFrom,
                            shareFromText.getResources().getString(R.string.app_name)));
                } else {
                    shareFromText.setText(shareFrom);
                }
            }
        }

        shareCardLayout = findViewById(R.id.ll_shareCard);
        // The card section appears only when a card URL was stored beforehand. setCardData runs
        // again so the title label, now found, gets doc_title, and a non-empty cardLinkTitle then
        // replaces it.
        if (TextUtils.isEmpty(cardImgUrl)) {
            Utils.setVisibility(shareCardLayout, View.GONE);
        } else {
            Utils.setVisibility(shareCardLayout, View.VISIBLE);
            setCardData(cardImgUrl, newsDetail);
            if (!TextUtils.isEmpty(cardLinkTitle) && linkTypeTitle != null && !TextUtils.isEmpty(cardLinkTitle)) {
                linkTypeTitle.setText(cardLinkTitle);
            }

            loadCardUrl();

        }

        // The card image uses the same URL check as the section around it.
        Utils.setVisibility(shareCardImage, TextUtils.isEmpty(cardImgUrl) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(cardImgUrl)) {
            if (shareCardImage != null) {

                // The save grid holds one fixed item, and tapping it saves the card image. Without
                // a card URL or a card image view, saveAdapter is never assigned here.
                List<XSBBottomGridDialog.GridItem> itemsTop = new ArrayList<>();
                itemsTop.add(XSBBottomGridDialog.createItem(R.mipmap.app_share_save_icon, "保存到本地"));
                saveAdapter = new BaseRecyclerAdapter<XSBBottomGridDialog.GridItem, BaseRecycleViewHolder>(itemsTop, R.layout.news_share_itemlayout_vertical) {
                    @Override
                    protected void setViewData(BaseRecycleViewHolder holder, XSBBottomGridDialog.GridItem item, int position) {
                        initViewHolderItem(holder, item);
                    }
                };
                saveAdapter.setOnItemClickListener(new com.pribevan.listener.OnItemClickListener<XSBBottomGridDialog.GridItem>() {
                    @Override
                    public void onItemClick(View view, XSBBottomGridDialog.GridItem data, int position) {
                        saveImg(shareCardImage);
                    }
                });

                String img;
                if (cardImgUrl != null && cardImgUrl.contains(",")) {
                    img = cardImgUrl.split(",")[0];
                } else {
                    img = cardImgUrl;
                }
                if (!TextUtils.isEmpty(img)) {
                    GlideApp.with(shareCardImage).load(img).override(Target.SIZE_ORIGINAL).n().into(shareCardImage);
                }
            }
        }
        // Tapping the card frame opens a full-screen preview of the image before the first comma,
        // and only when that image is non-empty.
        shareCardFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String img;
                if (cardImgUrl != null && cardImgUrl.contains(",")) {
                    img = cardImgUrl.split(",")[0];
                } else {
                    img = cardImgUrl;
                }
                if (!TextUtils.isEmpty(img)) {
                    PreviewImgDialog previewImgDialog = new PreviewImgDialog(getActivityContext(view));
                    previewImgDialog.showCard(img);
                    previewImgDialog.show();
                }
            }
        });


        // This runs last, so a non-null newsDetail makes doc_title replace a cardLinkTitle applied
        // earlier in this method.
        if (linkTypeTitle != null && newsDetail != null)
            linkTypeTitle.setText(newsDetail.doc_title);

        initWindow(getWindow());
    }

    public void initViewHolderItem(BaseRecycleViewHolder holder, XSBBottomGridDialog.GridItem item) {
        View view = holder.getView(R.id.ll_parent);
        // Sizes each item to a fifth of the screen width minus 10 px. On a 1080 px screen that
        // gives 1080 / 5 - 10 = 206 px, so five items fit in one row.
        int itemWidth = DensityUtil.getScreenWidth(view.getContext()) / 5 - 10;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = itemWidth;
        view.setLayoutParams(layoutParams);

        ImageView imgItemLeft = (ImageView) holder.getView(R.id.civ_itemLayout_left);
        TextView textViewTitle = (TextView) holder.getView(R.id.rtv_itemLayout_title);
        imgItemLeft.setImageResource(item.icon);
        textViewTitle.setText(item.title);
    }

    @Override
    public void initWindow(Window window) {
        // The sheet spans the full width, wraps its height and sits at the bottom of the screen.
        if (window != null) {
            int h = ViewGroup.LayoutParams.WRAP_CONTENT;
            int w = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(w, h);
        }
    }

    /**
     * 是否分享卡片
     */
    public boolean isShareCard() {
        return shareCard;
    }

    /**
     * 请求权限回调
     */
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        /* 请求保存图片 */
        if (!TextUtils.isEmpty(cardImgUrl) && shareCardImage != null && grantResults.length > 0 && requestCode == 700) {
            // This runs only for request code 700 with at least one result, a card URL and a card
            // image view. Saving happens only if the first result is granted.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED)
                saveImg(shareCardImage);
        }
    }

    public void loadCardUrl() {

    }

    /**
     * Saves the image before the first comma, using the context unwrapped from the given view. An
     * empty URL saves nothing.
     */
    public void saveImg(ImageView shareCardImage) {
        String img;
        if (cardImgUrl != null && cardImgUrl.contains(",")) {
            img = cardImgUrl.split(",")[0];
        } else {
            img = cardImgUrl;
        }
        if (!TextUtils.isEmpty(img))
            Utils.saveImage(getActivityContext(shareCardImage), img, new NewsPicSavedListener() {
                @Override
                public void hasSaved(String path) {
                    // The sheet closes only when the save callback reports a path.
                    ShareDialog.this.dismiss();
                }
            });
    }

    public void setBottomData(List<XSBBottomGridDialog.GridItem> bottomData) {
        // bottomAdapter is created in initView, so this needs initView to have run.
        bottomAdapter.setData(bottomData);
        bottomAdapter.notifyDataSetChanged();
    }

    public void setBottomOnItemClickListener(OnItemClickListener<XSBBottomGridDialog.GridItem> onItemClickListener) {
        bottomItemClickListener = onItemClickListener;
    }

    public void setShareLinkTypeFrom(String linkType) {
        // Stores the text for initView, and writes it at once if the label already exists. An
        // empty value leaves the current text in place.
        this.shareLinkTypeFrom = linkType;
        if (shareFromText != null && !TextUtils.isEmpty(this.shareLinkTypeFrom)) {
            shareFromText.setText(this.shareLinkTypeFrom);
        }
    }

    public void setTopData(List<XSBBottomGridDialog.GridItem> topData) {
        // topAdapter is created in initView, so this needs initView to have run.
        topAdapter.setData(topData);
        topAdapter.notifyDataSetChanged();
    }

    public void setTopOnItemClickListener(OnItemClickListener<XSBBottomGridDialog.GridItem> t) {
        topItemClickListener = t;
    }

    public void showCardLink(String card, String cardLink) {
        // Stores the URL cut at the first comma. The link title is kept only when both arguments
        // are non-empty, and it is shown at once if the label already exists.
        if (card != null && card.contains(",")) {
            cardImgUrl = card.split(",")[0];
        } else {
            cardImgUrl = card;
        }
        if (!TextUtils.isEmpty(card) && !TextUtils.isEmpty(cardLink)) {
            this.cardLinkTitle = cardLink;
            if (linkTypeTitle != null && !TextUtils.isEmpty(cardLink)) {
                linkTypeTitle.setText(cardLink);
            }
        }
    }

}
