/*
 * Shows the material list passed in by setQ in a grid whose column count comes from getSpanCount:
 * one here, and changed by subclasses. The view is a RecyclerView built in code, with no layout
 * file. The static newsAdapter is also used by the information page, so its row layout, cover
 * loading and click jump serve both pages.
 */
package com.pribevan.xsb_news.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.utils.NewsJumpUtils;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news_common.bean.NewsBean;

import java.util.List;

/**
 * 直播详情的素材页签：单列展示素材，点击打开素材
 */
public class NewsDetailLiveSingleListFragment extends Fragment {
    String liveId;
    List<NewsBean> materialList;

    /**
     * Call this before the view is created, because onCreateView reads materialList only once,
     * when it builds the adapter.
     */
    public void setQ(String liveId, List<NewsBean> materialList) {
        this.liveId = liveId;
        this.materialList = materialList;
    }

    protected int getSpanCount() {
        return 1;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        // With a span count of 2, as in the double-column subclass, items fill two per row.
        recyclerView.setLayoutManager(new GridLayoutManager(inflater.getContext(), getSpanCount()));
        recyclerView.setAdapter(newsAdapter(this, materialList));
        return recyclerView;
    }

    /**
     * 新闻行：封面与标题，点击按新闻地址打开
     */
    static BaseRecyclerAdapter<NewsBean, BaseRecycleViewHolder> newsAdapter(final Fragment fragment, List<NewsBean> data) {
        BaseRecyclerAdapter<NewsBean, BaseRecycleViewHolder> adapter = new BaseRecyclerAdapter<NewsBean, BaseRecycleViewHolder>(data, R.layout.news_item_news_live_material) {
            @Override
            protected void setViewData(BaseRecycleViewHolder holder, final NewsBean item, int position) {
                holder.setText2(R.id.tv_title, item.list_title);
                // Glide is tied to the fragment, so image loads follow its lifecycle.
                Glide.with(fragment).load(item.getImagePic()).into((ImageView) holder.getView(R.id.civ_cover));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The jump is made from the fragment passed in, so it works for any page
                        // that uses this adapter.
                        NewsJumpUtils.jump(item, fragment, v);
                    }
                });
            }
        };
        return adapter;
    }
}
