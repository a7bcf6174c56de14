/*
 * Shows avatars in a three-column grid and tracks one selected avatar. Each bound image carries
 * its Avatar and position as view tags. The shared onClick reads them back, moves the selected
 * flag to the tapped avatar, refreshes the list and reports the choice to the listener. The
 * highlighted border follows each avatar's own selected flag.
 */
package com.pribevan.xsb_mine.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.utils.DensityUtil;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.bean.Avatar;
import com.pribevan.xsb_mine.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MineAvatarAdapter extends RecyclerView.Adapter<EmptyViewHolder> implements View.OnClickListener{
    private Context context;
    private int layoutId;
    private int itemWidth;
    private List<Avatar> avatars;
    private Avatar selectedAvatar;
    private AvatarSelectListener listener;
    public MineAvatarAdapter(Context context, int layoutId,AvatarSelectListener listener) {
        this.context=context;
        this.layoutId=layoutId;
        this.listener =listener;
        // Screen width minus a 19dp margin on each side, split into three columns. If dip2px
        // returns 57 on a 1080-pixel screen, itemWidth is (1080 - 114) / 3 = 322.
        itemWidth = (DensityUtil.getScreenWidth (context)-DensityUtil.dip2px (context,19.0F)*2)/3;
    }

    @Override
    public EmptyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from (context).inflate(layoutId, parent,false);
        return new EmptyViewHolder (view);
    }

    /**
     * Creates the list on first use so callers can fill it in place. Callers must still notify the
     * adapter after adding.
     */
    public List<Avatar> getAvatars() {
        if (avatars==null) {
            avatars = new ArrayList<> ();
        }
        return avatars;
    }

    @Override
    public void onBindViewHolder(EmptyViewHolder holder, int position) {
        // Not reached while avatars is null, because getItemCount then returns 0.
        Avatar avatar = avatars.get(position);
        ImageView iv_avatar = (ImageView) holder.itemView.findViewById(R.id.iv_avatar);
        ImageLoader.loadImage(context,avatar.image_url,iv_avatar);
        iv_avatar.setTag (R.id.xsb_view_tag_item,avatar);
        iv_avatar.setTag (R.id.xsb_view_tag_item_position,position);
        iv_avatar.setOnClickListener (this);
        LinearLayout ll_avatar = (LinearLayout) holder.itemView.findViewById(R.id.ll_avatar);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ll_avatar.getLayoutParams ();
        // Picks the column within the row. Position 4 gives 4 % 3 = 1, the middle column, so its
        // content is centered; columns 0 and 2 hug the left and right edges.
        switch (position%3){
            case 0:
                ll_avatar.setGravity (Gravity.LEFT);
                break;
            case 1:
                ll_avatar.setGravity (Gravity.CENTER);
                break;
            case 2:
                ll_avatar.setGravity (Gravity.RIGHT);
                break;
        }
        lp.width=itemWidth;
        ll_avatar.setLayoutParams (lp);
        View view_border = holder.itemView.findViewById(R.id.v_border);
        view_border.setSelected (avatar.selected);
    }

    @Override
    public int getItemCount() {
        return avatars == null?0:avatars.size ();
    }

    /**
     * Records the reference only. No selected flag changes and nothing is redrawn, so the border
     * still shows whichever avatar has its flag set.
     */
    public void setSelectedAvatar(Avatar avatar){
        selectedAvatar = avatar;
    }

    public Avatar getSelectedAvatar(){
        return selectedAvatar;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_avatar) {
            Avatar item = (Avatar) v.getTag (R.id.xsb_view_tag_item);
            // Tapping the avatar that is already selected skips the refresh but still notifies the
            // listener.
            if (selectedAvatar != item) {
                if (selectedAvatar!=null){
                    selectedAvatar.selected=false;
                }
                selectedAvatar = item;
                item.selected = true;
                notifyDataSetChanged();
            }
            if (listener!=null){
                // The position comes from the tag set at the last bind.
                listener.onAvatarSelected(item,(Integer)v.getTag(R.id.xsb_view_tag_item_position));
            }
        }
    }

    public interface AvatarSelectListener{
        void onAvatarSelected(Avatar avatar, int position);
    }

}
