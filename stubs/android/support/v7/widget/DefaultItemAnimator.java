/* Replacement for the Android support library's DefaultItemAnimator: the RecyclerView replacement does not animate. */
package android.support.v7.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
