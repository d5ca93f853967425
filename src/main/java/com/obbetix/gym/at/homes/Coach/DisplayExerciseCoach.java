/*
 * Lists the exercises of one workout group in a two-column grid and opens a detail fragment for
 * the one tapped. The intent's WorkoutSelect extra is used as the raw selection clause on dat1's
 * Sheet1, with "True" as its only argument, and nameWorkout becomes the action bar title.
 * exerciseList is shared with ExerciseAdapter, so prepareListExercise refills it in place and then
 * notifies the adapter. The banner ad is hidden while a detail fragment is open and shown again on
 * Back.
 */
package com.obbetix.gym.at.homes.Coach;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.obbetix.gym.at.homes.MainActivity.Exercise;
import com.obbetix.gym.at.homes.MainActivity.RecyclerItemClickListener;
import com.obbetix.gym.at.homes.R;

import java.util.ArrayList;
import java.util.List;

public class DisplayExerciseCoach extends AppCompatActivity {


    RecyclerView recyclerView;
    /**
     * Last tapped exercise; its name, description and path are passed to Frag_View_Exercise.
     */
    Exercise exercise;

    private ExerciseAdapter adapter;
    /**
     * The same list instance the adapter reads from: change its contents rather than replacing it,
     * then notify the adapter.
     */
    private List<Exercise> exerciseList;
    private AdView avBanner;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_exercise_coach);
        addControl();
    }


    private void addControl() {
        recyclerView= (RecyclerView) findViewById(R.id.recyclerDisPlayExercise);
        exerciseList=new ArrayList<>();
        // The adapter is built around the still-empty list; prepareListExercise fills it below.
        adapter=new ExerciseAdapter(this,exerciseList);

        avBanner = (AdView) findViewById(R.id.av_banner);
        AdRequest adRequest = new AdRequest.Builder().build();
        avBanner.loadAd(adRequest);
        avBanner.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                avBanner.setVisibility(View.VISIBLE);
            }
        });



        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        prepareListExercise();


       // The position indexes exerciseList directly, which matches the adapter's item order
       // because both use the same list.
       recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(),recyclerView,new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // lấy dữ liệu được click
                exercise=exerciseList.get(position);
                // Hidden while the detail fragment is shown; onBackPressed makes it visible again.
                avBanner.setVisibility(View.GONE);


                Fragment fragment=new Frag_View_Exercise();
                FragmentManager fragmentManager= getFragmentManager();
                FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
                // set animation
                fragmentTransaction.setCustomAnimations(R.animator.slide_in_left,R.animator.slide_out_right,0,0);
                // Replaces whatever is in fragView; the back-stack entry added below lets Back
                // remove the detail and return to the grid.
                fragmentTransaction.replace(R.id.fragView,fragment);
                //đưa dữ liệu vào bundle
                Bundle bundle=new Bundle();
                bundle.putString("name",exercise.getNameExercise());
                bundle.putString("des",exercise.getDesExercise());
                // path names the asset folder of the exercise's frames; Frag_View_Exercise
                // animates them and ExerciseAdapter reads its icon from the same folder.
                bundle.putString("path",exercise.getPathExercise());
                fragment.setArguments(bundle);
                fragmentTransaction.addToBackStack(null);

                fragmentTransaction.commit();


            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        })) ;

    }

    private void prepareListExercise() {
        String workoutSelect=getIntent().getStringExtra("WorkoutSelect");
        String nameWorkout=getIntent().getStringExtra("nameWorkout");
        getSupportActionBar().setTitle(nameWorkout);

        SQLiteDatabase database =openOrCreateDatabase("dat1", MODE_PRIVATE, null);
        // workoutSelect is a clause such as "Abs=?" from ExerciseCoach, so this returns the rows
        // whose Abs column equals "True".
        Cursor cursor=database.query("Sheet1",new String[]{"Action","Path","Description"},workoutSelect,new String[]{"True"},null,null,null);
        // Cleared first so that a repeated call does not add the rows twice.
        exerciseList.clear();
        String action,path,description;
        while (cursor.moveToNext()){
            action=cursor.getString(0);
            path=cursor.getString(1);
            description=cursor.getString(2);
            // Only Action, Description and Path come from the row; the two numeric arguments are
            // fixed at 0.
            exerciseList.add(new Exercise(0,action,description,path,0));

        }
        cursor.close();
        database.close();
        // Needed because the adapter was attached while the list was still empty.
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed, which either pops the detail fragment or finishes the
        // activity; either way the banner hidden in onItemClick is restored.
        avBanner.setVisibility(View.VISIBLE);

    }



}
