/*
 * A rounded-background EditText that can show a right-hand icon and reports taps on it. The icon
 * is either a clear button that shows only while there is text, or a fixed icon. The
 * three-argument constructor reads the styled attributes, builds the background only when none was
 * set in XML, and adds a TextWatcher that shows and hides the clear icon. onTouchEvent treats an
 * ACTION_UP near the right edge as a tap on that icon: it notifies the registered listeners, then
 * clears the text when clearing is on. Attach and detach register and unregister the view with
 * FontSwitcher, and the inner receiver passes font-switch broadcasts to it.
 */
package com.pribevan.view;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.pribevan.utils.DensityUtil;
import com.pribevan.utils.DrawableUtils;
import com.pribevan.utils.FontSwitcher;

import java.util.ArrayList;
import java.util.List;

public class RoundEditTextView extends AppCompatEditText {
    /**
     * Uniform corner radius in pixels, passed to DrawableUtils along with the per-corner array
     * built in the constructor.
     */
    float radios;
    int strokeWidth;
    private boolean isNeedScale;
    /**
     * Starts as 12 in dp and is converted to pixels only by the attribute-reading constructor;
     * after the one-argument constructor it stays 12.
     */
    private int minTextSize = 12;
    /**
     * Drawable resource id of the right icon, 0 when unset; a non-zero id also turns on right-edge
     * tap handling in onTouchEvent, even without the clear button.
     */
    int right_icon;
    private boolean isCanClear;//是否有清楚按钮
    /**
     * Holds either the custom right_icon or, when clearing is on and no icon is given, the default
     * delete image.
     */
    Drawable drawableDelete;
    /**
     * Created only by the attribute-reading constructor, so getReceiver returns null after the
     * one-argument constructor.
     */
    FontBroadcastReceiver receiver;
    //字体
    public Typeface typeface;
    /**
     * This and typeface above are captured at construction so setXmlTypeface can restore the XML
     * font after a switch.
     */
    public int textStyle;
    /**
     * When false, onAttachedToWindow skips FontSwitcher registration; set it before the view is
     * attached or it has no effect.
     */
    boolean isFontAttachedToWindow = true;

    /**
     * Reads no attributes: no background, icon, receiver or typeface capture is set up.
     */
    public RoundEditTextView(Context context) {
        super(context);
    }

    public RoundEditTextView(Context context, @Nullable AttributeSet attrs) {
        // Passes the editTextStyle default attribute, so the usual EditText theme styling still
        // applies.
        this(context, attrs, R.attr.editTextStyle);
    }

    public RoundEditTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundEditTextView);
        radios = a.getDimension(R.styleable.RoundEditTextView_radios, 0);
        int roundBg = a.getColor(R.styleable.RoundEditTextView_roundBg, 0);
        int pressBg = a.getColor(R.styleable.RoundEditTextView_press_Bg, 0);
        boolean isStroke = a.getBoolean(R.styleable.RoundEditTextView_isStroke, false);
        strokeWidth = (int) a.getDimension(R.styleable.RoundEditTextView_stroke_width, 0);
        isNeedScale = a.getBoolean(R.styleable.RoundEditTextView_isNeedScale, false);
        int no_enabled_color = a.getColor(R.styleable.RoundEditTextView_no_enabled_color, 0);
        // Defaults to the colour super already resolved, so the disabled text looks unchanged
        // unless a colour is given.
        int no_enabled_text_color = a.getColor(R.styleable.RoundEditTextView_no_enabled_text_color, getCurrentTextColor());
        isCanClear = a.getBoolean(R.styleable.RoundEditTextView_isCanClear, false);
        // -1 marks a corner radius as unset; the per-corner array is built only when at least one
        // corner is set.
        float radios_top_left = a.getDimension(R.styleable.RoundEditTextView_radios_top_left, -1f);
        float radios_top_right = a.getDimension(R.styleable.RoundEditTextView_radios_top_right, -1f);
        float radios_bottom_left = a.getDimension(R.styleable.RoundEditTextView_radios_bottom_left, -1f);
        float radios_bottom_right = a.getDimension(R.styleable.RoundEditTextView_radios_bottom_right, -1f);
        right_icon = a.getResourceId(R.styleable.RoundEditTextView_right_icon, 0);
        a.recycle();
        if (no_enabled_color == 0) {
            no_enabled_color = DrawableUtils.applyAlpha(roundBg, (float) 0.3);
        }
        // Converts the 12 dp floor to pixels, e.g. 36 px at density 3.
        minTextSize = DensityUtil.dip2px(getContext(), minTextSize);
        float[] arr = null;
        if (!(radios_top_left == -1 && radios_top_right == -1 && radios_bottom_left == -1 && radios_bottom_right == -1)) {
            // Clockwise order: top-left, top-right, bottom-right, bottom-left, with unset corners
            // left at -1; e.g. only top_left=8 gives {8, -1, -1, -1}.
            arr = new float[]{radios_top_left, radios_top_right, radios_bottom_right, radios_bottom_left};
        }
        // A background from XML or a style is kept; the rounded drawable is built only when there
        // is none.
        if (getBackground() == null) {
            DrawableUtils.setRoundBackground(this, roundBg, isStroke, strokeWidth, radios, arr);
        }
        DrawableUtils.setStateTextColor(this, getCurrentTextColor(), no_enabled_text_color);
        // The clear icon is not shown here: the watcher adds it on the first text change, so text
        // preset in XML shows no icon until it is edited.
        if (isCanClear) {
            if (right_icon != 0) {
                drawableDelete = getResources().getDrawable(right_icon);
            } else {
                drawableDelete = getResources().getDrawable(R.mipmap.loginpage_cell_textedit_delete);
            }

            addTextChangedListener(new TextWatcherWrapListener());
        } else {
            //无清楚按钮
            if (right_icon != 0) {
                // Without clearing, right_icon stays shown permanently and taps on it still reach
                // the listeners.
                drawableDelete = getResources().getDrawable(right_icon);
                if (drawableDelete != null) {
                    setRightIcon(drawableDelete);
                }
            }
        }

        receiver = new FontBroadcastReceiver();
        // Captures the typeface resolved from XML and its style for later use by setXmlTypeface.
        typeface = getTypeface();
        if (typeface != null) {
            textStyle = typeface.getStyle();
        }
    }

    public void setRightIcon(int resId) {
        setRightIcon(getResources().getDrawable(resId));
    }

    /**
     * Null removes only the right icon and keeps the left, top and bottom ones;
     * setCompoundDrawablesWithIntrinsicBounds then sets bounds from the intrinsic size.
     */
    public void setRightIcon(Drawable right) {
        if (right != null) {
            right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
        }
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], right, drawables[3]);
    }

    @Override
    public void setTypeface(Typeface tf) {
        super.setTypeface(tf);
    }

    /**
     * Restores the captured font; if none was captured, it falls back to the default family with
     * textStyle, which is 0 (normal) when never set.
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

    //字体切换的广播接收者
    public class FontBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only this action is handled; getStringExtra yields null for a missing extra, and
            // that null is passed on to FontSwitcher.
            if ("com.xsb.font.switch".equals(action)) {
                FontSwitcher.getInstance(context.getApplicationContext()).switchFont(RoundEditTextView.this, intent.getStringExtra("font_name"), intent.getStringExtra("font_file"));
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flag is read at each attach, so a change takes effect at the next attach.
        if (isFontAttachedToWindow)
            FontSwitcher.getInstance(getContext().getApplicationContext()).register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters every time, even when registration was skipped at attach.
        FontSwitcher.getInstance(getContext().getApplicationContext()).unregister(this);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Estimates the text width as size times character count, e.g. 40 px × 10 chars = 400 > w
        // 300, giving 300 / 10 = 30 px, raised to minTextSize if smaller. w / length is integer
        // division and drops fractions; empty text never passes the check, so there is no division
        // by zero.
        if (isNeedScale) {
            CharSequence sequence = getText();
            if (getTextSize() * sequence.length() > w) { //过长 字体自动缩小
                float textTargetSize = w / sequence.length();
                this.setTextSize(TypedValue.COMPLEX_UNIT_PX, (textTargetSize < minTextSize) ? minTextSize : textTargetSize);
            }
        }
    }

    //删除文本按钮监听
    public class TextWatcherWrapListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text hides the icon; non-empty text adds it only when the right slot is empty,
            // so each keystroke does not reset the drawable.
            if (isCanClear) {
                if (s.length() == 0) {//文本被清楚
                    setRightIcon(null);
                } else {
                    if (getCompoundDrawables()[2] == null) {
                        setRightIcon(drawableDelete);
                    }
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP counts, and only when an icon can exist; raw screen coordinates are
        // tested against the global visible rect, narrowed to its rightmost 80 pixels.
        if (event.getAction() == MotionEvent.ACTION_UP && (isCanClear || right_icon != 0)) {
            int x = (int) event.getRawX();
            int y = (int) event.getRawY();
            Rect rect = new Rect();
            getGlobalVisibleRect(rect);
            rect.left = rect.right - 80;//自定义范围;
            if (rect.contains(x, y)) {
                // Listeners run before the text is cleared, so they see the old text.
                if (listeners != null) {
                    for (OnRightImgClickListener listener : listeners) {
                        listener.onRightImgClick(this);
                    }
                }

                // Clearing fires the watcher, which removes the icon; the event is still passed to
                // super below.
                if (isCanClear)
                    this.setText("");//响应点击事件
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Created by the first addRightImgClickListener call and null until then; duplicates are kept,
     * and each is called once per add.
     */
    List<OnRightImgClickListener> listeners;

    public void addRightImgClickListener(OnRightImgClickListener onClearTextClickListener) {
        if (onClearTextClickListener == null) return;
        if (listeners == null)
            listeners = new ArrayList<>();
        listeners.add(onClearTextClickListener);
    }

    public interface OnRightImgClickListener {
        void onRightImgClick(RoundEditTextView v);
    }

    /**
     * Only an input type exactly equal to TYPE_CLASS_TEXT switches to password; any other value,
     * including text with extra flags, becomes plain text.
     */
    public void changeInputType() {//切换明文和密码输入
        if (getInputType() == InputType.TYPE_CLASS_TEXT) {
            setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            setInputType(InputType.TYPE_CLASS_TEXT);
        }
        // Puts the cursor after the last character once the input type has changed.
        if (getText() != null)
            setSelection(getText().length());//把光标重置到最后
    }

    public void setIsFontAttachedToWindow(boolean isFontAttachedToWindow) {
        this.isFontAttachedToWindow = isFontAttachedToWindow;
    }
}
