/*
 * Shows service search results. Position 0 uses a title layout and every other position uses the
 * regular item layout. The view type is the layout resource id, so onCreateViewHolder inflates it
 * directly. Tapping an item whose service_url is not empty sets an application-wide tag, records
 * the service in user history as a ServiceBean and then jumps to the URL.
 */
package com.pribevan.xsb_news.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.Utils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsSearchServiceItemBean;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;
import com.pribevan.xsb_service.bean.ServiceBean;
import com.pribevan.xsb_service.presenter.ServicePresenter;

import java.util.List;

public class NewsSearchResultServiceAdapter extends RecyclerView.Adapter<NewsSearchResultServiceAdapter.ServiceViewHolder> {
    /**
     * Null until setData; the item count goes through Utils.getSize.
     */
    List<NewsSearchServiceItemBean> services;

    @Override
    public void onBindViewHolder(ServiceViewHolder holder, int position) {
        NewsSearchServiceItemBean item = services.get(position);
        holder.title.setText(item.name);
        GlideAppUtils.disPlay(holder.title.getContext(), item.pic_url, holder.icon);
    }

    @Override
    public ServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is a layout id returned by getItemViewType.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType,
                parent, false);
        return new ServiceViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return Utils.getSize(this.services);
    }

    @Override
    public int getItemViewType(int position) {
        // The title row is still bound with services.get(0), so the first list entry feeds both
        // the title layout's views and its click.
        if (position == 0) return R.layout.news_item_search_result_service_title;
        else return R.layout.news_item_search_result_service;
    }

    public void setData(List<NewsSearchServiceItemBean> services) {
        this.services = services;
        // The whole list is replaced and every row is rebound.
        notifyDataSetChanged();
    }

    public class ServiceViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;

        public ServiceViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.civ_img);
            title = itemView.findViewById(R.id.tv_title);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time so it follows inserts and removals.
                    // NO_POSITION, which appears while the adapter is being refreshed, is ignored.
                    int index = getAdapterPosition();
                    if (index == RecyclerView.NO_POSITION) return;
                    NewsSearchServiceItemBean item = services.get(index);
                    if (!TextUtils.isEmpty(item.service_url)) {
                        // The flag is set on the application instance under
                        // R.id.item_data_search_use before the jump.
                        XSBCoreApplication.getInstance().setTag(R.id.item_data_search_use, true);
                        // The search item's fields are copied one by one into a ServiceBean
                        // because putUserHistory takes that type.
                        ServiceBean serviceItem = new ServiceBean();
                        serviceItem.id = item.id;
                        serviceItem.pic_url = item.pic_url;
                        serviceItem.name = item.name;
                        serviceItem.service_url = item.service_url;
                        serviceItem.sort_number = item.sort_number;
                        serviceItem.created_at = item.created_at;
                        ServicePresenter.putUserHistory(serviceItem);
                        JumpUtils.activityJump(v.getContext(), item.service_url);
                    }
                }
            });
        }
    }
}
