/*
 * Lists search conditions and highlights the one whose current description equals selectedDesc,
 * using the theme color and a check icon. The divider is hidden only on the first row.
 */
package com.pribevan.xsb_news.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.utils.Utils;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.SearchConditionBean;

import java.util.List;

public class NewsSearchConditionAdapter extends BaseRecyclerAdapter<SearchConditionBean, BaseRecycleViewHolder> {

    public NewsSearchConditionAdapter(List<SearchConditionBean> data, int layoutId) {
        super(data, layoutId);
    }

    public void setSelectedDesc(String selectedDesc) {
        this.selectedDesc = selectedDesc;
    }

    /**
     * Each bean's getNowDesc is compared with this field through TextUtils.equals, so null matches
     * only null. setSelectedDesc does not notify the adapter, so rows already bound keep their old
     * highlight until they rebind.
     */
    public String selectedDesc;

    @Override
    protected void setViewData(BaseRecycleViewHolder baseRecycleViewHolder, SearchConditionBean bean, int i) {
        Utils.setVisibility(baseRecycleViewHolder.getView(R.id.line), i == 0 ? View.GONE : View.VISIBLE);
        TextView rtvContent = baseRecycleViewHolder.getView(R.id.rtv_content);
        ImageView img = baseRecycleViewHolder.getView(R.id.img_ic_search_select_icon);
        boolean isSelected = TextUtils.equals(bean.getNowDesc(), selectedDesc);
        // Both the color and the icon are set on every bind, so recycled rows drop a highlight
        // left over from an earlier item.
        rtvContent.setTextColor(rtvContent.getResources().getColor(isSelected ? R.color.color_normal_theme : R.color.news_item_news_search_condition));
        Utils.setVisibility(img, isSelected ? View.VISIBLE : View.GONE);
        baseRecycleViewHolder.setText2(R.id.rtv_content, bean.getNowDesc());
    }
}
