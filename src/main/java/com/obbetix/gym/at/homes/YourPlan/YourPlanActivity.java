/*
 * Hosts plan creation: it sets the activity_your_plan layout and, on create, puts a new
 * Frag_tao_planMoi into the frag_show container.
 */
package com.obbetix.gym.at.homes.YourPlan;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.obbetix.gym.at.homes.R;

public class YourPlanActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_your_plan);

        // add fragment
        Fragment fragment = new Frag_tao_planMoi();
        FragmentManager fragmentManager =  getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace clears whatever is in frag_show, and nothing is added to the back stack.
        transaction.replace(R.id.frag_show, fragment);
        transaction.commit();
    }
}
