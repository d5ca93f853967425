/*
 * Hosts a single Fragment_weight inside the activity_null layout: onCreate inflates the layout,
 * then puts a new instance into its frag_null_activity container in place of whatever is there.
 */
package com.obbetix.gym.at.homes.Weight;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.obbetix.gym.at.homes.R;

public class WeightActivivy extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_null);
        Fragment fragment = new Fragment_weight();
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // setContentView must run first, since the container id is looked up in the layout it
        // inflated.
        fragmentTransaction.replace(R.id.frag_null_activity, fragment);
        fragmentTransaction.commit();
    }
}
