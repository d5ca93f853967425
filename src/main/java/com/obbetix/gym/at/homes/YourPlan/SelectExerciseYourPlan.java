/*
 * Lists every row of the Sheet1 catalogue in dat1 and passes the list, with the plan id from the
 * "planDangXuLy" extra, to ThemHoacXoaBaiTapAdapter. A row whose selected column reads "1" gets
 * the delete button, and any other value gets the add button. When the screen finishes, every
 * selected flag is reset to "0".
 */
package com.obbetix.gym.at.homes.YourPlan;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.obbetix.gym.at.homes.MainActivity.Exercise;
import com.obbetix.gym.at.homes.R;

import java.util.ArrayList;
import java.util.List;

// Every exercise of the catalogue, each to add to or delete from the plan being edited
public class SelectExerciseYourPlan extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_exercise);
        getSupportActionBar().setTitle("Add exercises");
        // -1 when the caller passes no plan id.
        int planDangXuLy = getIntent().getIntExtra("planDangXuLy", -1);

        List<Exercise> exerciseList = new ArrayList<>();
        SQLiteDatabase database = openOrCreateDatabase("dat1", MODE_PRIVATE, null);
        Cursor cursor = database.query("Sheet1", new String[]{"ID", "Action", "Description", "Path", "selected"},
                null, null, null, null, null);
        while (cursor.moveToNext()) {
            // selected is read as a string, so only a value that reads as exactly "1" marks a row.
            int button = "1".equals(cursor.getString(4)) ? R.drawable.btn_delete : R.drawable.btn_add;
            exerciseList.add(new Exercise(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), button));
        }
        cursor.close();
        database.close();

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view_exercises);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new ThemHoacXoaBaiTapAdapter(this, exerciseList, planDangXuLy));
    }

    @Override
    protected void onDestroy() {
        // isFinishing is false when the activity is destroyed for a configuration change such as
        // rotation. The flags therefore survive re-creation and are cleared only when the user
        // leaves the screen.
        if (isFinishing()) { // the flags only describe the plan being edited
            SQLiteDatabase database = openOrCreateDatabase("dat1", MODE_PRIVATE, null);
            ContentValues contentValues = new ContentValues();
            contentValues.put("selected", "0");
            database.update("Sheet1", contentValues, null, null);
            database.close();
        }
        super.onDestroy();
    }
}
