// Stand-in for the refreshlib pull-to-refresh library (not served by any registry), over SwipeRefreshLayout.
package mandy.com.refreshlib.coreview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import mandy.com.refreshlib.interfaces.DataStuffer;

public class RefreshLayout extends SwipeRefreshLayout {
    private final List<DataStuffer> dataStuffers = new ArrayList<>();

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(this::notifyRefresh);
    }

    public void addDataStuffer(DataStuffer dataStuffer) {
        dataStuffers.add(dataStuffer);
    }

    /**
     * Shows the spinner and asks every stuffer to refresh, as a pull would.
     */
    public void autoRefresh() {
        setRefreshing(true);
        notifyRefresh();
    }

    private void notifyRefresh() {
        for (DataStuffer dataStuffer : new ArrayList<>(dataStuffers)) {
            dataStuffer.refresh();
        }
    }

    /**
     * Hides the spinner, then runs the action.
     */
    public void completeRefresh(Runnable afterComplete) {
        setRefreshing(false);
        if (afterComplete != null) afterComplete.run();
    }
}
