/*
 * Renders a title with an optional highlighted tag in front of it. The tag is padded with spaces
 * and painted with a fixed background colour and white text, then the title follows after one more
 * space.
 */
package com.pribevan.xsb_news_common.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 标题前可带角标文字（如“专题”）的TextView
 */
public class AlignCornerTextView extends AppCompatTextView {
    public AlignCornerTextView(Context context) {
        super(context);
    }

    public AlignCornerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param cornerTag 为空时只显示text
     */
    public void setText(String text, String cornerTag) {
        if (TextUtils.isEmpty(cornerTag)) {
            setText(text);
            return;
        }
        // The spans cover only the padded tag, because they are set before the title is appended
        // and are exclusive at their end. Example: tag 专题 and text Foo give ' 专题 ' highlighted,
        // followed by ' Foo' unstyled. A null text becomes empty rather than the word null.
        SpannableStringBuilder builder = new SpannableStringBuilder(" " + cornerTag + " ");
        builder.setSpan(new BackgroundColorSpan(Color.parseColor("#D6342B")), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.WHITE), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(" ").append(text == null ? "" : text);
        setText(builder);
    }
}
