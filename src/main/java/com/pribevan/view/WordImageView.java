/*
 * Draws a caption over the image, taking the text from the content description and shrinking the
 * font to fit the padded width. The colour comes from sampling the centre pixel of the shown
 * drawable and is recomputed only when a different drawable object is shown. setImageResource and
 * setSelected change the text only by rewriting the content description, which onDraw reads on
 * every draw.
 */
package com.pribevan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 占位图按钮：在图上居中写出按钮的字（contentDescription；android:textSize 定字号，放不下时缩小），
 * 图中心深时字白、浅时字深。setImageResource 换图时，有与图同名的字符串就换成那个字（如签到/已签到）；
 * 选中态换图的按钮（setSelected）选中时写 android:textOn 的字（如播放/暂停）
 */
public class WordImageView extends AppCompatImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float textSize;
    /** 选中时的字（android:textOn）与未选中时的字（布局的 contentDescription） */
    private final CharSequence selectedWord, word;
    /** 字色按哪张图定的：换图（或选中态换图）时才重新取图中心的颜色 */
    private Drawable shownArt;
    private int wordColor = Color.WHITE;

    public WordImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textSize, android.R.attr.textOn});
        // Without android:textSize, the size defaults to 12 sp converted to pixels.
        textSize = a.getDimension(0, 12 * getResources().getDisplayMetrics().scaledDensity);
        selectedWord = a.getText(1);
        // The layout's description is captured once. Text set later by setImageResource is not
        // kept here, so setSelected(false) restores this original text.
        word = getContentDescription();
        a.recycle();
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // Looks up a string with the same entry name as the image in the app package. Id 0 skips
        // the lookup, and no match leaves the text unchanged.
        int word = resId == 0 ? 0 : getResources().getIdentifier(getResources().getResourceEntryName(resId), "string", getContext().getPackageName());
        if (word != 0) {
            setContentDescription(getResources().getString(word));
            invalidate();
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Without android:textOn, selection never changes the text.
        if (selectedWord != null) setContentDescription(selected ? selectedWord : word);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CharSequence word = getContentDescription();
        if (TextUtils.isEmpty(word)) return;
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        paint.setTextSize(textSize);
        // Scales the font by free width over measured width, never above textSize. With textSize
        // 36 px, text measuring 200 px in a 100 px width is drawn at 18 px.
        paint.setTextSize(Math.min(textSize, textSize * width / paint.measureText(word.toString())));
        // getCurrent picks the frame a state list is showing, so a selector's selected image is
        // sampled. With no drawable, the background is used.
        Drawable art = getDrawable() != null ? getDrawable().getCurrent() : getBackground();
        // Sampling only when the drawable object changes avoids rendering a bitmap on every draw.
        if (art != shownArt) {
            shownArt = art;
            wordColor = isLight(art) ? 0xFF333333 : Color.WHITE;
        }
        paint.setColor(wordColor);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // The baseline places the midpoint of ascent and descent at the vertical centre of the
        // padded area.
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f - (metrics.ascent + metrics.descent) / 2;
        canvas.drawText(word.toString(), getPaddingLeft() + width / 2f, y, paint);
    }

    /** 图中心的颜色是否浅；中心透明时按深色底 */
    private static boolean isLight(Drawable art) {
        if (art == null) return false;
        // Renders the drawable at 9 by 9 pixels and reads pixel (4,4), then restores the original
        // bounds so normal drawing is unaffected.
        Bitmap bitmap = Bitmap.createBitmap(9, 9, Bitmap.Config.ARGB_8888);
        Rect bounds = new Rect(art.getBounds());
        art.setBounds(0, 0, 9, 9);
        art.draw(new Canvas(bitmap));
        art.setBounds(bounds);
        int centre = bitmap.getPixel(4, 4);
        bitmap.recycle();
        // Light means alpha above 127 and a weighted sum of 299 red, 587 green and 114 blue above
        // 160000. Pure white gives 255000, so it gets the dark 0xFF333333 text.
        return Color.alpha(centre) > 127 && Color.red(centre) * 299 + Color.green(centre) * 587 + Color.blue(centre) * 114 > 160000;
    }
}
