/*
 * Draws thin grid lines for service cells in a RecyclerView. getItemOffsets reserves a strip
 * lineWidth pixels wide to the right of and below every cell whose adapter view type is
 * ServiceAdapter.TYPE_SERVICE, and onDraw fills those strips with the line colour. Children of
 * other view types get no offset and no line, so they sit flush with their neighbours.
 */
package com.pribevan.xsb_service.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.xsb_service.R;
import com.pribevan.xsb_service.adapter.ServiceAdapter;

/**
 * @PackageName: com.pribevan.xsb_service.widget
 * @Description:  三列服务的格子线：每个服务格右边和下边一条线
 */
public class ServiceGridDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int lineWidth;

    public ServiceGridDecoration(Context context) {
        paint.setColor(ContextCompat.getColor(context, R.color.service_grid_line));
        lineWidth = context.getResources().getDimensionPixelSize(R.dimen.service_grid_line_width);
    }

    /**
     * A child with NO_POSITION, such as one being removed or not yet bound, counts as not a
     * service cell. So does every child when the list has no adapter.
     */
    private boolean isService(View child, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(child);
        return position != RecyclerView.NO_POSITION && parent.getAdapter() != null
                && parent.getAdapter().getItemViewType(position) == ServiceAdapter.TYPE_SERVICE;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (isService(view, parent)) outRect.set(0, 0, lineWidth, lineWidth);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!isService(child, parent)) continue;
            // The right line runs lineWidth past the cell's bottom so it also fills the corner
            // square where it meets this cell's bottom line.
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + lineWidth, child.getBottom() + lineWidth, paint);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + lineWidth, paint);
        }
    }
}
