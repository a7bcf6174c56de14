/*
 * Builds a custom title bar from a layout. The constructor finds the child views, registers itself
 * as their click listener and applies the title text, right text and left-button visibility from
 * XML attributes. Clicks go to a left or a right listener with a numeric type. Setters hide a
 * child when given resource 0 or empty text.
 */
package com.pribevan.mvp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribevan.mvp.R;

/**
 * 标题栏：状态栏占位、左1返回、左2、标题、右1图标、右1文字、底线；
 * 点击类型 0左1 1左2 2右1图标 4右1文字
 */
public class TitleView extends FrameLayout implements View.OnClickListener {
    View view_statusBar;
    View view_line;
    ImageView imb_left_one;
    ImageView imb_left_two;
    ImageView imb_right_one;
    TextView tv_title;
    TextView tv_right_one;
    OnLeftClickListener onLeftClickListener;
    OnRightClickListener onRightClickListener;

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true places the layout's views directly inside this FrameLayout, so
        // findViewById below finds them.
        LayoutInflater.from(context).inflate(R.layout.xsb_view_title_layout, this, true);
        view_statusBar = findViewById(R.id.view_statusBar);
        view_line = findViewById(R.id.view_line);
        imb_left_one = findViewById(R.id.imb_left_one);
        imb_left_two = findViewById(R.id.imb_left_two);
        imb_right_one = findViewById(R.id.imb_right_one);
        tv_title = findViewById(R.id.tv_title);
        tv_right_one = findViewById(R.id.tv_right_one);
        imb_left_one.setOnClickListener(this);
        imb_left_two.setOnClickListener(this);
        imb_right_one.setOnClickListener(this);
        tv_right_one.setOnClickListener(this);
        // An unset attribute gives null text, which hides the right text; left_one_shown defaults
        // to true.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleView);
        setTitle(typedArray.getString(R.styleable.TitleView_title_text));
        setRightOneText(typedArray.getString(R.styleable.TitleView_right_one_text));
        if (!typedArray.getBoolean(R.styleable.TitleView_left_one_shown, true)) setLeftOneImge(0);
        // recycle must come after the last read, because the array cannot be used afterwards.
        typedArray.recycle();
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public void setTitleTextColor(int color) {
        tv_title.setTextColor(color);
    }

    /**
     * 资源为0时隐藏
     */
    public void setLeftOneImge(int res) {
        setImage(imb_left_one, res);
    }

    public void setLeftTwoImge(int res) {
        setImage(imb_left_two, res);
    }

    private void setImage(ImageView view, int res) {
        // Zero skips setImageResource, so the previous image stays but the view is hidden; any
        // nonzero id shows the view again.
        if (res != 0) view.setImageResource(res);
        view.setVisibility(res == 0 ? GONE : VISIBLE);
    }

    /**
     * 文字为空时隐藏
     */
    public void setRightOneText(String text) {
        tv_right_one.setText(text);
        // Example: null or "" hides the view, while " " (a single space) still shows it.
        tv_right_one.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public View getView_statusBar() {
        return view_statusBar;
    }

    public View getView_line() {
        return view_line;
    }

    public ImageView getImb_right_one() {
        return imb_right_one;
    }

    public TextView getTv_right_one() {
        return tv_right_one;
    }

    public void setOnLeftClickListener(OnLeftClickListener onLeftClickListener) {
        this.onLeftClickListener = onLeftClickListener;
    }

    public void setOnRightClickListener(OnRightClickListener onRightClickListener) {
        this.onRightClickListener = onRightClickListener;
    }

    @Override
    public void onClick(View v) {
        if (v == imb_left_one || v == imb_left_two) {
            // Without a left listener, left clicks do nothing; there is no default back action.
            if (onLeftClickListener != null) onLeftClickListener.onLeftClick(v, v == imb_left_one ? 0 : 1);
        } else if (onRightClickListener != null) {
            // Any other child using this listener counts as right: imb_right_one gives 2, and
            // anything else gives 4, which here is tv_right_one.
            onRightClickListener.onRightClick(v, v == imb_right_one ? 2 : 4);
        }
    }

    public interface OnLeftClickListener {
        void onLeftClick(View v, int type);
    }

    public interface OnRightClickListener {
        void onRightClick(View v, int type);
    }
}
