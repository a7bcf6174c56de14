/*
 * A horizontal row built in code, with a 22 dp icon on the left and text that fills the remaining
 * width. The icon stays hidden until a caller shows it through getImgLeft.
 */
package com.pribevan.view.item;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribevan.utils.DensityUtil;

/**
 * 列表行：左侧图标（默认隐藏）与文字
 */
public class ItemLayout extends LinearLayout {
    ImageView img_left;
    TextView tv_left;

    public ItemLayout(Context context) {
        this(context, null);
    }

    public ItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = DensityUtil.dip2px(context, 22);
        img_left = new ImageView(context);
        img_left.setVisibility(GONE);
        LayoutParams imgParams = new LayoutParams(size, size);
        // The 12 dp end margin takes space only while the icon is visible, because a GONE child is
        // skipped in layout.
        imgParams.setMarginEnd(DensityUtil.dip2px(context, 12));
        addView(img_left, imgParams);
        tv_left = new TextView(context);
        tv_left.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv_left.setTextColor(0xFF333333);
        // Width 0 with weight 1 gives the text all the space left after the icon, so long text
        // wraps instead of widening the row.
        addView(tv_left, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setTextLeft(String text) {
        tv_left.setText(text);
    }

    public ImageView getImgLeft() {
        return img_left;
    }
}
