/*
 * Lists the 30-day challenges stored in the Challenge table of Plan.sqlite in a vertical
 * RecyclerView. onCreate binds the adapter to challengeList once. onResume refills that same list
 * from the database and notifies the adapter, so coming back to the screen shows rows that were
 * added or changed elsewhere.
 */
package com.obbetix.gym.at.homes.Challenge;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.obbetix.gym.at.homes.R;

import java.util.ArrayList;
import java.util.List;

public class ChallengeActivity extends AppCompatActivity {

    /**
     * The adapter holds this list by reference, so it is cleared and refilled in place; replacing
     * the object would leave the adapter showing the old one.
     */
    private List<Challenge> challengeList = new ArrayList<>();
    private Challenge_Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge);
        getSupportActionBar().setTitle("30-day challenges");

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view_challenges);
        adapter = new Challenge_Adapter(this, challengeList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SQLiteDatabase database = openOrCreateDatabase("Plan.sqlite", MODE_PRIVATE, null);
        Cursor cursor = database.query("Challenge", new String[]{"day", "namechallenge", "datecreate", "idchallenge"},
                null, null, null, null, null);
        challengeList.clear();
        while (cursor.moveToNext()) {
            // Column indexes follow the projection order: day, namechallenge, datecreate,
            // idchallenge.
            challengeList.add(new Challenge(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getInt(3)));
        }
        cursor.close();
        database.close();
        adapter.notifyDataSetChanged();
    }
}
