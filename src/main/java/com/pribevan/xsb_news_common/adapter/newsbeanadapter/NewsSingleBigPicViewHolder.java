/*
 * Displays a news item with one big picture, keeping the single-picture holder's binding and
 * attention handling unchanged.
 */
package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.view.View;

import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_news_common.bean.NewsBean;

public class NewsSingleBigPicViewHolder extends NewsSinglePicViewHolder {
    public NewsSingleBigPicViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
    }

    @Override
    public void bindData(int position, NewsBean item) {
        super.bindData(position, item);
    }

    /**
     * 关注失败
     */
    @Override
    @MvpNetResult(isSuccess = false)
    public void onNewsLiveAttentionFail(String errorInfo, int errorcode, View v) {
        super.onNewsLiveAttentionFail(errorInfo, errorcode, v);
    }

    @MvpNetResult(isSuccess = true)
    @Override
    public void onNewsLiveAttentionSuccess(BaseResponse response, View v) {
        super.onNewsLiveAttentionSuccess(response, v);
    }
}
