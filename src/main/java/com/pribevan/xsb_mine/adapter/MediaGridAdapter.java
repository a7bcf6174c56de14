/*
 * Backs a grid of picked photos and videos in which a null entry is the add-media placeholder kept
 * at the tail. removeItem, insertItem and reset edit the list so that a placeholder ends the grid
 * while it holds fewer than maxCount entries, and moveItem serves drag reordering. Each bound cell
 * stores its position as a view tag, which onLongClick reads to tell PhotoRemoveListener which
 * entry to remove, so every edit rebinds the shifted range to keep those tags current.
 */
package com.pribevan.xsb_mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.listener.OnItemClickListener;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.bean.MediaBean;
import com.pribevan.xsb_mine.utils.ImageLoader;

/**
 * 九宫格适配器
 */

public class MediaGridAdapter extends BaseRecyclerAdapter<MediaBean, BaseRecycleViewHolder> implements View.OnLongClickListener {

    private Context context;
    private int imageSize; //图片大小
    /**
     * Caps the number of cells, placeholder included; once the list grows past it, a trailing
     * placeholder is dropped.
     */
    private int maxCount;//最大显示多少个
    private PhotoRemoveListener photoRemoveListener;
    /**
     * Only stored and returned here, through setCurrentHolder and getCurrentHolder.
     */
    private RecyclerView.ViewHolder currentHolder; // 当前被操作的item，用于项目内部移动拖拽

    public interface PhotoRemoveListener {
        void onPhotoRemove(int position);
    }

    public MediaGridAdapter(Context context, int layout, int imageSize, int maxCount, OnItemClickListener<MediaBean> listener, PhotoRemoveListener mPhotoRemoveListener) {
        super(layout);
        this.context = context;
        this.imageSize = imageSize;
        this.maxCount = maxCount;
        this.onItemClickListener = listener;
        this.photoRemoveListener = mPhotoRemoveListener;
    }


    /**
     * 删除项
     */
    public MediaBean removeItem(int pos) {
        MediaBean mediaBean = getData().remove(pos);
        notifyItemRemoved(pos);
        // Rebinds every remaining cell so each position tag matches its new index.
        notifyItemRangeChanged(0, getItemCount());

        //在尾部，加一个添加占位项，便于用户进行添加媒体
        final int count = getItemCount();
        // getItemCount() is used as the data size here. With maxCount 9, removing one of nine
        // photos leaves eight photos ending in a photo, so a placeholder is appended; if the tail
        // is already null nothing is added, so a second placeholder never appears.
        if (count == 0 || (count < maxCount && getData().get(count - 1) != null)) {
            insertItem(count, null);
        }

        return mediaBean;
    }

    /**
     * 重置为，默认只有添加图标
     */
    public void reset() {
        getData().clear();
        getData().add(null);
        notifyDataSetChanged();
    }

    /**
     * 用于拖拽时，主动移除位置更改
     */
    public void moveItem(int fromPosition, int toPosition) {
        MediaBean mediaBean = getData().remove(fromPosition);
        getData().add(toPosition, mediaBean);
        notifyItemMoved(fromPosition, toPosition);
        // Removing first shifts later entries down, so adding at toPosition puts the item there in
        // the final list. The rebound range spans both ends: moving 1 to 4 rebinds positions 1
        // through 4, a count of 4.
        notifyItemRangeChanged(Math.min(fromPosition, toPosition), Math.abs(fromPosition - toPosition) + 1);
    }

    public void insertItem(int position, MediaBean mediaBean) {
        getData().add(position, mediaBean);
        notifyItemInserted(position);
        notifyItemRangeChanged(position, getItemCount() - position);

        //图片数量最大有限制
        if (getItemCount() > maxCount && getData().get(getItemCount() - 1) == null) {
            removeItem(getItemCount() - 1);
        }
    }

    public void setCurrentHolder(RecyclerView.ViewHolder currentHolder) {
        this.currentHolder = currentHolder;
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder helper, MediaBean item, final int position) {
        helper.itemView.setTag(R.id.xsb_view_tag_item_position, position);
        helper.itemView.setOnLongClickListener(this);
        ImageView imageView = (ImageView) helper.getView(R.id.iv_photo);
        // Only a null at the last position counts as the placeholder; the last argument is 0 for
        // it and a color resource for every other cell.
        ImageLoader.loadImage(context, item == null ? null : item.getFile(), imageSize, imageSize, imageView, position == getItemCount() - 1 && item == null ? 0 : R.color.color_img_bg_line);
        // Setting the background to 0 on media cells stops a recycled view from keeping the add
        // icon.
        imageView.setBackgroundResource(position == getItemCount() - 1 && item == null ? R.mipmap.newsinformantspage_item_imagepicker_default : 0);

        TextView tvDuration = (TextView) helper.getView(R.id.tv_duration);
        if (item != null && item.getType() == MediaBean.Type.Video) {
            // Duration is taken as milliseconds: 125000 gives 2 minutes and 5 seconds, shown as
            // "02:05"; minutes are not wrapped at 60.
            int seconds = (int) (item.getDuration() / 1000L % 60L);
            int minutes = ((int) (item.getDuration() / 1000 / 60));
            tvDuration.setText(String.format("%s:%s", minutes < 10 ? "0" + minutes : String.valueOf(minutes), seconds < 10 ? "0" + seconds : String.valueOf(seconds)));
            tvDuration.setVisibility(View.VISIBLE);
        } else {
            // Hidden rather than left as is, so a recycled video cell shows no stale time on a
            // photo.
            tvDuration.setVisibility(View.GONE);
        }

    }

    public RecyclerView.ViewHolder getCurrentHolder() {
        return currentHolder;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    public boolean onLongClick(View v) {
        // Acts only when the item root has id fl_photo; the position comes from the tag set in
        // setViewData.
        if (v.getId() == R.id.fl_photo) {
            if (photoRemoveListener != null) {
                photoRemoveListener.onPhotoRemove((int) v.getTag(R.id.xsb_view_tag_item_position));
            }
        }
        // Returning true consumes the long press, so no click is delivered for it.
        return true;
    }

    @Override
    public BaseRecycleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseRecycleViewHolder holder = super.onCreateViewHolder(parent, viewType);
        // Forces each cell to a square of imageSize pixels, replacing the size given by the layout
        // file.
        ViewGroup.LayoutParams layoutParams = new RecyclerView.LayoutParams(imageSize, imageSize);
        holder.itemView.setLayoutParams(layoutParams);
        return holder;
    }
}
