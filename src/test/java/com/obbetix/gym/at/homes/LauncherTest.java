/*
 * Checks what the launcher's first start leaves on disk and that each section button opens its own
 * Activity. It then checks that a second start keeps a row the user added. Row counts come from
 * count, which opens the named database, counts rows of a table with an optional where clause, and
 * closes it again.
 */
package com.obbetix.gym.at.homes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.ViewGroup;

import com.obbetix.gym.at.homes.Challenge.ChallengeActivity;
import com.obbetix.gym.at.homes.Coach.ExerciseCoach;
import com.obbetix.gym.at.homes.MainActivity.MainActivity;
import com.obbetix.gym.at.homes.MainActivity.SettingAndReminderActivity;
import com.obbetix.gym.at.homes.Summary.SumActivity;
import com.obbetix.gym.at.homes.Weight.WeightActivivy;
import com.obbetix.gym.at.homes.WorkoutPlan.WPActivity;
import com.obbetix.gym.at.homes.YourPlan.YourPlanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void firstStartSeedsTheDatabasesAndEachButtonOpensItsSection() {
        MainActivity launcher = Screens.launcher();

        // The seeded databases must hold fixed row counts, while the two user databases start
        // empty.
        assertEquals(7, count(launcher, "dat1", "Sheet1", null));
        assertEquals(2, count(launcher, "Plan.sqlite", "Sheet_Des", null));
        assertEquals(5, count(launcher, "Plan.sqlite", "Sheet_Plan", "IDPlan > 500"));
        assertEquals(2, count(launcher, "Plan.sqlite", "Challenge", "day = 1"));
        // 60 detail rows fit two challenges of 30 days each.
        assertEquals(60, count(launcher, "Plan.sqlite", "DetailChallenge", null));
        assertEquals(0, count(launcher, "myplan3", "Sheet1", null));
        assertEquals(0, count(launcher, "myplan5.sqlite", "Sheet2", null));

        Class<?>[] sections = {ExerciseCoach.class, WPActivity.class, YourPlanActivity.class, ChallengeActivity.class,
                SumActivity.class, WeightActivivy.class, SettingAndReminderActivity.class};
        ViewGroup buttons = launcher.findViewById(R.id.sections);
        // The buttons must match the expected Activities one to one and in the same order.
        assertEquals(sections.length, buttons.getChildCount());
        for (int i = 0; i < sections.length; i++) {
            buttons.getChildAt(i).performClick();
            // getNextStartedActivity also removes the Intent it returns, so each pass of the loop
            // sees only the Intent its own button started.
            assertEquals(sections[i].getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aSecondStartKeepsWhatTheUserStored() {
        MainActivity launcher = Screens.launcher();
        SQLiteDatabase database = launcher.openOrCreateDatabase("myplan3", 0, null);
        // The row goes straight into the table, with Datecreate left unset.
        database.execSQL("INSERT INTO Sheet1 (NamePlan, Resttime) VALUES ('Mine', '10')");
        database.close();

        // A second launcher over the same database files must not reset myplan3, so the row added
        // above is still counted.
        Screens.launcher();
        assertEquals(1, count(launcher, "myplan3", "Sheet1", null));
    }

    private static long count(MainActivity activity, String name, String table, String where) {
        SQLiteDatabase database = activity.openOrCreateDatabase(name, 0, null);
        long n = DatabaseUtils.queryNumEntries(database, table, where);
        database.close();
        return n;
    }
}
