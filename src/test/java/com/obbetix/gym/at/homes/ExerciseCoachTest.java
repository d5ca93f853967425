/*
 * Checks the exercise instruction screens. The area list has seven entries, and each area opens a
 * screen listing only its own exercises. The full-body grid is laid out two per row, with icons
 * that finish loading. Tapping an exercise shows its name, its description and an animation whose
 * frame changes over time.
 */
package com.obbetix.gym.at.homes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.obbetix.gym.at.homes.Coach.DisplayExerciseCoach;
import com.obbetix.gym.at.homes.Coach.ExerciseCoach;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExerciseCoachTest {

    @Test
    public void eachAreaListsItsOwnExercisesAndAnExerciseShowsItsFrames() throws InterruptedException {
        ExerciseCoach coach = Screens.openSection("Exercise instructions", ExerciseCoach.class);
        RecyclerView areas = coach.findViewById(R.id.rv_songs);
        // With one column, itemCount adds up the children of every row, which is the count of
        // laid-out items.
        assertEquals(7, Screens.itemCount(areas, 1));
        assertEquals(coach.getString(R.string.back_workout), Screens.itemText(areas, 6, 1, R.id.tv_song_name));

        // Screens.tap sends real down and up touch events through the RecyclerView rather than
        // calling performClick, so item touch listeners receive them.
        Screens.tap(areas, 1, 1);
        DisplayExerciseCoach abs = Screens.next(coach, DisplayExerciseCoach.class);
        assertEquals("ABS WORKOUT", abs.getActionBar().getTitle());
        assertEquals(List.of("Crunches"), names(abs));

        Screens.tap(areas, 6, 1);
        DisplayExerciseCoach back = Screens.next(coach, DisplayExerciseCoach.class);
        assertEquals(List.of("Superman"), names(back));

        // tapArea returns the same coach Activity, so next reads the Activity started by that tap.
        DisplayExerciseCoach full = Screens.next(tapArea(coach, 0), DisplayExerciseCoach.class);
        assertEquals(List.of("Jumping Jacks", "High Knees", "Push-ups", "Squats"), names(full));
        RecyclerView grid = full.findViewById(R.id.recyclerDisPlayExercise);
        // Two item views in the first row show that the grid is two columns wide.
        assertEquals(2, ((android.view.ViewGroup) grid.getChildAt(0)).getChildCount());
        ImageView icon = Screens.item(grid, 0, 2).findViewById(R.id.img_iconExercise);
        // Waits at most about five seconds, in steps of a real 100 ms sleep plus 100 ms of looper
        // time. The real sleep lets the background decode run, and the looper step delivers its
        // result to the main thread.
        for (int waited = 0; icon.getDrawable() == null && waited < 5000; waited += 100) {
            Thread.sleep(100); // Picasso decodes on its own thread, in real time
            Screens.idle(100);
        }
        assertNotNull(icon.getDrawable());

        // In a two-column grid, position 3 is row 1, column 1, which is Squats in the list checked
        // above.
        Screens.tap(grid, 3, 2);
        assertEquals("Squats", Screens.text(full, R.id.tv_name));
        assertEquals("Stand with your feet shoulder-width apart. Lower your hips until your thighs are parallel to the floor, then stand up.",
                Screens.text(full, R.id.tv_des));
        ImageView frame = full.findViewById(R.id.img_Gif);
        // Two 750 ms steps follow. The drawable after the second step must be a different object
        // from the one after the first, which shows that the frame advanced.
        Screens.idle(750);
        Drawable first = frame.getDrawable();
        assertNotNull(first);
        Screens.idle(750);
        assertNotSame(first, frame.getDrawable());
    }

    private static ExerciseCoach tapArea(ExerciseCoach coach, int position) {
        Screens.tap(coach.findViewById(R.id.rv_songs), position, 1);
        return coach;
    }

    private static List<String> names(DisplayExerciseCoach screen) {
        RecyclerView grid = screen.findViewById(R.id.recyclerDisPlayExercise);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < Screens.itemCount(grid, 2); i++) {
            names.add(Screens.itemText(grid, i, 2, R.id.tv_nameExercise));
        }
        return names;
    }
}
