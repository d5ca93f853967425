/*
 * Drives the Your plans section: the new-plan dialog and its validation, the numbered plan list,
 * opening a plan, adding exercises with their reps through SelectExerciseYourPlan, editing and
 * deleting exercises and plans, and starting a plan in DoingActivity. Results are checked on
 * screen and in the app's databases. Sheet1 of Plan.sqlite keeps one row per exercise with its
 * IDPlan and Reps, and Sheet1 of dat1 marks which exercises are selected. Robolectric only records
 * started activities, so SelectExerciseYourPlan is built by hand from the recorded intent and
 * taken through its lifecycle before the test returns to the plan.
 */
package com.obbetix.gym.at.homes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;

import com.obbetix.gym.at.homes.DoingExercise.DoingActivity;
import com.obbetix.gym.at.homes.YourPlan.SelectExerciseYourPlan;
import com.obbetix.gym.at.homes.YourPlan.YourPlanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class YourPlanTest {

    @Test
    public void plansAreCreatedFilledDeletedAndStarted() {
        YourPlanActivity screen = Screens.openSection("Your plans", YourPlanActivity.class);
        AlertDialog dialog = newPlanDialog(screen);
        // An empty name is refused with a toast and the dialog stays open, so the same dialog is
        // used again.
        create(dialog, "", "20");
        assertEquals("Can not be empty", ShadowToast.getTextOfLatestToast());
        create(dialog, "Morning", "20");
        create(newPlanDialog(screen), "Evening", "30");

        RecyclerView plans = screen.findViewById(R.id.recycler_view_plans);
        assertEquals(2, Screens.itemCount(plans, 1));
        // Titles number plans by list position; Evening, created second, is Plan 2.
        assertEquals("Plan 2 : Evening", Screens.itemText(plans, 1, 1, R.id.title));
        // The count text gives the number of exercises and the break time entered in the rest
        // field.
        assertEquals("0 exercises\nTime break: 30 secs", Screens.itemText(plans, 1, 1, R.id.count));
        // The thumbnail shows the first letter of the plan name.
        assertEquals("E", Screens.itemText(plans, 1, 1, R.id.thumbnail));

        Screens.item(plans, 0, 1).performClick();
        Screens.idle(500);
        screen.findViewById(R.id.txt_YourPlan_Go).performClick();
        // Morning has no exercises, so Go only shows a toast and starts nothing.
        assertEquals("No exercise found. Please add some exercise!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        // Pops the plan detail to return to the list.
        screen.getFragmentManager().popBackStackImmediate();

        Screens.item(plans, 1, 1).performClick();
        Screens.idle(500);
        screen.findViewById(R.id.fab2).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        // The extra carries Evening's plan id, 2.
        assertEquals(2, intent.getIntExtra("planDangXuLy", -1));
        // setup runs create, start and resume on the activity built from that intent.
        ActivityController<SelectExerciseYourPlan> select = Robolectric.buildActivity(SelectExerciseYourPlan.class, intent).setup();
        RecyclerView exercises = select.get().findViewById(R.id.recycler_view_exercises);
        // There are seven exercises to choose from; position 2 is Crunches and position 6 is
        // Superman, as the plan shows later.
        assertEquals(7, Screens.itemCount(exercises, 1));
        add(exercises, 2, "15");
        add(exercises, 6, "12");
        ImageView button = Screens.item(exercises, 6, 1).findViewById(R.id.txtaddtobttn);
        // An added exercise's button turns into a delete button.
        assertEquals(R.drawable.btn_delete, shadowOf(button.getDrawable()).getCreatedFromResId());
        select.get().finish();
        select.pause().stop().destroy();
        // After the selection screen closes, no exercise stays marked selected in dat1.
        assertEquals(0, DatabaseUtils.queryNumEntries(database(screen, "dat1"), "Sheet1", "selected = '1'"));
        screen.getFragmentManager().popBackStackImmediate();

        Screens.item(plans, 0, 1).findViewById(R.id.overflow).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.action_play_next, 0);
        // The action_play_next entry leads to deletion of the Morning plan, confirmed here by the
        // neutral button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        Screens.idle(0);
        assertEquals(1, Screens.itemCount(plans, 1));
        // The remaining plan is renumbered Plan 1, though its id stays 2, as the intent extra
        // below shows.
        assertEquals("Plan 1 : Evening", Screens.itemText(plans, 0, 1, R.id.title));

        Screens.item(plans, 0, 1).performClick();
        Screens.idle(500);
        RecyclerView planExercises = screen.findViewById(R.id.recycler_view_your_plan);
        // Exercises appear in the order they were added, each with its reps.
        assertEquals(2, Screens.itemCount(planExercises, 1));
        assertEquals("Crunches", Screens.itemText(planExercises, 0, 1, R.id.title));
        assertEquals("15 Reps", Screens.itemText(planExercises, 0, 1, R.id.count));
        assertEquals("Superman", Screens.itemText(planExercises, 1, 1, R.id.title));
        assertEquals("12 Reps", Screens.itemText(planExercises, 1, 1, R.id.count));

        screen.findViewById(R.id.txt_YourPlan_Go).performClick();
        DoingActivity doing = Screens.next(screen, DoingActivity.class);
        assertEquals("Crunches", Screens.text(doing, R.id.txtNameExercise_Break));
        // The plan id travels as a String extra while the break time is an int, so each must be
        // read with its own getter.
        assertEquals("2", doing.getIntent().getStringExtra("id_your_plan"));
        assertEquals(30, doing.getIntent().getIntExtra("breat_time_your_plan", 0));
    }

    @Test
    public void editingAndDeletingAnExerciseTouchOnlyItsOwnPlan() {
        YourPlanActivity screen = Screens.openSection("Your plans", YourPlanActivity.class);
        create(newPlanDialog(screen), "Morning", "20");
        create(newPlanDialog(screen), "Evening", "30");
        RecyclerView plans = screen.findViewById(R.id.recycler_view_plans);
        // Adds Crunches with 15 reps to both plans, so the same exercise exists under IDPlan 1 and
        // IDPlan 2.
        for (int plan = 0; plan < 2; plan++) {
            Screens.item(plans, plan, 1).performClick();
            Screens.idle(500);
            screen.findViewById(R.id.fab2).performClick();
            ActivityController<SelectExerciseYourPlan> select = Robolectric.buildActivity(SelectExerciseYourPlan.class, shadowOf(screen).getNextStartedActivity()).setup();
            add(select.get().findViewById(R.id.recycler_view_exercises), 2, "15");
            select.get().finish();
            select.pause().stop().destroy();
            screen.getFragmentManager().popBackStackImmediate();
        }

        Screens.item(plans, 0, 1).performClick();
        Screens.idle(500);
        RecyclerView planExercises = screen.findViewById(R.id.recycler_view_your_plan);
        Screens.item(planExercises, 0, 1).findViewById(R.id.overflow).performClick();
        // Edits the reps of Morning's Crunches to 40.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.action_editreps, 0);
        AlertDialog reps = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) reps.findViewById(R.id.edit)).setText("40");
        reps.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle(0);
        assertEquals("40 Reps", Screens.itemText(planExercises, 0, 1, R.id.count));
        // Evening's copy keeps 15, so the edit reached only IDPlan 1's row.
        assertEquals(1, DatabaseUtils.queryNumEntries(database(screen, "Plan.sqlite"), "Sheet1", "IDPlan = 2 AND Reps = '15'"));

        Screens.item(planExercises, 0, 1).findViewById(R.id.overflow).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.action_delete, 0);
        // The neutral button confirms deleting the exercise.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        Screens.idle(0);
        // Morning's only exercise is gone, while Evening's is untouched.
        assertEquals(0, DatabaseUtils.queryNumEntries(database(screen, "Plan.sqlite"), "Sheet1", "IDPlan = 1"));
        assertEquals(1, DatabaseUtils.queryNumEntries(database(screen, "Plan.sqlite"), "Sheet1", "IDPlan = 2 AND Reps = '15'"));
    }

    /**
     * Pressing the new-plan button shows the dialog, which is returned as the latest one.
     */
    private static AlertDialog newPlanDialog(YourPlanActivity screen) {
        screen.findViewById(R.id.fab_new_plan).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void create(AlertDialog dialog, String name, String rest) {
        ((EditText) dialog.findViewById(R.id.edit_name)).setText(name);
        ((EditText) dialog.findViewById(R.id.edit_rest)).setText(rest);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets work posted by the save run before the list is read.
        Screens.idle(0);
    }

    /**
     * Presses the add button of the exercise at that position and confirms its reps in the dialog
     * that follows.
     */
    private static void add(RecyclerView exercises, int position, String reps) {
        Screens.item(exercises, position, 1).findViewById(R.id.txtaddtobttn).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.edit)).setText(reps);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private static SQLiteDatabase database(YourPlanActivity screen, String name) {
        // Mode 0 is Context.MODE_PRIVATE, and the name picks the same database file the app opens.
        return screen.openOrCreateDatabase(name, 0, null);
    }
}
