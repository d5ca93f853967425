/*
 * Lists every workout plan in the Sheet_Des table of Plan.sqlite and opens DoingWorkout for the
 * plan that is tapped. onCreateView reads all rows into mSongs, hands that list to
 * WorkoutPlanAdapter and lays it out vertically. The tap handler is attached before mSongs exists,
 * which works because taps arrive only after onCreateView returns. A tap passes the row's ID,
 * description and name to DoingWorkout under the argument keys that fragment reads.
 */
package com.obbetix.gym.at.homes.WorkoutPlan;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.obbetix.gym.at.homes.MainActivity.RecyclerItemClickListener;
import com.obbetix.gym.at.homes.R;

import java.util.ArrayList;
import java.util.List;

public class ShowPlanFragment extends Fragment {

    private RecyclerView rvSongs;
    private WorkoutPlanAdapter mSongAdapter;
    /**
     * Holds one Song per Sheet_Des row in cursor order, so an adapter position is also an index
     * into this list.
     */
    private List<Song> mSongs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_show_plan, container, false);
        final NativeExpressAdView adView = v.findViewById(R.id.adView_showplan);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The ad view becomes visible only after an ad has loaded.
        adView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });
        getActivity().setTitle("Workout Plans");
        rvSongs = v.findViewById(R.id.rv_songs_workout);
        rvSongs.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), rvSongs, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Fragment newFragment = new DoingWorkout();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                Bundle bundle = new Bundle();
                // These three keys must match the ones DoingWorkout reads from getArguments, or it
                // gets null for them.
                bundle.putString("IDWorkout", mSongs.get(position).getIDPlan());
                bundle.putString("Description",mSongs.get(position).getDes());
                bundle.putString("YourNamePlan",mSongs.get(position).getNamePlan());
                newFragment.setArguments(bundle);
                transaction.setCustomAnimations(R.animator.slide_in_left,R.animator.slide_out_right,0,0);
                transaction.replace(R.id.fragment_doing, newFragment);
                // Back pops this transaction and returns to the plan list.
                transaction.addToBackStack("1");
                transaction.commit();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        mSongs = new ArrayList<>();
        SQLiteDatabase mydatabase = getActivity().openOrCreateDatabase("Plan.sqlite", Context.MODE_PRIVATE, null);
        String myTable = "Sheet_Des";
        String[] columns = new String[4];
        columns[0] = "IDPlan";
        columns[1] = "NamePlan";
        // Column2 holds the plan description: it is read at index 2 and passed to Song as des.
        columns[2] = "Column2";
        columns[3] = "Code";
        Cursor cursor = mydatabase.query(myTable, columns, null, null, null, null, null);
        mSongs.clear();
        // Indices follow the columns array, not the order of reading: 0 is IDPlan, 1 NamePlan, 2
        // Column2 and 3 Code. They map onto Song's (image, name, description, ID, code) arguments,
        // with the image fixed at 0.
        while (cursor.moveToNext()) {
            String namePlan = cursor.getString(1);
            String des = cursor.getString(2);
            String idPlan = cursor.getString(0);
            String code = cursor.getString(3);
            mSongs.add(new Song(0, namePlan, des,idPlan,code));
        }
        cursor.close();
        mydatabase.close();
        // The list is complete before the adapter is built, so no change notification is needed.
        mSongAdapter = new WorkoutPlanAdapter(getActivity(), mSongs);
        rvSongs.setAdapter(mSongAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvSongs.setLayoutManager(linearLayoutManager);
        return v;
    }

}
