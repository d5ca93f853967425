/*
 * Shows one day of a 30-day challenge. onCreateView reads the challenge id from its arguments and
 * binds the views. Then xuLy30Day loads the current day and title from the Challenge table in
 * Plan.sqlite and fills a 30-cell grid. prepareTextAndDes uses that day to list up to three
 * exercises with their reps, looked up in the dat1 database. The day field is written by xuLy30Day
 * and read by prepareTextAndDes, so those calls must keep that order, after the views are bound.
 * Tapping the start card stores a start date if none is set yet and replaces this screen with
 * Doing_Break.
 */
package com.obbetix.gym.at.homes.Challenge;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.obbetix.gym.at.homes.R;
import com.obbetix.gym.at.homes.Summary.Day30;
import com.obbetix.gym.at.homes.Summary.ExpandableHeightGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Frag_showChallenge_2 extends Fragment{
    /**
     * Challenge id taken from the "idCha" argument; it is the idchallenge key in every query here
     * and is passed on to Doing_Break.
     */
    private int idCha;
    /**
     * Current challenge day, set by xuLy30Day from the Challenge row; prepareTextAndDes queries
     * DetailChallenge with it, so it must be set first.
     */
    private int day;
    private TextView txtDayBig, txtDesDay, txtGOORTRY;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootview=inflater.inflate(R.layout.frag_show_challenge,container,false);

        // The ad view is made visible only from onAdLoaded, so it is never shown by this code if
        // no ad arrives.
        final NativeExpressAdView adView = (NativeExpressAdView) rootview.findViewById(R.id.adView);
        AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });


        // Must run before the helpers below, since each of them queries by idCha.
        idCha=getArguments().getInt("idCha");
        khaiBaoVaAnhXa(rootview);
        // Runs after khaiBaoVaAnhXa because it writes into txtDayBig, and before prepareTextAndDes
        // because it sets day.
        xuLy30Day(rootview);
        prepareTextAndDes();
        return rootview;
    }


    private void prepareTextAndDes () {
        SQLiteDatabase database = getActivity().openOrCreateDatabase("Plan.sqlite", Context.MODE_PRIVATE, null);
        // LIKE without wildcards acts as an equality test here, with both numbers passed as
        // strings. A matching row is required, because the cursor is read right after moveToFirst
        // without a check.
        Cursor cursor = database.query("DetailChallenge", new String[]{"id1", "rep1", "id2", "rep2", "id3", "rep3"},
                "idchallenge LIKE ? AND day LIKE ?",
                new String[]{idCha + "", day + ""},null, null, null);
        cursor.moveToFirst();
        // Each of the three slots is an exercise id plus a rep count; a null id marks an unused
        // slot, which is skipped below.
        String id1 = cursor.getString(0);
        String rep1 = cursor.getString(1);
        String id2 = cursor.getString(2);
        String rep2 = cursor.getString(3);
        String id3 = cursor.getString(4);
        String rep3 = cursor.getString(5);
        cursor.close();

        SimpleDateFormat dateformat = new SimpleDateFormat("MM/dd/yyyy");
        // Formatted as MM/dd/yyyy, the same pattern ghiDuLieuVaoDatabase uses for datecreate, so
        // the string comparison below matches only when the stored value is the current calendar
        // date.
        final String today = dateformat.format(Calendar.getInstance().getTime());
        Cursor cursor2 = database.query("Challenge", new String[]{"today"}, "idchallenge LIKE ?",
                new String[]{idCha + ""}, null, null, null);
        cursor2.moveToFirst();
        String s = cursor2.getString(0);
        cursor2.close();
        // When the stored date equals today's, the go label becomes "Try Again Today" at size 20;
        // otherwise the label keeps the layout's text.
        if (s != null)
            if (s.equals(today)) {
                txtGOORTRY.setText("Try Again Today");
                txtGOORTRY.setTextSize(20);
            }
        // Plan.sqlite is closed before the exercise lookups, which open the separate dat1 database
        // once for each non-null slot.
        database.close();
        String text = "";
        // Item 1
        if (id1 != null) {
            SQLiteDatabase data = getActivity().openOrCreateDatabase("dat1", Context.MODE_PRIVATE, null);

            Cursor c = data.query("Sheet1", new String[]{"Action", "Description"}, "id LIKE ?", new String[]{id1}, null, null, null);
            c.moveToFirst();
            String action = c.getString(0);
            String des = c.getString(1);
            c.close();
            data.close();
            // For Action A, rep1 "10" and Description D this appends "A : 10 reps", a newline, D,
            // and then a dashed separator line.
            text += action + " : " + rep1 + " reps\n" + des + "\n---------------------------------------------------\n";
        }

        // Item 2
        if (id2 != null) {
            SQLiteDatabase data = getActivity().openOrCreateDatabase("dat1", Context.MODE_PRIVATE, null);

            Cursor c = data.query("Sheet1", new String[]{"Action", "Description"}, "id LIKE ?", new String[]{id2}, null, null, null);
            c.moveToFirst();
            String action = c.getString(0);
            String des = c.getString(1);
            c.close();
            data.close();
            text += action + " : " + rep2 + " reps\n" + des + "\n---------------------------------------------------\n";
        }
        // Item 3
        if (id3 != null) {
            SQLiteDatabase data = getActivity().openOrCreateDatabase("dat1", Context.MODE_PRIVATE, null);

            Cursor c = data.query("Sheet1", new String[]{"Action", "Description"}, "id LIKE ?", new String[]{id3}, null, null, null);
            c.moveToFirst();
            String action = c.getString(0);
            String des = c.getString(1);
            c.close();
            data.close();
            // The third slot adds no separator, so when it is filled the text ends with its
            // description rather than a dashed line.
            text += action + " : " + rep3 + " reps\n" + des ;
        }

        txtDesDay.setText(text);

    }

    /**
     * Binds the three text views and wires the start card; it must run before xuLy30Day and
     * prepareTextAndDes, which write into those views.
     */
    private void khaiBaoVaAnhXa(View view){
        CardView txtGo = (CardView) view.findViewById(R.id.card4);
        txtGo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Records the start date before switching to the next screen.
                ghiDuLieuVaoDatabase();
                Fragment fragment=new Doing_Break();
                FragmentManager fragmentManager=getActivity().getFragmentManager();
                FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
                Bundle bundle=new Bundle();
                // Arguments for Doing_Break: toTalTime starts at 0, stt at 1, and idCha carries
                // the challenge.
                bundle.putInt("toTalTime",0);
                bundle.putInt("stt",1);
                bundle.putInt("idCha",idCha);
                fragment.setArguments(bundle);
                fragmentTransaction.setCustomAnimations(R.animator.slide_in_left,R.animator.slide_out_right);
                fragmentTransaction.replace(R.id.frag_challenactivity,fragment);
                // Added to the back stack, so Back returns to this day view.
                fragmentTransaction.addToBackStack("1");
                fragmentTransaction.commit();

            }
        });

        txtDayBig=(TextView)view.findViewById(R.id.txtDayBig);
        txtDesDay=(TextView)view.findViewById(R.id.txtDesDay);
        txtGOORTRY=(TextView)view.findViewById(R.id.txtTryAgainOrGo);
    }
    /**
     * Stores today's date in datecreate only while that column is null, so the first tap on the
     * start card fixes the start date and later taps leave it unchanged.
     */
    private void ghiDuLieuVaoDatabase() {
        SQLiteDatabase database = getActivity().openOrCreateDatabase("Plan.sqlite", Context.MODE_PRIVATE, null);
        Cursor cursor2 = database.query("Challenge", new String[]{"datecreate"}, "idchallenge LIKE ?",
                new String[]{idCha + ""}, null, null, null);
        cursor2.moveToFirst();
        String s = cursor2.getString(0);
        if(s==null){
            SimpleDateFormat dateformat = new SimpleDateFormat("MM/dd/yyyy");
            final String today = dateformat.format(Calendar.getInstance().getTime());
            ContentValues cv=new ContentValues();
            cv.put("datecreate",today);
            database.update("Challenge",cv,"idchallenge LIKE ?",new String[]{idCha+""});
        }
        cursor2.close();
        database.close();
    }

    /**
     * Reads day and namechallenge for this challenge, sets the activity title and the big day
     * label, and fills the grid with one Day30 for each day from 1 to 30.
     */
    private void xuLy30Day(View view){
        List<Day30> list=new ArrayList<>();
        ExpandableHeightGridView gridview = (ExpandableHeightGridView) view.findViewById(R.id.gridView);
        gridview.setExpanded(true);
        DayListAdapter adapter = new DayListAdapter(getActivity(),list);

        SQLiteDatabase database = getActivity().openOrCreateDatabase("Plan.sqlite", Context.MODE_PRIVATE, null);
        Cursor cursor = database.query("Challenge", new String[]{"day","namechallenge"}, "idchallenge LIKE ?",
                new String[]{idCha + ""}, null, null, null);
        cursor.moveToFirst();

         day=cursor.getInt(0);
        String s=cursor.getString(1);
        getActivity().setTitle(s);
        cursor.close();
        database.close();

        // Days before the current day get true and the rest get false; with day 5, days 1–4 are
        // true and days 5–30 false, and with day 1 every entry is false.
        for(int i=1;i<31;i++) {
            if(i<day)
                list.add(new Day30(true,i));
            else
                list.add(new Day30(false,i));
        }
        gridview.setAdapter(adapter);

        txtDayBig.setText("DAY "+day);
    }



}
