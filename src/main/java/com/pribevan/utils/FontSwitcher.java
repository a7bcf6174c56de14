/*
 * Keeps one process-wide font choice and applies it to text views. register subscribes the
 * receiver of a RoundTextView or RoundEditTextView to the local "com.xsb.font.switch" broadcast
 * and gives any view the current typeface. switchFont loads a font file and updates the shared
 * typeface, the font pair and the public flags, and later register calls hand that typeface out.
 * unregister must be called for the same view to remove its receiver.
 */
package com.pribevan.utils;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.util.Pair;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pribevan.view.RoundEditTextView;
import com.pribevan.view.RoundTextView;

import java.io.File;

/**
 * 字体切换: 登记的文字控件收到 com.xsb.font.switch 广播后换成 font_file 的字体
 */
public class FontSwitcher {
    /**
     * Created lazily in the synchronized getInstance, so concurrent first calls build only one
     * instance; the context passed on later calls is ignored.
     */
    private static FontSwitcher instance;
    private final Context context;
    private Typeface typeface;
    // 当前自定义字体：名称与文件，网页模板用它填字体
    private Pair<String, String> customFont;
    public boolean useCustomFont, isEnabled;
    public String fontPath, fontUrl;

    private FontSwitcher(Context context) {
        this.context = context;
    }

    public static synchronized FontSwitcher getInstance(Context context) {
        if (instance == null) {
            instance = new FontSwitcher(context);
        }
        return instance;
    }

    public Pair<String, String> getCustomFont() {
        return customFont;
    }

    /**
     * Returns the same pair as getCustomFont; it is null while no custom font is loaded.
     */
    public Pair<String, String> getCurrentFont() {
        return customFont;
    }

    // 登记
    public void register(TextView view) {
        // Only the two Round view types carry receivers; any other TextView just gets the current
        // typeface and will not follow later switches.
        if (view instanceof RoundTextView) {
            LocalBroadcastManager.getInstance(context).registerReceiver(((RoundTextView) view).getReceiver(), new IntentFilter("com.xsb.font.switch"));
        } else if (view instanceof RoundEditTextView) {
            LocalBroadcastManager.getInstance(context).registerReceiver(((RoundEditTextView) view).getReceiver(), new IntentFilter("com.xsb.font.switch"));
        }
        if (typeface != null) {
            view.setTypeface(typeface);
        }
    }

    // 注销
    public void unregister(TextView view) {
        if (view instanceof RoundTextView) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(((RoundTextView) view).getReceiver());
        } else if (view instanceof RoundEditTextView) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(((RoundEditTextView) view).getReceiver());
        }
    }

    public void switchFont(TextView view, String fontName, String fontFile) {
        // A null or nonexistent path leaves typeface null, and that resets every field below to
        // the off state.
        typeface = fontFile != null && new File(fontFile).exists() ? Typeface.createFromFile(fontFile) : null;
        customFont = typeface != null ? new Pair<>(fontName, fontFile) : null;
        useCustomFont = isEnabled = typeface != null;
        fontPath = fontUrl = typeface != null ? "file://" + fontFile : null;
        // Without a custom font, the Round views restore their XML typeface and other views fall
        // back to Typeface.DEFAULT.
        if (typeface != null) {
            view.setTypeface(typeface);
        } else if (view instanceof RoundTextView) {
            ((RoundTextView) view).setXmlTypeface();
        } else if (view instanceof RoundEditTextView) {
            ((RoundEditTextView) view).setXmlTypeface();
        } else {
            view.setTypeface(Typeface.DEFAULT);
        }
    }

    /**
     * Only registers the view; a null view is ignored.
     */
    public void applyFont(TextView view) {
        if (view != null) {
            register(view);
        }
    }
}
