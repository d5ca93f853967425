/* Replacement for the Android support library's GridLayoutManager: spanCount items per row in the RecyclerView replacement. */
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    public GridLayoutManager(Context context, int spanCount) {
        super(spanCount);
    }
}
