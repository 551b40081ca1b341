/*
 * Snaps a horizontal RecyclerView so the chosen item's left edge lines up with the list's padded
 * start. findSnapView picks the first visible item, or the next one when less than half of it
 * shows. calculateDistanceToFinalSnap returns how far that view's start is from the start edge,
 * and its vertical distance is always zero. The OrientationHelper is created from the first layout
 * manager seen and then reused.
 */
package minomex;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 自定义水平SnapHelper
 *
 */

public final class HorizontalSnapHelper extends LinearSnapHelper {
    /**
     * Cached on first use and reused even if a different layout manager is passed later.
     */
    public OrientationHelper horizontalHelper;

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        int[] distances = new int[]{0, 0};
        if (layoutManager.canScrollHorizontally()) {
            // Example: a view starting at 40 px with 16 px of start padding gives 24, so the list
            // scrolls it 24 px to the left.
            distances[0] = distanceToStart(targetView, this.getHorizontalHelper(layoutManager));
        } else {
            distances[0] = 0;
        }

        return distances;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        return this.findFirstSnapView(layoutManager, this.getHorizontalHelper(layoutManager));
    }

    public final OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        OrientationHelper helper;
        if (horizontalHelper == null) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }

        helper = horizontalHelper;
        Preconditions3.checkNotNull(helper);
        return helper;
    }

    // 第一个可见项露出不足一半时吸附到下一项
    public final View findFirstSnapView(RecyclerView.LayoutManager layoutManager, OrientationHelper orientationHelper) {
        if (layoutManager instanceof LinearLayoutManager) {
            int firstVisibleItemPosition = ((LinearLayoutManager)layoutManager).findFirstVisibleItemPosition();
            if (firstVisibleItemPosition == -1) {
                return null;
            } else {
                View snapView = layoutManager.findViewByPosition(firstVisibleItemPosition);
                // Example: a 200 px wide item whose end is at 80 px shows less than half (80 <
                // 100), so the next position is used; at 120 px it stays. If the next position is
                // not laid out, the view is null.
                if (orientationHelper.getDecoratedEnd(snapView) <= 0 || orientationHelper.getDecoratedEnd(snapView) < orientationHelper.getDecoratedMeasurement(snapView) / 2) {
                    ++firstVisibleItemPosition;
                    snapView = layoutManager.findViewByPosition(firstVisibleItemPosition);
                }

                return snapView;
            }
        } else {
            // Other layout managers fall back to LinearSnapHelper's choice of the view closest to
            // the centre.
            return super.findSnapView(layoutManager);
        }
    }

    public final int distanceToStart(View targetView, OrientationHelper helper) {
        return helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
    }


}
