/*
 * Sets a view's visibility and does nothing when the view is null.
 */
package pribevan.com.xsb_vip.activity;

import android.view.View;

/**
 * 同 MineUtils.setVisibility
 */
public class ViewUtils {
    public static void setVisibility(View view, int visibility) {
        if (view != null) view.setVisibility(visibility);
    }
}
