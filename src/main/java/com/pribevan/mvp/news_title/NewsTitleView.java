/*
 * Home title bar view. It inflates its layout into itself, keeps the child views, and lets tab
 * pages set the title, weather icon, right-hand text and background.
 */
package com.pribevan.mvp.news_title;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pribevan.mvp.R;

import java.util.List;

/**
 * 首页tab的标题栏：状态栏占位、天气图标、标题、右侧文字区
 */
public class NewsTitleView extends FrameLayout {
    public MainTabBean mainTabBean;
    public View statusBarView;
    ImageView img_weather;
    TextView tv_title;
    TextView tv_right;
    View title_layout_right_extra;

    public NewsTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the children can be found right below.
        LayoutInflater.from(context).inflate(R.layout.xsb_view_news_title_layout, this, true);
        statusBarView = findViewById(R.id.view_statusBar);
        img_weather = findViewById(R.id.img_weather);
        tv_title = findViewById(R.id.tv_title);
        tv_right = findViewById(R.id.tv_right);
        title_layout_right_extra = findViewById(R.id.title_layout_right_extra);
    }

    /**
     * 显示第一个天气/灾害图标，没有时隐藏
     */
    public void setWeatherLogo(List<String> icons) {
        if (icons == null || icons.isEmpty() || TextUtils.isEmpty(icons.get(0))) {
            img_weather.setVisibility(GONE);
        } else {
            img_weather.setVisibility(VISIBLE);
            // Glide.with(view) ties the load to that view's lifecycle.
            Glide.with(img_weather).load(icons.get(0)).into(img_weather);
        }
    }

    public void setBackgroundImageDrawable(int res) {
        setBackgroundResource(res);
    }

    public void setTitleText(String title, int color) {
        tv_title.setText(title);
        tv_title.setTextColor(color);
    }

    /**
     * 只显示标题
     */
    public void showOnlyTitle() {
        img_weather.setVisibility(GONE);
        // Hides the weather icon and the right area; the title stays.
        title_layout_right_extra.setVisibility(GONE);
    }

    /**
     * @param color -1时保持原色
     */
    public void setRightLayoutText(String text, int color) {
        // Null or empty text hides the right area but is still set on tv_right.
        title_layout_right_extra.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        tv_right.setText(text);
        if (color != -1) tv_right.setTextColor(color);
    }

    public View getTitle_layout_right_extra() {
        return title_layout_right_extra;
    }
}
