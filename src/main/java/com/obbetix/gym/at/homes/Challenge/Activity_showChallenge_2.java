/*
 * Shows one challenge's current day: the challenge id from the launching intent drives every
 * query, a banner ad loads, views are bound, then the 30-day grid and the day number come from the
 * Challenge table in Plan.sqlite. After that, the exercises for that day are read from
 * DetailChallenge and described using the Sheet1 table in dat1. The day field is written by
 * xuLy30Day and read by prepareTextAndDes, so onCreate must call them in that order, and both
 * after khaiBaoVaAnhXa binds the views. Tapping the start card records a start date when none
 * exists and swaps in the Doing_Break fragment.
 */
package com.obbetix.gym.at.homes.Challenge;

import android.app.FragmentTransaction;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.obbetix.gym.at.homes.R;
import com.obbetix.gym.at.homes.Summary.Day30;
import com.obbetix.gym.at.homes.Summary.ExpandableHeightGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Activity_showChallenge_2  extends AppCompatActivity {


    private TextView txtDayBig,txtDesDay,txtGOORTRY;
    private int idCha,day;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_show_challenge);
        // The banner is only made visible from onAdLoaded, so if no ad loads it keeps whatever
        // visibility the layout gives it.
        final AdView avBanner = (AdView) findViewById(R.id.av_banner);
        AdRequest adRequest = new AdRequest.Builder().build();
        avBanner.loadAd(adRequest);
        avBanner.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                avBanner.setVisibility(View.VISIBLE);
            }
        });
        // Every query below matches on this id; it is 0 when the intent carries no extra.
        idCha = getIntent().getIntExtra("idCha",0);
        // Must run first, because the next two calls write into the text views bound here.
        khaiBaoVaAnhXa();

        // Sets the day field that prepareTextAndDes uses in its DetailChallenge query, so the
        // order of these two calls matters.
        xuLy30Day();
        prepareTextAndDes();
    }

    /**
     * Reads this challenge's row for the current day to get up to three exercise ids with rep
     * counts. For each non-null id it looks up Action and Description and appends "Action : reps
     * reps" plus the description. The first two blocks end with a dashed separator and the third
     * does not. So with id1 and id2 set and id3 null, the text holds two blocks and ends with a
     * separator.
     */
    private void prepareTextAndDes() {
        SQLiteDatabase database = this.openOrCreateDatabase("Plan.sqlite", Context.MODE_PRIVATE,null);

        // The id and day are turned into strings by concatenation with "", and LIKE compares them
        // as text.
        Cursor cursor =  database.query("DetailChallenge",new String[] {"id1","rep1","id2","rep2","id3","rep3"},"idchallenge LIKE ? AND day LIKE ?",
                new String[] {""+idCha,""+day},null,null,null);

        cursor.moveToFirst();
        String id1 = cursor.getString(0);
        String rep1 = cursor.getString(1);
        String id2 = cursor.getString(2);
        String rep2 = cursor.getString(3);
        String id3 = cursor.getString(4);
        String rep3 = cursor.getString(5);
        cursor.close();

        // The stored "today" value matches only if it was written in this same MM/dd/yyyy pattern,
        // which is also the pattern ghiDuLieuVaoDatabase uses for datecreate.
        SimpleDateFormat dateformat = new SimpleDateFormat("MM/dd/yyyy");
        String today = dateformat.format(Calendar.getInstance().getTime());
        Cursor cursor2 =  database.query("Challenge",new String[] {"today"},"idchallenge LIKE ?",
                new String[] {""+idCha},null,null,null);
        cursor2.moveToFirst();
        String Lastdate = cursor2.getString(0) ;
        cursor2.close();
        // A null "today" column leaves the label as the layout sets it; only a match with today's
        // date changes it.
        if(Lastdate!=null){
            if(Lastdate.equals(today)){
                txtGOORTRY.setText("Try Again Today");
                txtGOORTRY.setTextSize(20);
            }
        }
        // Plan.sqlite is closed here, and each exercise lookup below opens and closes dat1 on its
        // own.
        database.close();
        String textDes = "";
        if(id1!=null) {
            SQLiteDatabase data = this.openOrCreateDatabase("dat1", Context.MODE_PRIVATE, null);
            Cursor c = data.query("Sheet1", new String[]{"Action", "Description"}, "id LIKE ?", new String[]{id1}, null, null, null);
            c.moveToFirst();
            String Action = c.getString(0);
            String Description = c.getString(1);
            c.close();
            data.close();
            textDes += Action + " : " + rep1 + " reps" + "\n" + Description + "\n---------------------------------------------------\n";
        }
        if(id2!=null) {
            SQLiteDatabase data = this.openOrCreateDatabase("dat1", Context.MODE_PRIVATE, null);
            Cursor c = data.query("Sheet1", new String[]{"Action", "Description"}, "id LIKE ?", new String[]{id2}, null, null, null);
            c.moveToFirst();
            String Action = c.getString(0);
            String Description = c.getString(1);
            c.close();
            data.close();
            textDes += Action + " : " + rep2 + " reps" + "\n" + Description + "\n---------------------------------------------------\n";
        }
        if(id3!=null) {
            SQLiteDatabase data = this.openOrCreateDatabase("dat1", Context.MODE_PRIVATE, null);
            Cursor c = data.query("Sheet1", new String[]{"Action", "Description"}, "id LIKE ?", new String[]{id3}, null, null, null);
            c.moveToFirst();
            String Action = c.getString(0);
            String Description = c.getString(1);
            c.close();
            data.close();
            textDes += Action + " : " + rep3 + " reps" + "\n" + Description;
        }
        txtDesDay.setText(textDes);
    }


    /**
     * Binds the three text views and makes the start card launch the workout.
     */
    private void khaiBaoVaAnhXa() {
        CardView txtGo = (CardView) findViewById(R.id.card4);
        txtGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The start date is written before the fragment replaces the screen, so the
                // challenge counts as started from its first tap.
                ghiDuLieuVaoDatabase();
                android.app.Fragment fragment = new Doing_Break();
                android.app.FragmentManager manager = getFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                Bundle bundle = new Bundle();
                // Doing_Break receives toTalTime 0, stt 1 and the challenge id as its arguments.
                bundle.putInt("toTalTime",0);
                bundle.putInt("stt",1);
                bundle.putInt("idCha",idCha);
                fragment.setArguments(bundle);
                transaction.setCustomAnimations(R.animator.slide_in_left, R.animator.slide_out_right);
                // The fragment goes into frag_challenactivity without addToBackStack, so Back does
                // not return to this state.
                transaction.replace(R.id.frag_challenactivity, fragment);
                transaction.commit();



            }
        });
        txtDayBig = (TextView) findViewById(R.id.txtDayBig);
        txtDesDay = (TextView) findViewById(R.id.txtDesDay);
        txtGOORTRY = (TextView) findViewById(R.id.txtTryAgainOrGo);
    }

    /**
     * Writes today's date into datecreate only when it is still null, so later taps keep the first
     * start date. The reset in Challenge_Adapter sets it back to null.
     */
    private void ghiDuLieuVaoDatabase() {
        SQLiteDatabase database = this.openOrCreateDatabase("Plan.sqlite", Context.MODE_PRIVATE,null);
        Cursor cursor = database.query("Challenge",new String[] {"datecreate"},"idchallenge LIKE ?",
                new String[] {""+idCha},null,null,null);
        cursor.moveToFirst();
        String dateCreate = cursor.getString(0);
        if (dateCreate == null) {
            SimpleDateFormat dateformat = new SimpleDateFormat("MM/dd/yyyy");
            String today = dateformat.format(Calendar.getInstance().getTime());
            ContentValues cv = new ContentValues();
            cv.put("datecreate",today);
            database.update("Challenge",cv,"idchallenge LIKE ?",
                    new String[] {""+idCha});
        }
        cursor.close();
        database.close();
    }

    /**
     * Loads the current day and the challenge name, then builds one Day30 entry for each of days 1
     * to 30.
     */
    private void xuLy30Day() {
        List<Day30> list = new ArrayList<>();

        ExpandableHeightGridView gridview = (ExpandableHeightGridView) findViewById(R.id.gridView);
        gridview.setExpanded(true);
        // The adapter holds the list before it is filled; the entries are added in place before
        // setAdapter.
        DayListAdapter adapter = new DayListAdapter(Activity_showChallenge_2.this,list);
        SQLiteDatabase database = this.openOrCreateDatabase("Plan.sqlite", Context.MODE_PRIVATE,null);
        Cursor cursor =  database.query("Challenge",new String[] {"day","namechallenge"},"idchallenge LIKE ?",
                new String[] {""+idCha},null,null,null);
        cursor.moveToFirst();
        day = cursor.getInt(0);
        String nameChallenge = cursor.getString(1);
        // The challenge name becomes the action bar title.
        getSupportActionBar().setTitle(nameChallenge);
        cursor.close();
        database.close();
        // Days before the current one are flagged true. For example, day 5 gives days 1–4 true and
        // 5–30 false, and day 1 flags none.
        for(int i = 1;i<31;i++){
            if(i<day){
                list.add(new Day30(true,i));
            }else{
                list.add(new Day30(false,i));
            }
        }
        gridview.setAdapter(adapter);

        // The big label shows the raw day value, for example "DAY 5".
        txtDayBig.setText("DAY " + day);

    }



}
