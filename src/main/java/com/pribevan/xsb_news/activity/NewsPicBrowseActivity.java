/*
 * Pages full screen through image URLs parsed from one delimited string in the Intent. It starts
 * at the image that matches a second extra and shows an n/total counter that a page listener keeps
 * current. imgs is filled once in initView, then read by both the pager adapter and showIndex. A
 * tap on any image finishes the screen.
 */
package com.pribevan.xsb_news.activity;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.pribevan.adapter.BasePagerAdapter;
import com.pribevan.mvp.BaseActivity;
import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.view.photoview.OnPhotoTapListener;
import com.pribevan.view.webview.BaseNativeWebView;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news_common.utils.GlideAppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览：页面中的图片从点开的一张起左右滑动浏览，点击图片关闭
 */
public class NewsPicBrowseActivity extends BaseActivity<IBasePresenter> implements OnPhotoTapListener {
    ViewPager vp_pic;
    TextView tv_index;
    List<String> imgs;

    @Override
    public void initView(IBasePresenter presenter) {
        imgs = getImgs(JumpUtils.getString("STRING_ARRAY_KEY", getIntent()));
        vp_pic = findViewById(R.id.vp_pic);
        tv_index = findViewById(R.id.tv_index);
        vp_pic.setAdapter(new BasePagerAdapter<String>(imgs, R.layout.news_item_pic_browse) {
            @Override
            protected void initViewData(View view, String url, int position) {
                GlideAppUtils.disPlay(view.getContext(), url, (ImageView) view);
                // 抬起即点击；滑动时ViewPager拦截，图片收到的是取消
                view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Only the up event counts as a tap, and returning true consumes every
                        // event. The coordinates become fractions of the view size, though
                        // onPhotoTap ignores them.
                        if (event.getAction() == MotionEvent.ACTION_UP)
                            onPhotoTap((ImageView) v, event.getX() / v.getWidth(), event.getY() / v.getHeight());
                        return true;
                    }
                });
            }
        });
        vp_pic.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // indexOf gives -1 when the opened URL is absent or null, and max turns that into 0. For
        // imgs a, b, c and STRING_KEY b, current is 1 and the counter reads 2/3. showIndex is
        // called directly because moving to item 0, where the pager already is, fires no
        // onPageSelected.
        int current = Math.max(0, imgs.indexOf(JumpUtils.getString("STRING_KEY", getIntent())));
        vp_pic.setCurrentItem(current, false);
        showIndex(current);
    }

    /**
     * 页面传来的图片串："HEADER:"开头，各地址以"@:@"隔开
     */
    static List<String> getImgs(String imgs) {
        List<String> list = new ArrayList<>();
        if (imgs == null) return list;
        if (imgs.startsWith(BaseNativeWebView.WEB_IMG_HEADER))
            imgs = imgs.substring(BaseNativeWebView.WEB_IMG_HEADER.length());
        // split treats its separator as a regular expression. Empty pieces, such as the one before
        // a leading separator, are dropped.
        for (String url : imgs.split(BaseNativeWebView.WEB_IMG_SPLIT)) {
            if (!TextUtils.isEmpty(url)) list.add(url);
        }
        return list;
    }

    void showIndex(int position) {
        // position is 0-based and shown 1-based: page 0 of 5 reads 1/5.
        tv_index.setText((position + 1) + "/" + imgs.size());
    }

    @Override
    public void onPhotoTap(ImageView view, float x, float y) {
        finish();
    }
}
