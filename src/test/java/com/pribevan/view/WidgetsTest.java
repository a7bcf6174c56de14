/*
 * Tests three shared widgets in an AppCompat activity created before each test. XSBDialog's
 * buttons report which side was clicked, BaseRecyclerAdapter's item clicks give the item and its
 * position, and ImgTextLayout shows or hides a count badge. The answers list collects what the
 * listeners report, in click order.
 */
package com.pribevan.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.pribevan.adapter.BaseRecycleViewHolder;
import com.pribevan.adapter.BaseRecyclerAdapter;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.view.item.ImgTextLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    Activity activity;
    /**
     * Starts empty for each test, because JUnit builds a new instance for every test method.
     */
    final List<Object> answers = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @Test
    public void dialogShowsAndItsButtonsAnswer() {
        // The arguments are title, message, left text and right text; the right button showing 删除
        // confirms that order.
        XSBDialog dialog = XSBDialog.createAndShow(activity, "提示", "确认删除？", "取消", "删除");
        dialog.setOnDialogClickListener((d, right) -> answers.add(right));

        assertEquals("删除", dialog.getRightView().getText().toString());
        dialog.getLeftView().performClick();
        dialog.getRightView().performClick();
        // The left click reports false and the right click true, in that order.
        assertEquals(Arrays.asList(false, true), answers);
    }

    @Test
    public void adapterItemClickGivesItemAndPosition() {
        BaseRecyclerAdapter<String, BaseRecycleViewHolder> adapter = new BaseRecyclerAdapter<String, BaseRecycleViewHolder>(Arrays.asList("a", "b"), android.R.layout.simple_list_item_1) {
            @Override
            protected void setViewData(BaseRecycleViewHolder holder, String item, int position) {
                holder.setText(android.R.id.text1, item);
            }
        };
        adapter.setOnItemClickListener((view, item, position) -> answers.add(item + "" + position));
        // The holder is created and bound by hand with a FrameLayout parent, so no RecyclerView is
        // needed.
        BaseRecycleViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 1);

        // The click gives item b at position 1, recorded as b1.
        holder.itemView.performClick();
        assertEquals(Arrays.asList("b1"), answers);
    }

    @Test
    public void badgeShowsCountAndHidesAtZero() {
        // ImgTextLayout_Type 1 selects the layout whose badge is checked below.
        ImgTextLayout layout = new ImgTextLayout(activity, Robolectric.buildAttributeSet().addAttribute(R.attr.ImgTextLayout_Type, "1").build());

        layout.setText("5");
        assertEquals(View.VISIBLE, layout.getTv_point().getVisibility());
        assertEquals("5", layout.getTv_point().getText().toString());
        // A count of 0 hides the badge completely (GONE, not INVISIBLE).
        layout.setText("0");
        assertEquals(View.GONE, layout.getTv_point().getVisibility());
    }
}
