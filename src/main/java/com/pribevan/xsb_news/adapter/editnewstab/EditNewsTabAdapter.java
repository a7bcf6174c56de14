/*
 * Drives a channel-editing grid that lays out, in one adapter, a header, the user's channels, a
 * second header and the other channels; the second header and other channels are dropped when
 * locked. Edit mode, turned on by the header checkbox or a long press, shows delete icons, and a
 * tap then moves a channel to the front of the other list, while tapping an other channel appends
 * it to my list. Drags are started by hand through the shared ItemTouchHelper, and onItemMove
 * mirrors each move in myTabs. Collapsed channels cannot be dragged, dropped onto or deleted.
 * attachToRecyclerView sets tabWidth, which binding uses.
 */
package com.pribevan.xsb_news.adapter.editnewstab;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.utils.DensityUtil;
import com.pribevan.utils.DrawableUtils;
import com.pribevan.utils.FontSwitcher;
import com.pribevan.utils.Utils;
import com.pribevan.view.RoundTextView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsTab;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class EditNewsTabAdapter extends RecyclerView.Adapter<EditNewsTabAdapter.NewTabViewHolder>
        implements View.OnClickListener, ItemDragListener {
    //我的频道
    private List<NewsTab> myTabs;
    //其他：本地频道
    private List<NewsTab> otherTabs;
    /**
     * The callback gets this adapter as its drag listener, so every drag step comes back into
     * onItemMove.
     */
    private ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemDragHelperCallback(this));
    private boolean editMode;//编辑模式

    /**
     * Layout resource ids double as view types, which lets onCreateViewHolder inflate the viewType
     * directly.
     */
    public static final int MY_HEADER_TYPE = R.layout.news_item_edit_news_tab_my_header;
    public static final int OTHER_HEADER_TYPE = R.layout.news_item_edit_news_tab_other_header;
    private static final int MY_TAB_TYPE = R.layout.news_item_edit_news_tab_my;
    private static final int OTHER_TAB_TYPE = R.layout.news_item_edit_news_tab_other;

    /**
     * This is an index into myTabs, not an adapter position, so rows compare it with position - 1.
     */
    private int selectedPosition;
    private int tabWidth;
    private OnMySubscribeClickListener subscribeClickListener;

    /**
     * Once lock() sets it, nothing here clears it. While set it hides the other section, the
     * delete icons and the edit toggle.
     */
    private boolean locked;

    public EditNewsTabAdapter(OnMySubscribeClickListener subscribeClickListener) {
        this.subscribeClickListener = subscribeClickListener;
    }

    private int safeSize(List list) {
        return list == null ? 0 : list.size();
    }


    private long pressStartTime;
    //区分 长按 与 拖动 ，延迟 拖动
    private static final long LONG_PRESS_DELAY = 100;

    /**
     * A drag starts only when a move arrives more than LONG_PRESS_DELAY ms after the down, so a
     * quick tap still reaches the click listener. For example, with a down at t=1000, a move at
     * t=1050 is ignored and a move at t=1150 starts the drag.
     */
    private void handleTouch(MotionEvent event, NewTabViewHolder holder) {
        if (!editMode) return;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressStartTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                long upDownTime = System.currentTimeMillis() - pressStartTime;
                if (upDownTime > LONG_PRESS_DELAY) {
                    itemTouchHelper.startDrag(holder);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressStartTime = 0;
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClear(RecyclerView.ViewHolder viewHolder) {
        Observable.fromIterable(myTabs)
                .subscribe(new Consumer<NewsTab>() {
                    @Override
                    public void accept(NewsTab tab) throws Exception {

                    }
                });

    }

    @Override
    public boolean onItemMove(int fromPotion, int targetPosition) {

        //交换 到 浏览折叠区域，不同意
        if (targetPosition <= Utils.getSize(this.myTabs) && targetPosition > 0) {
            NewsTab targetTab = myTabs.get(targetPosition - 1);
            if (targetTab.collapsed) return false;
        }
        // The list is changed to match the animation by removing at from - 1 and inserting at
        // target - 1. For example, from=2 and target=4 on [A,B,C,D] gives [A,C,D,B].
        notifyItemMoved(fromPotion, targetPosition);

        NewsTab fromTab = myTabs.get(fromPotion - 1);
        myTabs.remove(fromPotion - 1);
        myTabs.add(targetPosition - 1, fromTab);
        return true;
    }

    @Override
    public int getItemCount() {
        // The count is one header plus my tabs, plus a second header and the other tabs when
        // unlocked. For example, 5 mine and 3 others, unlocked, gives 6 + 4 = 10.
        return (safeSize(myTabs) + 1) + (locked ? 0 : (safeSize(otherTabs) + 1));
    }


    @Override
    public int getItemViewType(int position) {
        // With 5 my tabs, position 0 is the header, positions 1 to 5 are my tabs, 6 is the other
        // header, and 7 onward are other tabs.
        if (position < 1) return MY_HEADER_TYPE;//0为 编辑模式，空占位

        if (position >= 1 && position < (safeSize(myTabs) + 1))
            return MY_TAB_TYPE;

        if (position >= (safeSize(myTabs) + 1) && position < (safeSize(myTabs) + 1 + 1))
            return OTHER_HEADER_TYPE;

        return OTHER_TAB_TYPE;
    }

    public List<NewsTab> getOtherTabs() {
        return otherTabs;
    }

    public List<NewsTab> getMyTabs() {
        return myTabs;
    }


    @Override
    public void onBindViewHolder(final NewTabViewHolder holder, int position) {
        if (holder.type == MY_HEADER_TYPE) {
            if (locked) {//隐藏 我的频道 标题
                Utils.setVisibility(holder.myTitle, View.GONE);
                // When locked, the tip's parent container is re-aligned from an integer resource.
                // Any value other than 0 or 1 aligns it right.
                ViewGroup vg = (ViewGroup) holder.myHeaderTip.getParent();
                FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) vg.getLayoutParams();
                int location = holder.myHeaderTip.getContext().getResources().getInteger(R.integer.news_EditMyTitleLocation);//0左 1 中 2右
                flp.gravity = location == 0 ? Gravity.LEFT : (location == 1 ? Gravity.CENTER_HORIZONTAL : Gravity.RIGHT);//左 ，中，右
                vg.setLayoutParams(flp);
            }
            // The locked text wins over the edit-mode text, which wins over the default text.
            holder.myHeaderTip.setText(locked ? R.string.news_edit_newsTab_my_header_long_drag : (editMode ? R.string.news_edit_newsTab_my_header_drag : R.string.news_edit_newsTab_my_header));
            if (locked) {
                Utils.setVisibility(holder.editModeCheckBox, View.GONE);
            } else {
                Utils.setVisibility(holder.editModeCheckBox, View.VISIBLE);
                holder.editModeCheckBox.setOnClickListener(this);//频道 管理
                holder.editModeCheckBox.setText(editMode ? R.string.news_edit_newsTab_edit_complete : R.string.news_edit_newsTab_edit);//编辑 完成
            }

        } else if (holder.type == MY_TAB_TYPE) {
            final NewsTab item = myTabs.get(position - 1);
            int color;
            // When locked, a disabled channel is drawn at 30% alpha unless it is the selected one,
            // which keeps the full theme color.
            if (locked) {
                if (position - 1 == selectedPosition)
                    color = ContextCompat.getColor(holder.channelTitle.getContext(), R.color.color_normal_theme);
                else
                    color = ContextCompat.getColor(holder.channelTitle.getContext(), R.color.color_text_color_important);

                if (!item.enabled && position - 1 != selectedPosition) {//不可点 频道，字体 变弱了
                    color = DrawableUtils.applyAlpha(color, 0.3f);
                }
            } else {
                color = position - 1 == selectedPosition ?
                        ContextCompat.getColor(holder.channelTitle.getContext(), R.color.color_normal_theme) :
                        ContextCompat.getColor(holder.channelTitle.getContext(), R.color.color_text_color_important);
            }

            holder.channelTitle.setTextColor(color);
            // The holder is stored as the tag so that onClick and the long-press handler can
            // recover the row's type and current adapter position.
            holder.channelTitle.setTag(holder);
            holder.channelTitle.setOnClickListener(this);
            // A collapsed channel consumes the long press without dragging. Otherwise the long
            // press first enters edit mode, rebinding every row, and then starts the drag.
            holder.channelTitle.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    if (item.collapsed)
                        return true;

                    if (!editMode) {
                        editMode = true;
                        notifyDataSetChanged();
                    }
                    NewTabViewHolder holder = (NewTabViewHolder) v.getTag();
                    itemTouchHelper.startDrag(holder);
                    return false;
                }
            });
            holder.channelTitle.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // This listener always returns false and never consumes the event, so clicks
                    // and long presses still fire.
                    if (!item.collapsed)
                        handleTouch(event, holder);

                    return false;
                }
            });

            if (locked)
                Utils.setVisibility(holder.deleteIcon, View.GONE);
            else {
                // A collapsed channel gets its own background only in edit mode, which marks it as
                // fixed.
                holder.channelTitle.setRoundBg((editMode && item.collapsed) ? ContextCompat.getColor(holder.channelTitle.getContext(), R.color.news_EditNewsTabItemCollapsedBg) : ContextCompat.getColor(holder.channelTitle.getContext(), R.color.news_EditNewsTabItemBg));
                Utils.setVisibility(holder.deleteIcon, (editMode && !item.collapsed) ? View.VISIBLE : View.GONE).setTag(holder);
                holder.deleteIcon.setOnClickListener(this);

            }
            holder.channelTitle.setTextWithScale(item.name, tabWidth, DensityUtil.toPx(holder.channelTitle.getContext(), 15));

        } else if (holder.type == OTHER_TAB_TYPE) {

            // The other-tab index subtracts both headers and my tabs. With 5 my tabs, position 7
            // maps to otherTabs[0].
            NewsTab item = otherTabs.get(position - 1 - 1 - safeSize(myTabs));
            holder.channelTitle.setTextWithScale(item.name, tabWidth, DensityUtil.toPx(holder.channelTitle.getContext(), 15));
            holder.channelTitle.setTag(holder);
            holder.channelTitle.setOnLongClickListener(null);//禁止 本地频道 长按拖动
            holder.channelTitle.setOnClickListener(this);

        }
    }

    @Override
    public NewTabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new NewTabViewHolder(view, viewType);
    }

    /**
     * Returns this for chaining and does not refresh any rows itself.
     */
    public EditNewsTabAdapter setSelectedPosition(int position) {
        selectedPosition = position;
        return this;
    }


    /**
     * Both lists are kept by reference and edited in place by clicks and drags, so the caller's
     * lists hold the user's edits. No refresh happens here.
     */
    public void setTabs(List<NewsTab> myTabs, List<NewsTab> otherTabs) {
        this.myTabs = myTabs;
        this.otherTabs = otherTabs;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.id_edit_mode) {
            editMode = !editMode;
            notifyDataSetChanged();
        } else if (id == R.id.id_channel_title || id == R.id.id_delete_icon) {

            NewTabViewHolder holder = (NewTabViewHolder) v.getTag();
            int type = holder.type;
            // Uses the live adapter position because rows may have moved since they were bound. A
            // row without a position is ignored.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            NewsTab _item;
            int fPos;
            if (type == MY_TAB_TYPE) {//我的频道  删除 或 订阅数据
                _item = myTabs.get(pos - 1);
                if (editMode && !locked) {//删除
                    if (_item.collapsed)//折叠区域，不可删除
                        return;

                    // newPos is computed before the removal. With 5 my tabs, deleting position 2
                    // moves the row to position 6, which becomes the first other-tab slot once
                    // myTabs shrinks, matching otherTabs.add(0, ...).
                    int newPos = safeSize(myTabs) + 1;
                    this.myTabs.remove(pos - 1);
                    otherTabs.add(0, _item);//放 本地频道 的头部
                    notifyItemMoved(pos, newPos);

                    Utils.onEvent(Utils.createEvent("点击删除", locked ? "300005" : "300003", "AppTabClick",
                            locked ? "本地频道管理" : "内容频道管理")
                            .put("selfChannelID", _item.id)
                            .put("channelName", _item.name)
                            .put("clickTabName", "删除")
                    );
                } else {//订阅
                    Utils.onEvent(Utils.createEvent("点击各个频道", locked ? "300004" : "300001", "AppContentClick",
                            locked ? "本地频道管理" : "内容频道管理")
                            .put("selfChannelID", _item.id)
                            .put("channelName", _item.name)
                    );
                    // Outside edit mode, or when locked, a tap reports the myTabs index and the
                    // channel to the listener.
                    if (subscribeClickListener != null)
                        subscribeClickListener.onClick(pos - 1, _item);
                }

            } else if (type == OTHER_TAB_TYPE) {//添加
                // With 5 my tabs, position 8 maps to otherTabs[1]. The row moves to position 6,
                // which becomes the last my-tab slot once myTabs grows to 6.
                fPos = pos - 1 - 1 - safeSize(this.myTabs);
                _item = otherTabs.get(fPos);

                otherTabs.remove(fPos);

                int newPos = safeSize(myTabs) + 1;
                this.myTabs.add(_item);
                notifyItemMoved(pos, newPos);

                Utils.onEvent(Utils.createEvent("点击添加", locked ? "300006" : "300002", "AppTabClick",
                        locked ? "本地频道管理" : "内容频道管理")
                        .put("selfChannelID", _item.id)
                        .put("channelName", _item.name)
                        .put("clickTabName", "添加")
                );
            }

        }
    }

    public void lock() {
        locked = true;
    }

    /**
     * Turns edit mode off and computes tabWidth for a four-column grid as the screen width minus
     * five item gaps, divided by 4. For example, a 1080 px screen with 20 px gaps gives (1080 -
     * 100) / 4 = 245 px.
     */
    public EditNewsTabAdapter attachToRecyclerView(RecyclerView recyclerView) {
        editMode = false;
        itemTouchHelper.attachToRecyclerView(recyclerView);
        if (recyclerView != null) {
            int padding1Item = (int) recyclerView.getContext().getResources().getDimension(R.dimen.new_news_item_space);
            tabWidth = (DensityUtil.getScreenWidth(recyclerView.getContext()) - padding1Item * (4 + 1)) / 4;
        }
        return this;
    }


    /**
     * Every field is looked up in every layout, but binding reads only the fields that belong to
     * the holder's type.
     */
    static class NewTabViewHolder extends RecyclerView.ViewHolder {

        RoundTextView channelTitle;//频道标题
        ImageView deleteIcon;//删除频道 按钮
        CheckBox editModeCheckBox;//编辑模式 and 编辑完成
        TextView myHeaderTip;
        TextView myTitle;

        int type;

        NewTabViewHolder(View itemView, int type) {
            super(itemView);
            this.type = type;
            channelTitle = (RoundTextView) itemView.findViewById(R.id.id_channel_title);
            deleteIcon = (ImageView) itemView.findViewById(R.id.id_delete_icon);
            editModeCheckBox = (CheckBox) itemView.findViewById(R.id.id_edit_mode);
            FontSwitcher.getInstance(XSBCoreApplication.getInstance()).applyFont(editModeCheckBox);

            myHeaderTip = (TextView) itemView.findViewById(R.id.id_my_header_tip_tv);
            myTitle = (TextView) itemView.findViewById(R.id.rtv_myTitle);

        }
    }


    /**
     * Receives the myTabs index and the channel when a my-channel is tapped outside delete mode.
     */
    public interface OnMySubscribeClickListener {
        void onClick(int pos, NewsTab tab);
    }
}
