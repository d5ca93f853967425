/*
 * Shows seven workout-group cards and, on a tap, opens DisplayExerciseCoach for the chosen group.
 * The click handler maps the card position to a selection clause on one column of the exercise
 * table and to a title, and passes both as intent extras. That mapping depends on where each card
 * sits in mSongs, so the list order and the switch cases must change together. A native ad at the
 * top is made visible only once it loads.
 */
package com.obbetix.gym.at.homes.Coach;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.obbetix.gym.at.homes.MainActivity.RecyclerItemClickListener;
import com.obbetix.gym.at.homes.R;
import com.obbetix.gym.at.homes.WorkoutPlan.Song;
import com.obbetix.gym.at.homes.WorkoutPlan.SongAdapter;

import java.util.ArrayList;
import java.util.List;

public class ExerciseCoach extends AppCompatActivity {

    private RecyclerView rvSongs;
    private List<Song> mSongs;
    private SongAdapter mSongAdapter;
    /**
     * Selection clause for the next screen: a column name followed by "=?", and
     * DisplayExerciseCoach binds "True" to the placeholder.
     */
    String  putExarWorkout;
    /**
     * Action bar title for the next screen.
     */
    String nameworkout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise_coach);
        getSupportActionBar().setTitle("Instructions");


        final NativeExpressAdView adView = (NativeExpressAdView) findViewById(R.id.adView);
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);
        adView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });


        rvSongs= (RecyclerView)findViewById(R.id.rv_songs);
        rvSongs.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(),rvSongs, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The case numbers follow the order of mSongs below: 0 full body, 1 abs, 2 butt, 3
                // arm, 4 leg, 5 chest, 6 back. For example, a tap on the third card sends "Butt=?"
                // and "BUTT WORKOUT".
                switch (position){
                    case 0:
                        putExarWorkout="Full=?";
                        nameworkout="FULL BODY WORKOUT";
                        break;
                    case 1:
                        putExarWorkout="Abs=?";
                        nameworkout="ABS WORKOUT";
                        break;
                    case 2:
                        putExarWorkout="Butt=?";
                        nameworkout="BUTT WORKOUT";
                        break;
                    case 3:
                        putExarWorkout="Arm=?";
                        nameworkout="ARM WORKOUT";
                        break;

                    case 4:
                        putExarWorkout="Leg=?";
                        nameworkout="LEG WORKOUT";
                        break;
                    case 5:
                        putExarWorkout="Chest=?";
                        nameworkout="CHEST WORKOUT";
                        break;
                    case 6:
                        putExarWorkout="Back=?";
                        nameworkout="BACK WORKOUT";
                        break;
                    // With seven cards no other position occurs; if it did, the fields would keep
                    // the previous tap's values, or null on the first tap.
                    default:
                        break;
                }

                // A new DisplayExerciseCoach is started on each tap, carrying the fields as just
                // set by the switch.
                Intent intent= new Intent(ExerciseCoach.this,DisplayExerciseCoach.class);
                intent.putExtra("WorkoutSelect",putExarWorkout);
                intent.putExtra("nameWorkout",nameworkout);
                startActivity(intent);


            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));


        // The cards are added in the order the switch above expects; reordering them here changes
        // which workout each position opens.
        mSongs=new ArrayList<>();
        mSongs.add(new Song(R.drawable.fullbody,getString(R.string.full_body_workout),getString(R.string.fullBody_des),"Full Body",""));
        mSongs.add(new Song(R.drawable.abs,getString(R.string.abs_workout),getString(R.string.abs_workout_des),"abs",""));
        mSongs.add(new Song(R.drawable.butt,getString(R.string.butt_workout),getString(R.string.butt_workout_des),"butt",""));
        mSongs.add(new Song(R.drawable.arm,getString(R.string.arm_workout),getString(R.string.arm_workout_des),"arm",""));
        mSongs.add(new Song(R.drawable.leg,getString(R.string.leg_workout),getString(R.string.leg_workout_des),"leg",""));
        mSongs.add(new Song(R.drawable.chest,getString(R.string.chest_workout),getString(R.string.chest_workout_des),"chest",""));
        mSongs.add(new Song(R.drawable.back,getString(R.string.back_workout),getString(R.string.back_workout_des),"back",""));

        // The cards are laid out vertically, one per row, in list order.
        mSongAdapter= new SongAdapter(this,mSongs);
        rvSongs.setAdapter(mSongAdapter);
        LinearLayoutManager linearLayoutManager= new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);

        rvSongs.setLayoutManager(linearLayoutManager);




    }
}
