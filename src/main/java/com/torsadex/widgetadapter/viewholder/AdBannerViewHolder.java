/*
 * Shows one poster image in a list row. bindData takes the image uri from the item's posterBean,
 * or an empty string when the bean or its image is null, and loads it into adImage through Glide.
 * When the drawable arrives, the whole row is resized to itemWidth wide with a height that keeps
 * the image's aspect ratio. A tap turns the poster link into a router string with
 * Constants.getRouter and opens it through JumpUtils.
 */
package com.torsadex.widgetadapter.viewholder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.torsadex.widgetadapter.Constants;
import com.torsadex.widgetadapter.R;
import com.torsadex.widgetadapter.TorsaDexBaseViewHolder;
import com.torsadex.widgetadapter.bean.TorsaDexBaseItemBean;
import com.pribevan.mvp.utils.JumpUtils;
import com.zjrb.core.common.glide.GlideApp;

public class AdBannerViewHolder extends TorsaDexBaseViewHolder {
    ImageView adImage;

    public AdBannerViewHolder(View itemView, int CurViewType) {
        super(itemView, CurViewType);
        adImage = getView(R.id.img_ad);
    }

    @Override
    public void bindData(final TorsaDexBaseItemBean bean, int position) {
        String uri = bean.posterBean != null && bean.posterBean.image != null ? bean.posterBean.image.uri : "";

        //加载图片
        GlideApp.with(adImage)
                .load(uri)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide go on with its normal failure handling for
                        // the target, so this listener only observes the failure.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        /** 按图片宽高比设置高度 */
                        int width = resource.getIntrinsicWidth();
                        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
                        // Height is scaled from the drawable's own size, multiplying before
                        // dividing so integer truncation loses little. With itemWidth 1080 and a
                        // 750x300 image: 1080 * 300 / 750 = 432.
                        lp.height = itemWidth * resource.getIntrinsicHeight() / width;
                        lp.width = itemWidth;
                        // Setting the params back on the view makes it request a new layout;
                        // changing the fields on lp alone would not do that.
                        itemView.setLayoutParams(lp);
                        // False lets Glide still put the drawable into adImage after the resize.
                        return false;
                    }
                })
                .into(adImage);

        //跳转事件
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果没有跳转链接,直接返回
                if (null == bean.posterBean || null == bean.posterBean.link) {
                    return;
                }
                String router = Constants.getRouter(bean.posterBean.link);
                JumpUtils.activityJump(v.getContext(), router);
            }
        });
    }
}
