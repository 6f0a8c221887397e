/*
 * Computes per-item spacing for a RecyclerView grid from the item's adapter position, its column
 * and the span count, so that the gaps between columns come out even.
 */
package org.cyberix.android.app.chats.util.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ItemDecoration;
import androidx.recyclerview.widget.RecyclerView.State;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class GridSpacingItemDecoration extends ItemDecoration {
    public static final int $stable = 0;
    private final boolean includeEdge;
    private final int spacing;

    private final int spanCount;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        // Position modulo span count gives the column; with 3 spans, position 4 is column 1.
        int column = position % this.spanCount;
        if (this.includeEdge) {
            // With spanCount 3 and spacing 30, column 0 gets right 10 and column 1 gets left 30 -
            // 1*30/3 = 20, so the gap between them is 30, matching the outer edges.
            outRect.left = this.spacing - column * this.spacing / this.spanCount;
            outRect.right = (column + 1) * this.spacing / this.spanCount;
            if (position < this.spanCount) {
                outRect.top = this.spacing;
            }

            outRect.bottom = this.spacing;
        } else {
            // Without edges the outer sides get zero: column 0 has left 0, and the last column,
            // e.g. column 2 of 3, has right 30 - 3*30/3 = 0.
            outRect.left = column * this.spacing / this.spanCount;
            outRect.right = this.spacing - (column + 1) * this.spacing / this.spanCount;
            if (position >= this.spanCount) {
                outRect.top = this.spacing;
            }
        }

    }
}
