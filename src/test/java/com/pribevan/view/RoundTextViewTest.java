/*
 * Builds a RoundTextView from an attribute set and checks that its styleable attributes take
 * effect: a state-list background, the disabled text color and shortened text.
 */
package com.pribevan.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RoundTextViewTest {

    @Test
    public void readsItsStyleableAttributes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The AppCompat light theme is set before the view is built.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.roundBg, "#ff2266ee")
                .addAttribute(R.attr.radios, "8dp")
                .addAttribute(android.R.attr.textColor, "#ffffffff")
                .addAttribute(R.attr.no_enabled_text_color, "#ff888888")
                .build();
        RoundTextView view = new RoundTextView(activity, attrs);

        // The roundBg and radios attributes produce a StateListDrawable background.
        assertTrue(view.getBackground() instanceof StateListDrawable);
        view.setEnabled(false);
        // When disabled, the text color switches to no_enabled_text_color.
        assertEquals(Color.parseColor("#ff888888"), view.getCurrentTextColor());
        view.setText("abcdef", 4);
        // With a limit of 4, "abcdef" keeps three characters and gains "...".
        assertEquals("abc...", view.getText().toString());
    }
}
