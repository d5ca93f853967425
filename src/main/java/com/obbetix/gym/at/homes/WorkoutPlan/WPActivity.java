/*
 * Entry screen for workout plans: onCreate inflates activity_workout_plan and places a
 * ShowPlanFragment in its fragment_container_showplan container, sliding it in with the
 * slide_in_left animation.
 */
package com.obbetix.gym.at.homes.WorkoutPlan;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.obbetix.gym.at.homes.MainActivity.Exercise;
import com.obbetix.gym.at.homes.R;

import java.util.List;

public class WPActivity extends AppCompatActivity {

    private int [] id_exercise_wp_1 = {33,84,0 , 12, 18, 20, 21, 26, 12, 59};
    private List<Exercise> list;
    public static List<Exercise> listExercise;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workout_plan);
        Fragment newFragment = new ShowPlanFragment();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.animator.slide_in_left,R.animator.slide_out_right,0,0);
        transaction.replace(R.id.fragment_container_showplan, newFragment);
        // This first transaction is not added to the back stack, so pressing Back on the plan list
        // leaves the activity.
        transaction.commit();
    }
}
