/*
 * Binds one day of the daily sign-in strip. A day is dimmed when it is already signed or lies
 * before firstActivePosition, and it is highlighted when it is today and not yet signed. Its icon
 * and reward text follow the same flags.
 */
package pribevan.com.xsb_vip.activity.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xsb.bean.DailySignListBean;
import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;

import pribevan.com.xsb_vip.R;
import pribevan.com.xsb_vip.activity.MemberActivity;

public class MemberSignAdapter extends BaseRecyclerAdapter<DailySignListBean, BaseRecycleViewHolder> {
    /**
     * 第一个可以签到的index position
     */
    public int firstActivePosition = -1;

    public MemberSignAdapter() {
        super(R.layout.member_item_member_header_sign);
    }

    @Override
    protected void setViewData(BaseRecycleViewHolder holder, DailySignListBean item, int position) {
        // A day counts as today when its current field is non-empty.
        boolean isCurrent = !TextUtils.isEmpty(item.current);
        View ll_item = holder.getView(R.id.ll_item);
        ll_item.setSelected(isCurrent && !item.signed);//可签到的才使用selected状态
        ll_item.setAlpha(position < firstActivePosition||item.signed ? 0.5f : 1.0f);//可签到的不透明
        TextView tv_signDay = (TextView) holder.getView(R.id.tv_signDay);
        tv_signDay.setText(isCurrent?"今天":item.date_str);
        tv_signDay.setTextColor(position < firstActivePosition||item.signed ? Color.parseColor("#C3C3C3") : Color.parseColor("#525252"));
        ImageView img_icon = (ImageView) holder.getView(R.id.img_icon);
        //当天未签到显示红包
        if(item.signed){
            img_icon.setImageResource(R.mipmap.member_icon_signed_gold);
        }else{
            // Unsigned days show a red packet for today and a gold coin otherwise.
            img_icon.setImageResource(isCurrent?R.mipmap.member_icon_sign_redpacket:R.mipmap.member_icon_sign_gold);
        }
        TextView tv_signString = (TextView) holder.getView(R.id.tv_signString);
        // The points part is dropped when MemberActivity.goneJf() is true; e.g. signIntegral 10
        // and signExperience 5 give "积分10 经验5", or just "经验5".
        tv_signString.setText((MemberActivity.goneJf()?"":"积分"+item.signIntegral+" ")+"经验"+item.signExperience);
        tv_signString.setTextColor(position < firstActivePosition||item.signed ? Color.parseColor("#606060") : Color.parseColor("#876300"));
    }
}
