package com.obbetix.gym.at.homes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.obbetix.gym.at.homes.MainActivity.MainActivity;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the tests do as a user: start the app, follow the Activities it starts, tap, wait. */
final class Screens {

    static MainActivity launcher() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps the launcher's section button with this label and starts the Activity it asks for. */
    static <T extends Activity> T openSection(String label, Class<T> expected) {
        MainActivity launcher = launcher();
        ViewGroup sections = launcher.findViewById(R.id.sections);
        for (int i = 0; i < sections.getChildCount(); i++) {
            // There is no break, so every button with that label is clicked. If none matches,
            // nothing starts and next() fails.
            if (((TextView) sections.getChildAt(i)).getText().toString().equals(label)) sections.getChildAt(i).performClick();
        }
        return next(launcher, expected);
    }

    static <T extends Activity> T next(Activity from, Class<T> expected) {
        // Removes and returns the oldest started intent, or null if nothing was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // The target is built from that same intent, so its extras reach it.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The item views of a RecyclerView, in adapter order. */
    static View item(RecyclerView list, int position, int columns) {
        // Assumes the list's first child holds rows of up to columns items each. Position 5 with 2
        // columns is row 2, index 1.
        ViewGroup rows = (ViewGroup) list.getChildAt(0);
        return ((ViewGroup) rows.getChildAt(position / columns)).getChildAt(position % columns);
    }

    static String itemText(RecyclerView list, int position, int columns, int id) {
        return ((TextView) item(list, position, columns).findViewById(id)).getText().toString();
    }

    /** The drawable that marks a day cell of a 30-day grid. */
    static int cell(GridView grid, int position) {
        // Returns the resource id the cell's background was loaded from, for comparison with
        // R.drawable values.
        return shadowOf(grid.getAdapter().getView(position, null, grid).getBackground()).getCreatedFromResId();
    }

    /**
     * Sums the children of every row, so a short last row counts as it is.
     */
    static int itemCount(RecyclerView list, int columns) {
        ViewGroup rows = (ViewGroup) list.getChildAt(0);
        int count = 0;
        for (int i = 0; i < rows.getChildCount(); i++) count += ((ViewGroup) rows.getChildAt(i)).getChildCount();
        return count;
    }

    /** A finger's tap on the item, delivered to the RecyclerView as the window would. */
    static void tap(RecyclerView list, int position, int columns) {
        View item = item(list, position, columns);
        // Centre of the item in the list's coordinates, found by adding each ancestor's left and
        // top up to the list. An item 80 x 40 at left 100, in a row at top 200, gives 140, 220.
        float x = item.getWidth() / 2f, y = item.getHeight() / 2f - list.getScrollY();
        for (View v = item; v != list; v = (View) v.getParent()) {
            x += v.getLeft();
            y += v.getTop();
        }
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point 50 ms apart, well under the long-press delay, so a gesture
        // detector reads a single tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs what the tap posted.
        idle(0);
    }

    static void idle(long millis) {
        // The main looper is paused, so this moves its clock forward and runs every task due by
        // then. idle(0) runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the clock run, a second at a time, until the condition holds (at most maxSeconds). */
    static void idleUntil(BooleanSupplier condition, int maxSeconds) {
        // The condition is checked before each step, so the wait returns at once if it already
        // holds. A limit of 40 means up to 40 simulated seconds.
        for (int i = 0; i < maxSeconds && !condition.getAsBoolean(); i++) idle(1000);
        if (!condition.getAsBoolean()) throw new AssertionError("still waiting after " + maxSeconds + " s");
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
