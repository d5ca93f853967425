/* Replacement for the Android support library's LinearLayoutManager: one item per row in the RecyclerView replacement. */
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = 1;

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(1);
    }

    LinearLayoutManager(int spanCount) {
        super(spanCount);
    }
}
