/*
 * Builds rounded-rectangle backgrounds and state-dependent text colors for text views from plain
 * ARGB ints. Every background goes through round, which either fills or outlines a
 * GradientDrawable with one corner spec, so the normal, pressed and disabled looks differ only in
 * color.
 */
package com.pribevan.utils;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.EditText;
import android.widget.TextView;

public class DrawableUtils {

    // 圆角背景: 普通, 按下, 不可用
    public static void setRoundStateBackground(TextView view, int bg, int pressBg, int disabledBg, boolean stroke, int strokeW, float radius, float[] corners) {
        // StateListDrawable uses the first entry whose states match, so the disabled entry goes
        // first and the empty catch-all set goes last; if the catch-all came earlier, the pressed
        // and disabled looks would never show.
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{-android.R.attr.state_enabled}, round(disabledBg, stroke, strokeW, radius, corners));
        // A pressBg of 0 (fully transparent) means no pressed look: the entry is skipped and
        // presses fall through to the normal background.
        if (pressBg != 0) {
            drawable.addState(new int[]{android.R.attr.state_pressed}, round(pressBg, stroke, strokeW, radius, corners));
        }
        drawable.addState(new int[]{}, round(bg, stroke, strokeW, radius, corners));
        view.setBackground(drawable);
    }

    public static void setRoundBackground(EditText view, int bg, boolean stroke, int strokeW, float radius, float[] corners) {
        view.setBackground(round(bg, stroke, strokeW, radius, corners));
    }

    // 文字颜色: 普通, 不可用
    public static void setStateTextColor(TextView view, int color, int disabledColor) {
        // The same first-match rule applies here: the disabled spec precedes the empty spec, and
        // each spec is paired by index with its color.
        view.setTextColor(new ColorStateList(new int[][]{{-android.R.attr.state_enabled}, {}}, new int[]{disabledColor, color}));
    }

    /**
     * In stroke mode the color goes only to an outline strokeW pixels wide and the inside stays
     * unfilled; otherwise the shape is filled with no outline.
     */
    private static GradientDrawable round(int color, boolean stroke, int strokeW, float radius, float[] corners) {
        GradientDrawable drawable = new GradientDrawable();
        if (stroke) {
            drawable.setStroke(strokeW, color);
        } else {
            drawable.setColor(color);
        }
        if (corners != null) {
            // corners: top left, top right, bottom right, bottom left; -1 = radius
            float[] radii = new float[8];
            for (int i = 0; i < 4; i++) {
                // Each corner takes an x and a y radius, so corner i fills slots 2i and 2i+1; e.g.
                // corners {-1, 0, 0, -1} with radius 8 gives {8,8,0,0,0,0,8,8}, rounding only the
                // left side. corners needs at least four entries.
                radii[i * 2] = radii[i * 2 + 1] = corners[i] == -1 ? radius : corners[i];
            }
            drawable.setCornerRadii(radii);
        } else {
            drawable.setCornerRadius(radius);
        }
        return drawable;
    }

    // 颜色加透明度
    public static int applyAlpha(int color, float alpha) {
        // Scales the existing alpha instead of replacing it: 0xFFFF0000 with alpha 0.5 gives 127
        // (the cast truncates 127.5), so the result is 0x7FFF0000.
        return Color.argb((int) (Color.alpha(color) * alpha), Color.red(color), Color.green(color), Color.blue(color));
    }
}
