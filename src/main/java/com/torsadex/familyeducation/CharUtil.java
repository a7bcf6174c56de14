/*
 * Turns an HTML snippet into styled text and strips the whitespace that paragraph tags leave at
 * its ends.
 */
package com.torsadex.familyeducation;

import android.text.Html;
import android.widget.TextView;

/**
 * 富文本简介的处理
 */
public class CharUtil {

    @SuppressWarnings("deprecation")
    public static CharSequence parseHtml(String html, TextView textView) {
        // A null snippet is replaced by an empty string before parsing.
        return Html.fromHtml(html == null ? "" : html);
    }

    /**
     * 去掉首尾空白（含html段落留下的换行）
     */
    public static CharSequence trimText(CharSequence text) {
        // Two indexes close in from both ends. Text that is all whitespace ends with start equal
        // to end and returns an empty sequence.
        int start = 0, end = text.length();
        while (start < end && Character.isWhitespace(text.charAt(start))) start++;
        while (end > start && Character.isWhitespace(text.charAt(end - 1))) end--;
        return text.subSequence(start, end);
    }
}
