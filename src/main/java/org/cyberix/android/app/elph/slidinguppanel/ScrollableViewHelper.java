/*
 * Computes how far a scrollable view's content is from one edge: with isSlidingUp it gives the
 * distance scrolled away from the top, otherwise the distance of content still hidden below the
 * visible area. ScrollView, ListView and RecyclerView are measured; a null view, any other type, a
 * list with no children or a list with no adapter gives 0.
 */
package org.cyberix.android.app.elph.slidinguppanel;

import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollableViewHelper {
    public int getScrollableViewScrollPosition(View scrollableView, boolean isSlidingUp) {
        if (scrollableView == null) {
            return 0;
        }

        if (scrollableView instanceof ScrollView) {
            if (isSlidingUp) {
                return scrollableView.getScrollY();
            } else {
                ScrollView s = (ScrollView) scrollableView;
                View child = s.getChildAt(0);
                // Content hidden below the viewport is the child's bottom minus the bottom of the
                // scrolled window; e.g. child bottom 1500, height 600, scrollY 500 gives 400.
                // Requires the ScrollView to have a child at index 0.
                return (child.getBottom() - (s.getHeight() + s.getScrollY()));
            }
        } else if (scrollableView instanceof ListView && ((ListView) scrollableView).getChildCount() > 0) {
            ListView listView = (ListView) scrollableView;
            if (listView.getAdapter() == null) {
                return 0;
            }
            if (isSlidingUp) {
                View child = listView.getChildAt(0);
                int firstVisiblePosition = listView.getFirstVisiblePosition();
                // Estimated by assuming every row has the first visible row's height: first
                // visible position 3, row height 100 and top -20 give 300 + 20 = 320.
                return firstVisiblePosition * child.getHeight() - child.getTop();
            } else {
                View child = listView.getChildAt(listView.getChildCount() - 1);
                int lastVisiblePosition = listView.getLastVisiblePosition();
                // Rows after the last visible one, assumed to share its height; e.g. 20 items with
                // last visible position 14 leave 5 rows, so 5 * 100 plus child bottom 950 minus
                // list bottom 900 gives 550.
                int itemCount = listView.getAdapter().getCount() - lastVisiblePosition - 1;
                return child.getHeight() * itemCount + child.getBottom() - listView.getBottom();
            }
        } else if (scrollableView instanceof RecyclerView && ((RecyclerView) scrollableView).getChildCount() > 0) {
            RecyclerView recyclerView = (RecyclerView) scrollableView;
            RecyclerView.LayoutManager  layoutManager = recyclerView.getLayoutManager();
            if (recyclerView.getAdapter() == null) {
                return 0;
            }
            if (isSlidingUp) {
                View child = recyclerView.getChildAt(0);
                int firstVisiblePosition = recyclerView.getChildLayoutPosition(child);

                // Same estimate as the ListView case but with layout positions and decorated
                // sizes, so item decorations such as dividers count toward each row's height.
                return firstVisiblePosition * layoutManager.getDecoratedMeasuredHeight(child) - layoutManager.getDecoratedTop(child);
            } else {
                View child = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                int lastVisiblePosition = recyclerView.getChildLayoutPosition(child);
                int itemCount = recyclerView.getAdapter().getItemCount() - lastVisiblePosition - 1;
                return layoutManager.getDecoratedMeasuredHeight(child) * itemCount + layoutManager.getDecoratedBottom(child) - recyclerView.getBottom();
            }
        }
        return 0;
    }

}
