/*
 * A compound entry view that inflates an icon and a label into itself. The initial icon and text
 * come from XML attributes, and setCenter switches between centered and start-aligned content.
 */
package com.pribevan.xsb_mine.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribevan.xsb_mine.R;

/**
 * 会员/商城入口：图标与文字，可居中
 */
public class MineVipAndMallView extends LinearLayout {
    ImageView civ_image;
    TextView tv_top;

    public MineVipAndMallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout is attached to this view, so the findViewById calls below search this view's
        // own children.
        LayoutInflater.from(context).inflate(R.layout.xsb_mine_view_vip_and_mall, this, true);
        civ_image = findViewById(R.id.civ_image);
        tv_top = findViewById(R.id.tv_top);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MineVipAndMallView);
        // A missing mvm_image attribute gives resource id 0, which leaves the image empty.
        civ_image.setImageResource(typedArray.getResourceId(R.styleable.MineVipAndMallView_mvm_image, 0));
        tv_top.setText(typedArray.getString(R.styleable.MineVipAndMallView_mvm_text));
        // The TypedArray is recycled once both attributes are read and must not be used after this
        // point.
        typedArray.recycle();
    }

    public void setCenter(boolean center) {
        // Vertical centering stays in both modes; only the horizontal alignment changes between
        // center and start.
        setGravity((center ? Gravity.CENTER_HORIZONTAL : Gravity.START) | Gravity.CENTER_VERTICAL);
    }

    public void setTopText(String text) {
        tv_top.setText(text);
    }

    /**
     * Exposes the inner ImageView so callers can load a remote icon into it.
     */
    public ImageView getCiv_image() {
        return civ_image;
    }
}
