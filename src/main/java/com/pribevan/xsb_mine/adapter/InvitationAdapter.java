/*
 * Lists invitation records, using the one row layout given to the constructor. getViewHolder
 * creates a plain InvitationViewHolder, and setViewData writes the inviter nickname, scene name,
 * formatted invite time and inviter referral code into four text views, prefixing the name and the
 * code with fixed labels.
 */
package com.pribevan.xsb_mine.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.bean.MineInvitationMeListItemBean;
import com.pribevan.xsb_mine.utils.TimeUtils;

public class InvitationAdapter extends BaseRecyclerAdapter<MineInvitationMeListItemBean, InvitationAdapter.InvitationViewHolder> {


    public InvitationAdapter(int layoutID) {
        super(layoutID);
    }

    @Override
    protected InvitationViewHolder getViewHolder(View view, int viewType) {
        return new InvitationViewHolder(view, viewType);
    }

    @Override
    protected void setViewData(InvitationViewHolder baseRecycleViewHolder, MineInvitationMeListItemBean dataBean, int position) {
        // The labels read "Inviter:" here and "Invite code:" below; a null field is concatenated
        // as the text null.
        baseRecycleViewHolder.setText2(R.id.tv_invitationName, "邀请人：" + dataBean.inviter_nick_name);
        baseRecycleViewHolder.setText2(R.id.tv_subTitle, dataBean.scene_name);
        baseRecycleViewHolder.setText2(R.id.tv_time, TimeUtils.formatTime(dataBean.invite_time));
        baseRecycleViewHolder.setText2(R.id.tv_code, "邀请码：" + dataBean.inviter_ref_code);

    }

    /**
     * Adds nothing to the base holder; it gives the adapter's holder type parameter a concrete
     * class.
     */
    public static class InvitationViewHolder extends BaseRecycleViewHolder {

        public InvitationViewHolder(@NonNull View itemView, int itemViewType) {
            super(itemView, itemViewType);
        }
    }
}
