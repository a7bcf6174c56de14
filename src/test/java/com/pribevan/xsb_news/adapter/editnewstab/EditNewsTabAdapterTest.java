/*
 * Drives EditNewsTabAdapter on a real RecyclerView in a four-column grid to check how channels
 * move between my channels and the other channels. The lists handed to setTabs are the ones it
 * changes, so the test reads each drag or tap straight from myTabs and otherTabs. Adapter position
 * 0 is a header, my channels follow, then a second header and the other channels.
 */
package com.pribevan.xsb_news.adapter.editnewstab;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EditNewsTabAdapterTest {
    private static NewsTab tab(String id, boolean collapsed) {
        NewsTab tab = new NewsTab();
        // id and name are the same string, so the ids list reads like the visible titles.
        tab.id = tab.name = id;
        tab.enabled = true;
        // Only 推荐 has collapsed set, and it is the fixed channel that the move to position 1 is
        // refused against.
        tab.collapsed = collapsed;
        return tab;
    }

    private static List<String> ids(List<NewsTab> tabs) {
        List<String> ids = new ArrayList<>();
        for (NewsTab tab : tabs) {
            ids.add(tab.id);
        }
        return ids;
    }

    /**
     * A drag moves a channel within my channels but not onto a fixed one; in edit mode a tap on my
     * channel or on its delete badge moves it to the other channels, and a tap on another channel adds it to mine.
     */
    @Test
    public void editingReordersAndMovesTabs() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<NewsTab> myTabs = new ArrayList<>(Arrays.asList(tab("推荐", true), tab("本地", false), tab("视频", false)));
        List<NewsTab> otherTabs = new ArrayList<>(Arrays.asList(tab("科技", false)));
        // A null argument is accepted here, and the tab lists come only from setTabs.
        EditNewsTabAdapter adapter = new EditNewsTabAdapter(null);
        adapter.setTabs(myTabs, otherTabs);
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
        recyclerView.setAdapter(adapter.attachToRecyclerView(recyclerView));
        activity.setContentView(recyclerView);
        // Idling lets the grid lay out so view holders exist for the lookups below.
        shadowOf(Looper.getMainLooper()).idle();

        // Positions 1 to 3 are 推荐, 本地 and 视频, so moving 3 to 2 swaps 视频 and 本地.
        assertEquals(true, adapter.onItemMove(3, 2));
        assertEquals(Arrays.asList("推荐", "视频", "本地"), ids(myTabs));
        // Position 1 is 推荐, the fixed channel, so the move is refused and the order is kept.
        assertEquals(false, adapter.onItemMove(2, 1));

        // The header row's edit-mode control switches edit mode on before any channel is tapped.
        recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.id_edit_mode).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Position 2 is now 视频. It leaves my channels and goes to the front of the other channels.
        recyclerView.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.id_channel_title).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("推荐", "本地"), ids(myTabs));
        assertEquals(Arrays.asList("视频", "科技"), ids(otherTabs));
        // the delete badge, which reads 删除, does the same
        ImageView badge = recyclerView.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.id_delete_icon);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("删除", badge.getContentDescription());
        badge.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("推荐"), ids(myTabs));
        // Removed channels are put at the front of the other list, ahead of 视频 and 科技.
        assertEquals(Arrays.asList("本地", "视频", "科技"), ids(otherTabs));

        // With one channel of mine, the positions run header, 推荐, second header, 本地, 视频, 科技, so 5
        // is 科技. It is appended to my channels.
        recyclerView.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.id_channel_title).performClick();
        assertEquals(Arrays.asList("推荐", "科技"), ids(myTabs));
        assertEquals(Arrays.asList("本地", "视频"), ids(otherTabs));
    }
}
