/*
 * A single bottom tab. It inflates main_tab_view into itself, sets its label text once and toggles
 * the red dot view.
 */
package com.pribevan.xsb_main.maintab;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribevan.xsb_main.R;

/**
 * 首页底部tab：图标、文字、消息红点；选中状态由MainTabViewGroup设置
 */
public class MainTabView extends LinearLayout {
    TextView rtv_TabText;
    View v_tabPoint;

    public MainTabView(Context context, String tabText) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // attachToRoot is true, so the layout's views become children of this LinearLayout and can
        // be found with findViewById right after.
        LayoutInflater.from(context).inflate(R.layout.main_tab_view, this, true);
        rtv_TabText = findViewById(R.id.rtv_TabText);
        v_tabPoint = findViewById(R.id.v_tabPoint);
        rtv_TabText.setText(tabText);
    }

    public TextView getRtv_TabText() {
        return rtv_TabText;
    }

    /**
     * @param flag 是否有新消息,0无 1有
     */
    public void showPoint(int flag) {
        // Only exactly 1 shows the dot; 0 or any other value hides it with GONE.
        v_tabPoint.setVisibility(flag == 1 ? VISIBLE : GONE);
    }
}
