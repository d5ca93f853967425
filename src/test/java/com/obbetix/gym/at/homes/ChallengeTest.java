/*
 * Drives the 30-day challenge screens under Robolectric as a user would and checks what the app
 * stores. The first test plays day one of the first challenge to its end and checks the end screen
 * and the Challenge and DetailChallenge rows in Plan.sqlite. It then checks the list's progress
 * texts and the reset action. The second test checks that the exercise clock keeps moving after
 * pause and resume. All waiting is done by advancing the main looper's clock through Screens.
 */
package com.obbetix.gym.at.homes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.obbetix.gym.at.homes.Challenge.Activity_showChallenge_2;
import com.obbetix.gym.at.homes.Challenge.ChallengeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ChallengeTest {

    @Test
    public void dayOneRunsToItsEndThenTheChallengeIsReset() {
        // Formatted the same way as the dates the test reads back, so stored values can be
        // compared as plain strings.
        String today = new SimpleDateFormat("MM/dd/yyyy").format(new Date());
        ChallengeActivity list = Screens.openSection("30-day challenges", ChallengeActivity.class);
        RecyclerView challenges = list.findViewById(R.id.recycler_view_challenges);
        // Two challenges are expected, laid out one per row, so position 0 is the first challenge.
        assertEquals(2, Screens.itemCount(challenges, 1));
        assertEquals("Full body challenge", text(challenges, R.id.title));
        assertEquals("Not Ready", text(challenges, R.id.count));

        Screens.item(challenges, 0, 1).performClick();
        Activity_showChallenge_2 day = Screens.next(list, Activity_showChallenge_2.class);
        assertEquals("DAY 1", Screens.text(day, R.id.txtDayBig));
        assertTrue(Screens.text(day, R.id.txtDesDay).startsWith("Jumping Jacks : 11 reps\n"));
        assertTrue(Screens.text(day, R.id.txtDesDay).contains("Squats : 6 reps\n"));
        // Cell 0 is day 1. Before play it carries bg_xam. After day 1 is finished, the end grid
        // shows it with bg_blue while day 2 stays bg_xam.
        assertEquals(R.drawable.bg_xam, Screens.cell(day.findViewById(R.id.gridView), 0));

        // card4 starts the day's workout. Each play call then waits for one exercise to appear and
        // to finish, and returns its rep text.
        day.findViewById(R.id.card4).performClick();
        assertEquals("11/11 Reps", play(day, "Jumping Jacks"));
        assertEquals("6/6 Reps", play(day, "Squats"));
        // Another half second of looper time lets the finished workout reach the end screen before
        // its views are read.
        Screens.idle(500);

        assertEquals("Full body challenge", Screens.text(day, R.id.nameChale));
        assertEquals(R.drawable.bg_blue, Screens.cell(day.findViewById(R.id.gridViewEnd), 0));
        assertEquals(R.drawable.bg_xam, Screens.cell(day.findViewById(R.id.gridViewEnd), 1));
        ListView done = day.findViewById(R.id.listViewEnd);
        TextView firstDay = done.getAdapter().getView(0, null, done).findViewById(R.id.datecreatef);
        assertEquals(today, firstDay.getText().toString());
        // After day 1, the challenge row holds day 2, and today, the start date and day 1's done
        // date all equal the test's date.
        String[] challenge = challenge(day);
        assertEquals("2", challenge[0]);
        assertEquals(today, challenge[1]);
        assertEquals(today, challenge[2]);

        list = Screens.openSection("30-day challenges", ChallengeActivity.class);
        challenges = list.findViewById(R.id.recycler_view_challenges);
        assertEquals("Day 2", text(challenges, R.id.thumbnail));
        // 29 days left is 30 days with day 1 done.
        assertEquals("29 days left", text(challenges, R.id.count));
        assertEquals("Date started: " + today, text(challenges, R.id.datecreate));
        Screens.item(challenges, 0, 1).performClick();
        Activity_showChallenge_2 again = Screens.next(list, Activity_showChallenge_2.class);
        // Opening the challenge again on the same date as day 1 shows the Try Again Today text,
        // with day 2 as the big day label.
        assertEquals("Try Again Today", Screens.text(again, R.id.txtTryAgainOrGo));
        assertEquals("DAY 2", Screens.text(again, R.id.txtDayBig));

        // Reset is reached through the item's overflow popup menu and confirmed with the alert
        // dialog's positive button; idle(0) runs whatever they posted.
        Screens.item(challenges, 0, 1).findViewById(R.id.overflow).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.action_reset, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle(0);
        challenge = challenge(list);
        // After the reset, the day is back to 1 and the three dates read back as null.
        assertEquals("1", challenge[0]);
        assertNull(challenge[1]);
        assertNull(challenge[2]);
        assertNull(challenge[3]);
    }

    @Test
    public void theExerciseClockRunsAgainAfterPauseAndResume() {
        ChallengeActivity list = Screens.openSection("30-day challenges", ChallengeActivity.class);
        Screens.item(list.findViewById(R.id.recycler_view_challenges), 0, 1).performClick();
        Activity_showChallenge_2 day = Screens.next(list, Activity_showChallenge_2.class);
        day.findViewById(R.id.card4).performClick();
        Screens.idleUntil(() -> "Jumping Jacks".equals(textOrNull(day, R.id.txtnameDoingPlay)), 40);
        day.findViewById(R.id.txtPauseResumeDoing).performClick();
        Screens.idle(1000);
        day.findViewById(R.id.txtPauseResumeDoing).performClick();
        String resumed = Screens.text(day, R.id.txtTimeRemaining);
        Screens.idle(2000);
        // The m:ss text must grow by at least two seconds while two seconds of looper time run
        // after resume; for example, 0:05 at resume must reach 0:07 or more. A clock left paused
        // would keep the same value and fail.
        assertTrue(seconds(Screens.text(day, R.id.txtTimeRemaining)) >= seconds(resumed) + 2);
    }

    /**
     * Converts m:ss to seconds, so "1:05" gives 65; text without a colon throws.
     */
    private static int seconds(String minutesAndSeconds) {
        String[] parts = minutesAndSeconds.split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    /** Waits for the exercise to start, then lets it run to its end: the reps counted. */
    private static String play(Activity_showChallenge_2 day, String exercise) {
        // Waits up to 40 seconds of looper time for this exercise's name to appear, then for the
        // playing views to be gone. The TextView reference is kept so that its last text can still
        // be read after the screen drops it.
        Screens.idleUntil(() -> exercise.equals(textOrNull(day, R.id.txtnameDoingPlay)), 40);
        TextView reps = day.findViewById(R.id.txtRepTotal);
        Screens.idleUntil(() -> day.findViewById(R.id.txtnameDoingPlay) == null, 40);
        return reps.getText().toString();
    }

    private static String text(RecyclerView list, int id) {
        return Screens.itemText(list, 0, 1, id);
    }

    private static String textOrNull(Activity_showChallenge_2 day, int id) {
        TextView view = day.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    /** Challenge 1: day, today, datecreate, and day 1's datedone. */
    private static String[] challenge(android.app.Activity activity) {
        // Mode 0 is MODE_PRIVATE. The join picks challenge 1 and its day 1 detail row, and
        // moveToFirst expects that row to exist; getString gives null for NULL columns, which the
        // reset check relies on.
        SQLiteDatabase database = activity.openOrCreateDatabase("Plan.sqlite", 0, null);
        Cursor cursor = database.rawQuery("SELECT c.day, c.today, c.datecreate, d.datedone FROM Challenge c JOIN DetailChallenge d"
                + " ON d.idchallenge = c.idchallenge AND d.day = 1 WHERE c.idchallenge = 1", null);
        cursor.moveToFirst();
        String[] row = {cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)};
        cursor.close();
        database.close();
        return row;
    }
}
