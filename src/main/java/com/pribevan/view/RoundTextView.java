/*
 * A rounded, state-coloured TextView that can shrink its text to fit. The constructor reads styled
 * attributes and stores the colours, stroke and radii in fields. It builds a pressed/disabled
 * state background only when none came from XML. setRoundBg later rebuilds that background from
 * the same fields with a new base colour. onMeasure and setTextWithScale shrink the text so
 * character count times size fits the width, never below minTextSize; attach and detach register
 * and unregister the view with FontSwitcher.
 */
package com.pribevan.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.pribevan.utils.DensityUtil;
import com.pribevan.utils.DrawableUtils;
import com.pribevan.utils.FontSwitcher;

public class RoundTextView extends AppCompatTextView {
    /**
     * Appearance values are kept in fields so setRoundBg can rebuild the background later; radii
     * and stroke width are in pixels.
     */
    float radios;
    int roundBg;
    int pressBg;
    /**
     * Disabled background colour; when none is given it is derived from roundBg with applyAlpha at
     * 0.3.
     */
    int no_enabled_color;
    boolean isStroke;
    private boolean isNeedScale;
    int strokeWidth;
    FontBroadcastReceiver receiver;
    /**
     * Given in dp, then stored in pixels by the constructor and by setMinTextSize.
     */
    private int minTextSize = 12;
    /**
     * Read from XML with a default of 1; only 0 turns on fake bold in the paint.
     */
    public int text_style;
    private Typeface typeface;
    //字体
    public int textStyle;
    /**
     * -1 means the corner is unset; getArr turns these into the per-corner array.
     */
    float radios_top_left, radios_top_right, radios_bottom_left, radios_bottom_right;

    /**
     * Reads no attributes: no background, receiver or typeface capture, and minTextSize stays at
     * 12 without conversion.
     */
    public RoundTextView(Context context) {
        super(context);
    }

    public RoundTextView(Context context, @Nullable AttributeSet attrs) {
        // The two-argument super applies the theme's default TextView style before the custom
        // attributes are read.
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundTextView);
        radios = a.getDimension(R.styleable.RoundTextView_radios, 0);
        roundBg = a.getColor(R.styleable.RoundTextView_roundBg, 0);
        pressBg = a.getColor(R.styleable.RoundTextView_press_Bg, 0);
        isStroke = a.getBoolean(R.styleable.RoundTextView_isStroke, false);
        strokeWidth = (int) a.getDimension(R.styleable.RoundTextView_stroke_width, 0);
        isNeedScale = a.getBoolean(R.styleable.RoundTextView_isNeedScale, false);
        no_enabled_color = a.getColor(R.styleable.RoundTextView_no_enabled_color, 0);
        int no_enabled_text_color = a.getColor(R.styleable.RoundTextView_no_enabled_text_color, getCurrentTextColor());
        radios_top_left = a.getDimension(R.styleable.RoundTextView_radios_top_left, -1f);
        radios_top_right = a.getDimension(R.styleable.RoundTextView_radios_top_right, -1f);
        radios_bottom_left = a.getDimension(R.styleable.RoundTextView_radios_bottom_left, -1f);
        radios_bottom_right = a.getDimension(R.styleable.RoundTextView_radios_bottom_right, -1f);
        text_style = a.getInt(R.styleable.RoundTextView_text_style, 1);
        a.recycle();
        // Zero covers both no colour given and an explicit transparent, and either gives the faded
        // roundBg.
        if (no_enabled_color == 0) {
            no_enabled_color = DrawableUtils.applyAlpha(roundBg, (float) 0.3);
        }
        minTextSize = DensityUtil.dip2px(getContext(), minTextSize);
        if (getPaint() != null)
            getPaint().setFakeBoldText(text_style == 0);
        // An XML background is kept; the state background is built only when none is set.
        if (getBackground() == null) {
            DrawableUtils.setRoundStateBackground(this, roundBg, pressBg, no_enabled_color, isStroke, strokeWidth, radios,
                    getArr(radios_top_left, radios_top_right, radios_bottom_left, radios_bottom_right));
        }
        DrawableUtils.setStateTextColor(this, getCurrentTextColor(), no_enabled_text_color);
        receiver = new FontBroadcastReceiver();
        typeface = getTypeface();
        if (typeface != null) {
            textStyle = typeface.getStyle();
        }
    }

    /**
     * Returns null when all four are -1, or else {top-left, top-right, bottom-right, bottom-left};
     * e.g. only bottom_left=6 gives {-1, -1, -1, 6}.
     */
    private float[] getArr(float radios_top_left, float radios_top_right, float radios_bottom_left, float radios_bottom_right) {
        float[] arr = null;
        if (!(radios_top_left == -1 && radios_top_right == -1 && radios_bottom_left == -1 && radios_bottom_right == -1)) {
            arr = new float[]{radios_top_left, radios_top_right, radios_bottom_right, radios_bottom_left};
        }
        return arr;
    }

    @Override
    public void setTypeface(Typeface tf) {
        super.setTypeface(tf);
    }

    /**
     * Restores the font captured at construction, or the default family with textStyle when none
     * was captured.
     */
    public void setXmlTypeface() {
        if (typeface != null) {
            this.setTypeface(typeface);
        } else {
            this.setTypeface(Typeface.DEFAULT, textStyle);
        }
    }

    public BroadcastReceiver getReceiver() {
        return receiver;
    }

    //字体切换的广播接受者
    public class FontBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only this action is handled; the font name and file extras are passed to
            // FontSwitcher, and each may be null.
            if ("com.xsb.font.switch".equals(action)) {
                FontSwitcher.getInstance(context.getApplicationContext()).switchFont(RoundTextView.this, intent.getStringExtra("font_name"), intent.getStringExtra("font_file"));
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flag is read at attach time, so it must be set before the view is attached.
        if (isFontAttachedToWindow)
            FontSwitcher.getInstance(getContext().getApplicationContext()).register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters every time, even when registration was skipped.
        FontSwitcher.getInstance(getContext().getApplicationContext()).unregister(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after super so the measured width is known; e.g. width 300 with 20 chars at 24 px
        // gives 480 > 300, so 15 px, or minTextSize if larger. The 1f keeps the division in float.
        if (isNeedScale) {
            CharSequence sequence = getText();
            if (getTextSize() * sequence.length() > getMeasuredWidth()) { //过长 字体自动缩小
                float textTargetSize = getMeasuredWidth() * 1f / sequence.length();
                this.setTextSize(TypedValue.COMPLEX_UNIT_PX, (textTargetSize < minTextSize) ? minTextSize : textTargetSize);
            }
        }
    }

    boolean isFontAttachedToWindow = true;

    public void setIsFontAttachedToWindow(boolean isFontAttachedToWindow) {
        this.isFontAttachedToWindow = isFontAttachedToWindow;
    }

    /**
     * Takes dp and stores pixels, the same conversion the constructor uses.
     */
    public void setMinTextSize(int minTextSize) {
        this.minTextSize = DensityUtil.dip2px(getContext(), minTextSize);
    }

    /**
     * Longer text keeps its first maxLength-1 characters plus "...", e.g. "abcdefgh" with 5 gives
     * "abcd..."; when the text is longer, maxLength must be at least 1.
     */
    public void setText(CharSequence text, int maxLength) {
        if (text == null || text.length() <= maxLength) {
            super.setText(text);
        } else {
            super.setText(String.format("%s...", text.subSequence(0, maxLength - 1)));
        }
    }

    /**
     * The current text size is used as the preferred size.
     */
    public void setTextWithScale(CharSequence text, int maxWidth) {
        setTextWithScale(text, maxWidth, getTextSize());
    }

    /**
     * text must be non-null; e.g. maxWidth 200 with 10 chars at 30 px is 300 > 200, giving 20 px.
     * Otherwise the preferred size is applied as-is, which undoes any earlier shrink.
     */
    public void setTextWithScale(CharSequence text, int maxWidth, float textTargetSize) {
        if (text.length() * textTargetSize > maxWidth) { //过长 字体自动缩小
            float textSize = maxWidth * 1f / text.length();
            if (textSize < minTextSize) {
                textSize = minTextSize;
            }
            this.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        } else {
            this.setTextSize(TypedValue.COMPLEX_UNIT_PX, textTargetSize);
        }
        this.setText(text);
    }

    /**
     * Only 0 turns fake bold on; any other value turns it off.
     */
    public void setText_style(int text_style) {
        this.text_style = text_style;
        if (getPaint() != null)
            getPaint().setFakeBoldText(text_style == 0);
    }

    /**
     * The argument is used as the base colour without being stored, so the roundBg field keeps its
     * XML value; pressed, disabled, stroke and radii come from the fields.
     */
    public RoundTextView setRoundBg(int roundBg) {//设置圆点背景
        DrawableUtils.setRoundStateBackground(this, roundBg, pressBg, no_enabled_color, isStroke, strokeWidth, radios,
                getArr(radios_top_left, radios_top_right, radios_bottom_left, radios_bottom_right));
        return this;
    }

    public RoundTextView setRoundBg(int roundBg, boolean isStroke) {//设置圆点背景
        // Stores the stroke flag, so later setRoundBg(int) calls keep it.
        this.isStroke = isStroke;
        DrawableUtils.setRoundStateBackground(this, roundBg, pressBg, no_enabled_color, isStroke, strokeWidth, radios,
                getArr(radios_top_left, radios_top_right, radios_bottom_left, radios_bottom_right));
        return this;
    }

    /**
     * Only records the flag; the background changes at the next setRoundBg call.
     */
    public void setStroke(boolean stroke) {
        isStroke = stroke;
    }

}
