/*
 * Shows the exercises of one workout plan in a two-column grid and starts the workout from there.
 * onCreateView reads IDWorkout, Description and YourNamePlan from the fragment arguments, so the
 * fragment must be created with those set, as ShowPlanFragment does. addControll builds the empty
 * list, the adapter and the tap handling. prepareListExercise then fills that shared list from the
 * Sheet_Plan table and records the rest time. Tapping an exercise swaps in Frag_View_Exercise, and
 * tapping Go launches DoingActivity with the plan's ID, name and rest time.
 */
package com.obbetix.gym.at.homes.WorkoutPlan;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.obbetix.gym.at.homes.Coach.ExerciseAdapter;
import com.obbetix.gym.at.homes.Coach.Frag_View_Exercise;
import com.obbetix.gym.at.homes.DoingExercise.DoingActivity;
import com.obbetix.gym.at.homes.MainActivity.Exercise;
import com.obbetix.gym.at.homes.MainActivity.RecyclerItemClickListener;
import com.obbetix.gym.at.homes.R;

import java.util.ArrayList;
import java.util.List;

public class DoingWorkout extends Fragment {

    private ExerciseAdapter adapter;
    /**
     * The adapter is given this list by reference, so rows added later show once
     * notifyDataSetChanged is called.
     */
    private List<Exercise> listExerciseOfWorkout;
    private Exercise exercise;
    private TextView tv_name_work;
    private TextView txt_go;
    private RecyclerView recyclerView;
    /**
     * Holds the Rest column of the last row read. It stays 0 before the query runs or when the
     * plan has no rows.
     */
    private int restime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_doing_workout,container,false);
        final NativeExpressAdView adView = v.findViewById(R.id.av_banner_doing_workout);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The ad view is made visible only once an ad has loaded, so a failed load leaves it as
        // the layout set it.
        adView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });

        recyclerView = (RecyclerView)v.findViewById(R.id.rcV_workoutplan);
        // Order matters: addControll creates the list and adapter that prepareListExercise clears,
        // fills and notifies. addControll also needs recyclerView to be found first.
        addControll();
        prepareListExercise();

        getActivity().setTitle(getArguments().getString("YourNamePlan"));
        tv_name_work = (TextView) v.findViewById(R.id.tv_description_workout_plans);
        txt_go = (TextView) v.findViewById(R.id.txt_CardView_Go);
        tv_name_work.setText(getArguments().getString("Description"));
        txt_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), DoingActivity.class);
                // restime is read when Go is tapped, after prepareListExercise has run, so it
                // carries the Rest value of the last exercise row.
                intent.putExtra("breat_time_your_plan", restime);
                intent.putExtra("id_your_plan", getArguments().getString("IDWorkout"));
                intent.putExtra("younameplan",getArguments().getString("YourNamePlan"));
                startActivity(intent);
            }
        });
        return v;
    }

    private void addControll() {
        listExerciseOfWorkout = new ArrayList<Exercise>();
        adapter = new ExerciseAdapter(getActivity(), listExerciseOfWorkout);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes listExerciseOfWorkout directly, which matches the adapter
                // because both share the same list.
                exercise = listExerciseOfWorkout.get(position);

                Fragment fragment = new Frag_View_Exercise();
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.setCustomAnimations(R.animator.slide_in_left,R.animator.slide_out_right,0,0);
                fragmentTransaction.replace(R.id.fragment_doing,fragment);

                Bundle b = new Bundle();
                b.putString("name",exercise.getNameExercise());
                b.putString("des",exercise.getDesExercise());
                b.putString("path",exercise.getPathExercise());
                fragment.setArguments(b);

                // Adding to the back stack lets Back return to this grid instead of leaving the
                // activity.
                fragmentTransaction.addToBackStack("44");
                fragmentTransaction.commit();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    private void prepareListExercise(){
        SQLiteDatabase mydatabase = getActivity().openOrCreateDatabase("Plan.sqlite", Context.MODE_PRIVATE,null);
        String mySQL = "Sheet_Plan";
        String s = getArguments().getString("IDWorkout");
        String select = "IDPlan LIKE ?";
        // Columns come back in the listed order, so indices 0 to 4 are Action, Path, Des, ID and
        // Rest. LIKE treats the plan ID as a pattern: an ID with no % or _ matches only that ID,
        // with ASCII case ignored.
        Cursor cursor = mydatabase.query(mySQL,new String[]{"Action","Path","Des","ID","Rest"},select,new String[]{s},null,null,null);
        listExerciseOfWorkout.clear();
        while (cursor.moveToNext()){
            String txtName = cursor.getString(0);
            String txtPath = cursor.getString(1);
            String txtDes = cursor.getString(2);
            int i = cursor.getInt(3);
            // This is overwritten on each row, so for a plan whose rows rest 30 and then 45, the
            // field ends at 45.
            restime = cursor.getInt(4);
            listExerciseOfWorkout.add(new Exercise(i,txtName,txtDes,txtPath,0));
        }
        cursor.close();
        mydatabase.close();
        adapter.notifyDataSetChanged();
    }
}
