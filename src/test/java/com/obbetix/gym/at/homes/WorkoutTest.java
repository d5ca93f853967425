/*
 * Drives the ready-made Abs and back plan from the Workout plans list through DoingActivity's
 * break countdowns and rep screens. It checks the history row that the run writes to Sheet2 of
 * myplan5.sqlite, both when the workout ends and when it is quit after the first exercise. go
 * opens a plan's detail and presses Go, waitForText keeps the app running until a view shows a
 * given text, and row reads back the newest history row.
 */
package com.obbetix.gym.at.homes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.obbetix.gym.at.homes.DoingExercise.DoingActivity;
import com.obbetix.gym.at.homes.WorkoutPlan.WPActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class WorkoutTest {

    @Test
    public void aReadyMadePlanRunsToItsEndAndTheFeelingIsStored() {
        WPActivity plans = Screens.openSection("Workout plans", WPActivity.class);
        RecyclerView list = plans.findViewById(R.id.rv_songs_workout);
        // There are two ready-made plans; the test runs the second, Abs and back, whose plan id is
        // 502.
        assertEquals(2, Screens.itemCount(list, 1));
        assertEquals("P1", Screens.itemText(list, 0, 1, R.id.tv_workout_code));
        assertEquals("Beginner full body", Screens.itemText(list, 0, 1, R.id.tv_title_workout));
        // A long description is cut after 70 characters and ends with '...', while the short one
        // below is shown whole.
        assertEquals("Three exercises that warm up and work the whole body: legs, arms and c...", Screens.itemText(list, 0, 1, R.id.tv_lyric_workout));
        assertEquals("Two exercises for the core.", Screens.itemText(list, 1, 1, R.id.tv_lyric_workout));

        DoingActivity doing = go(plans, 1);
        // The history row exists as soon as the workout starts, before any exercise is done.
        assertEquals("Abs and back", row(doing)[3]);
        assertEquals("Crunches", Screens.text(doing, R.id.txtNameExercise_Break));
        assertEquals("8 sec", waitForText(doing, R.id.txt_cd_break, "8 sec"));
        // Crunches run 12 reps, then a break announces Superman, which runs 8.
        waitForText(doing, R.id.txtRepTotal, "12/12 Reps");
        assertEquals("Crunches", Screens.text(doing, R.id.txtnameDoingPlay));
        waitForText(doing, R.id.txtNameExercise_Break, "Superman");
        waitForText(doing, R.id.txtRepTotal, "8/8 Reps");
        // The total time view only exists once the last exercise is over, so its appearance marks
        // the end of the workout.
        Screens.idleUntil(() -> doing.findViewById(R.id.txt_totalTime) != null, 30);

        String[] row = row(doing);
        String today = new SimpleDateFormat("MM/dd/yyyy").format(new Date());
        assertEquals(today, row[4]);
        assertNotNull(row[2]);
        // Duration is stored as milliseconds in text, and the breaks and reps take at least 30
        // seconds of clock time.
        int duration = Integer.parseInt(row[5]);
        assertTrue(duration >= 30000);
        // For example, 95000 ms gives 95000 / 60000 = 1 minute and 95000 / 1000 % 60 = 35 seconds,
        // shown as 01:35.
        assertEquals(String.format("Workout completed in: %02d:%02d", duration / 60000, duration / 1000 % 60),
                Screens.text(doing, R.id.txt_totalTime));
        // With both exercises done the percentage is 100; the feeling stays 0 until one is picked.
        assertEquals("100", row[6]);
        assertEquals("502", row[7]);
        assertEquals("0", row[8]);

        ((RadioGroup) doing.findViewById(R.id.feel_level)).check(R.id.feel_level3);
        // Checking the third radio button writes 4 to the row straight away, with no save step.
        assertEquals("4", row(doing)[8]);
        doing.findViewById(R.id.button_reminder).performClick();
        // The reminder button starts an activity and tells it which screen to show through the
        // ReSe extra.
        assertEquals("Reminder", shadowOf(doing).getNextStartedActivity().getStringExtra("ReSe"));
    }

    @Test
    public void quittingAfterTheFirstExerciseStoresTheShareDone() {
        DoingActivity doing = go(Screens.openSection("Workout plans", WPActivity.class), 1);
        waitForText(doing, R.id.txtNameExercise_Break, "Superman");

        // The back key does not leave at once; it opens a confirmation dialog.
        doing.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(doing.getString(R.string.confirm_quit_message), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Confirming quits, and the idle call lets work posted by the confirmation run before the
        // checks.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle(0);

        assertTrue(doing.isFinishing());
        // One of the plan's two exercises done is stored as 50 percent.
        assertEquals("50", row(doing)[6]);
        assertEquals("502", row(doing)[7]);
    }

    static DoingActivity go(WPActivity plans, int position) {
        // Selecting the plan opens its detail, which is given time to appear before its Go button
        // is looked up.
        Screens.tap(plans.findViewById(R.id.rv_songs_workout), position, 1);
        Screens.idle(500);
        View go = plans.findViewById(R.id.txt_CardView_Go);
        go.performClick();
        // Go starts DoingActivity, which is returned for the test to drive.
        return Screens.next(plans, DoingActivity.class);
    }

    private static String waitForText(DoingActivity doing, int id, String expected) {
        Screens.idleUntil(() -> {
            TextView view = doing.findViewById(id);
            // The view may not be in the current layout yet, so null counts as not there.
            return view != null && view.getText().toString().equals(expected);
        }, 60);
        // Returns the expected text itself so that calls can sit inside assertEquals.
        return expected;
    }

    /** The workout history's last row: idcheck, timestart, timeend, nameplan, date, duration, percentage, idplan, feel. */
    static String[] row(DoingActivity doing) {
        SQLiteDatabase database = doing.openOrCreateDatabase("myplan5.sqlite", 0, null);
        // SELECT * relies on the column order listed above.
        Cursor cursor = database.rawQuery("SELECT * FROM Sheet2", null);
        // Fails the test if no history row has been written.
        assertTrue(cursor.moveToLast());
        String[] row = new String[9];
        // Every column is read as text, so numbers such as the duration and the feeling come back
        // as strings.
        for (int i = 0; i < 9; i++) row[i] = cursor.getString(i);
        cursor.close();
        database.close();
        return row;
    }
}
