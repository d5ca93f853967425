/*
 * Seeds the workout history table Sheet2 of myplan5.sqlite with three rows, two dated today and
 * one dated two days earlier. It then opens the Summary screen and checks what the screen derives
 * from those rows: today's list with its rounds and feeling stars, today's total time, the per-day
 * times of the day strip and the colours of the month grid. Last, it checks the list and total
 * shown after a calendar day is tapped. tapDay finds that day by walking the view tree and using
 * accessibility nodes, and row renders one list item so its text can be read.
 */
package com.obbetix.gym.at.homes;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.obbetix.gym.at.homes.MainActivity.MainActivity;
import com.obbetix.gym.at.homes.Summary.SumActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class SummaryTest {

    @Test
    public void todaysRoundsTheWeekTheMonthAndATappedDay() {
        SystemClock.setCurrentTimeMillis(new Date().getTime()); // the calendar reads Android's clock, the app java.util's
        Calendar earlier = Calendar.getInstance();
        // Two days back: this day shows at index 2 of the day strip and at cell 27 of the month
        // grid, two cells before today's cell 29.
        earlier.add(Calendar.DAY_OF_YEAR, -2);
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy");
        String today = format.format(Calendar.getInstance().getTime());
        MainActivity launcher = Screens.launcher();
        SQLiteDatabase database = launcher.openOrCreateDatabase("myplan5.sqlite", 0, null);
        // Columns follow WorkoutTest.row: id, start, end, plan name, date, duration in
        // milliseconds as text, percentage, plan id, feeling. The durations are 5, 20 and 10
        // minutes.
        database.execSQL("INSERT INTO Sheet2 VALUES (0, '18:00', '18:05', 'Beginner full body', ?, '300000', 50, '501', 2),"
                + " (1, '07:00', '07:20', 'Abs and back', ?, '1200000', 100, '502', 5),"
                + " (2, '08:00', '08:10', 'Beginner full body', ?, '600000', 100, '501', 4)",
                new Object[]{today, format.format(earlier.getTime()), today});
        database.close();

        SumActivity summary = Screens.openSection("Summary", SumActivity.class);
        ListView workouts = summary.findViewById(R.id.listPlanofDay);
        // Only today's two rows are listed, in insertion order, so the 18:00 row comes before the
        // 08:00 one.
        assertEquals(2, workouts.getAdapter().getCount());
        assertEquals("Beginner full body", row(workouts, 0, R.id.planName));
        assertEquals("18:00", row(workouts, 0, R.id.startTime));
        assertEquals("18:05", row(workouts, 0, R.id.endTime));
        // 300000 ms is shown as minutes and seconds, 05:00.
        assertEquals("Time duration: 05:00", row(workouts, 0, R.id.duration));
        // Rounds count the day's rows, so the second row is Round 2. The feeling value gives that
        // many filled stars out of five, 2 and 4 here.
        assertEquals("Round 1: 50%", row(workouts, 0, R.id.round));
        assertEquals("✭✭✩✩✩", row(workouts, 0, R.id.feelingLevel));
        assertEquals("Round 2: 100%", row(workouts, 1, R.id.round));
        assertEquals("✭✭✭✭✩", row(workouts, 1, R.id.feelingLevel));
        // Today's total is 300000 + 600000 = 900000 ms, which shows as 15:00.
        assertEquals("15:00", Screens.text(summary, R.id.timeduration));

        assertEquals("Today", Screens.text(summary, R.id.day0));
        assertEquals(new SimpleDateFormat("MM/dd").format(earlier.getTime()), Screens.text(summary, R.id.day2));
        assertEquals("15:00", Screens.text(summary, R.id.time0));
        // Yesterday has no row, so its time is 00:00, while the earlier day shows its 20 minutes.
        assertEquals("00:00", Screens.text(summary, R.id.time1));
        assertEquals("20:00", Screens.text(summary, R.id.time2));

        GridView month = summary.findViewById(R.id.gridView);
        // The grid has thirty cells ending with today. Days with a workout get bg_blue, and
        // yesterday, which has none, gets bg_xam.
        assertEquals(30, month.getAdapter().getCount());
        assertEquals(R.drawable.bg_blue, Screens.cell(month, 29));
        assertEquals(R.drawable.bg_xam, Screens.cell(month, 28));
        assertEquals(R.drawable.bg_blue, Screens.cell(month, 27));

        // Selecting the earlier date reloads the list and the total with that date's only row, and
        // round numbering starts again at 1.
        tapDay(summary.findViewById(R.id.compactcalendar_view), earlier);
        assertEquals(1, workouts.getAdapter().getCount());
        assertEquals("Abs and back", row(workouts, 0, R.id.planName));
        assertEquals("Round 1: 100%", row(workouts, 0, R.id.round));
        assertEquals("20:00", Screens.text(summary, R.id.timeduration));
    }

    /** Taps the day in the calendar's month page, through the day cells' accessibility nodes. */
    private static void tapDay(View view, Calendar day) {
        AccessibilityNodeProvider provider = view.getAccessibilityNodeProvider();
        int dayOfMonth = day.get(Calendar.DAY_OF_MONTH);
        // Day cells are virtual nodes whose id is the day of the month. The content description is
        // compared with the full date so that a node with the same day number in another month is
        // not clicked.
        if (provider != null && android.text.format.DateFormat.format("dd MMMM yyyy", day)
                .toString().contentEquals(provider.createAccessibilityNodeInfo(dayOfMonth).getContentDescription())) {
            provider.performAction(dayOfMonth, AccessibilityNodeInfo.ACTION_CLICK, null);
        }
        // Recursing through every child reaches whichever view in the tree has the provider, since
        // it may be a descendant of the view passed in.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            tapDay(((ViewGroup) view).getChildAt(i), day);
        }
    }

    private static String row(ListView list, int position, int id) {
        // Passing no convertView makes the adapter build a fresh row for that position, so its
        // text can be read without laying out the list.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }
}
