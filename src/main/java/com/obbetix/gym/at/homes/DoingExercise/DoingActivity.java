/*
 * Runs a workout session for one plan. It reads the plan id, plan name and break length from the
 * launching Intent and loads the plan's exercise ids from Plan.sqlite. It then shows a DoingBREAK
 * fragment for the first exercise in the fragdo container. In the same onCreate it appends a
 * history row to Sheet2 of myplan5.sqlite with the start time and plan name, and DoingBREAK's quit
 * dialog later completes that row. The options menu opens settings or a share chooser.
 */
package com.obbetix.gym.at.homes.DoingExercise;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.obbetix.gym.at.homes.MainActivity.SettingAndReminderActivity;
import com.obbetix.gym.at.homes.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DoingActivity extends AppCompatActivity {
    /**
     * Tag under which the first break fragment is added to the fragdo container.
     */
    public static String MY_TAG = "TAG";

    private Cursor cursor;

    /**
     * Exercises of the current plan in query order; onCreate uses only the first entry's id.
     */
    private List<ExerciseDangPlay> listPlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doing);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The banner is requested at once but only made visible from onAdLoaded, so the layout
        // shows no banner until an ad arrives.
        final AdView avBanner = (AdView) findViewById(R.id.av_banner);
        AdRequest adRequest = new AdRequest.Builder().build();
        avBanner.loadAd(adRequest);
        avBanner.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                avBanner.setVisibility(View.VISIBLE);
            }
        });

        Fragment newFragment = new DoingBREAK();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();

        //nhận đối tượng Bèn trang trước chuyển qua
        int breakthistime = getIntent().getIntExtra("breat_time_your_plan",15);
        String idPlanYouCreate = getIntent().getStringExtra("id_your_plan");
        String namePlanofYour = getIntent().getStringExtra("younameplan");

        //GỌI CURSOR VÀ DOC TRUY VẤN ĐƯA VÀO DANH SÁCH
        listPlay = new ArrayList<>();
        SQLiteDatabase database = openOrCreateDatabase( "Plan.sqlite",MODE_PRIVATE,null);
        int idPlan = Integer.parseInt(idPlanYouCreate);
        String table;
        // Plan ids above 500 are read from Sheet_Plan and all others from Sheet1, both in
        // Plan.sqlite; DoingBREAK applies the same rule.
        if(idPlan > 500){table = "Sheet_Plan";}
        else {table = "Sheet1";}
        cursor = database.query(table, new String[]{"ID", "Reps"},
                "IDPlan LIKE ?", new String[]{idPlanYouCreate},
                null, null, null);
        listPlay.clear();
        while (cursor.moveToNext()) {
            int idexercise = cursor.getInt(0);
            int reps = cursor.getInt(1);
            int countdown = 2;
            // Only the exercise id and reps come from this query; the name, path and description
            // stay empty here because DoingBREAK loads them itself.
            ExerciseDangPlay exerciseDangPlay = new ExerciseDangPlay(idexercise, reps, countdown, "", "", "");
            listPlay.add(exerciseDangPlay);
        }
        cursor.close();

        // STTREST 0 marks the first exercise, which makes DoingBREAK say "Prepare for first
        // exercise" rather than "Take a break". TotalTime starts at 0.
        Bundle bundle = new Bundle();
        bundle.putInt("TotalTime", 0);
        bundle.putInt("STTREST", 0);
        // The plan must have at least one row, since the first exercise id is read from index 0.
        bundle.putInt("idExerciseCurrent", listPlay.get(0).getIdExercise());
        bundle.putInt("break2", breakthistime);
        bundle.putString("id2plan", idPlanYouCreate);
        newFragment.setArguments(bundle);

        //ĐÓNG DATABASE VÀ ẤT FRAGMENT
        database.close();
        transaction.setCustomAnimations(R.animator.slide_in_left, R.animator.slide_out_right);
        transaction.replace(R.id.fragdo, newFragment, MY_TAG);
        // The fragment goes onto the back stack.
        transaction.addToBackStack(null);
        transaction.commit();

        //DATABASE proess
        SQLiteDatabase database1 = openOrCreateDatabase( "myplan5.sqlite",MODE_PRIVATE,null);
        Cursor cc = database1.query("Sheet2",null,null,null,null,null,null);
        ContentValues values = new ContentValues();
        // idcheck is set to the number of rows already in Sheet2 (0 for an empty table), so each
        // new row gets the next count. For example, with 3 existing rows the new row gets idcheck
        // 3. The quit dialog later finds the last row's idcheck and updates the row with that
        // value.
        if(cc.getCount() < 1 ){values.put("idcheck",0); }
        else {values.put("idcheck",cc.getCount()); }
        cc.close();

        //lấy time trên điện thoai ghi vào database
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        // The start time is stored as hours and minutes only, for example "07:45"; the quit dialog
        // stores the end time in the same format.
        String date = df.format(Calendar.getInstance().getTime());
        values.put("timestart", date);
        values.put("nameplan", namePlanofYour);
        database1.insert("Sheet2", null, values);
        database1.close();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.doing_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.action_settings2:
                // The "ReSe" extra with value "Setting" is passed to SettingAndReminderActivity
                // along with the intent.
                Intent intent = new Intent(DoingActivity.this, SettingAndReminderActivity.class);
                intent.putExtra("ReSe", "Setting");
                startActivity(intent);
                break;
            case R.id.menu_item_share_2:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The shared text ends with a store listing link built from this app's package
                // name.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Let's do exercise with me!\n\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, "Share using"));
                break;
            default:
                // Items not handled here, such as the home button, fall through to the default
                // handling.
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
