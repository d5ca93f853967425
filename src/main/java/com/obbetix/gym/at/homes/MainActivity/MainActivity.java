/*
 * Builds the home menu and seeds the app's SQLite databases on first launch. onCreate runs
 * taoDatabase before any screen can be opened. It then adds one button for each entry of SECTIONS,
 * and that button starts the activity at the same index of SCREENS. Each database named in
 * DATABASES is filled once from assets/<name>.sql, and later starts skip any database whose file
 * already exists.
 */
package com.obbetix.gym.at.homes.MainActivity;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.obbetix.gym.at.homes.Challenge.ChallengeActivity;
import com.obbetix.gym.at.homes.Coach.ExerciseCoach;
import com.obbetix.gym.at.homes.R;
import com.obbetix.gym.at.homes.Summary.SumActivity;
import com.obbetix.gym.at.homes.Weight.WeightActivivy;
import com.obbetix.gym.at.homes.WorkoutPlan.WPActivity;
import com.obbetix.gym.at.homes.YourPlan.YourPlanActivity;

import java.io.IOException;
import java.util.Scanner;

public class MainActivity extends AppCompatActivity {

    private static final String[] DATABASES = {"dat1", "Plan.sqlite", "myplan3", "myplan5.sqlite"};
    /**
     * SECTIONS and SCREENS are parallel arrays: label i opens screen i, so both must keep the same
     * length and order.
     */
    private static final String[] SECTIONS = {"Exercise instructions", "Workout plans", "Your plans",
            "30-day challenges", "Summary", "Weight", "Settings"};
    private static final Class<?>[] SCREENS = {ExerciseCoach.class, WPActivity.class, YourPlanActivity.class,
            ChallengeActivity.class, SumActivity.class, WeightActivivy.class, SettingAndReminderActivity.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        taoDatabase();

        LinearLayout sections = (LinearLayout) findViewById(R.id.sections);
        for (int i = 0; i < SECTIONS.length; i++) {
            Button button = new Button(this);
            button.setText(SECTIONS[i]);
            final Intent intent = new Intent(this, SCREENS[i]);
            // SettingAndReminderActivity shows its settings panel for any value other than
            // "Reminder", so this extra picks settings explicitly.
            if (SCREENS[i] == SettingAndReminderActivity.class) intent.putExtra("ReSe", "Setting");
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(intent);
                }
            });
            sections.addView(button);
        }
    }

    // On the first start, each database is created from its seed SQL in assets/
    private void taoDatabase() {
        for (String name : DATABASES) {
            if (getDatabasePath(name).exists()) continue;
            SQLiteDatabase database = openOrCreateDatabase(name, MODE_PRIVATE, null);
            try (Scanner scanner = new Scanner(getAssets().open(name + ".sql"), "UTF-8")) {
                // Statements are split at a semicolon followed by optional whitespace and a
                // newline, so each seed statement must end its line with ';'. A semicolon in the
                // middle of a line, such as one inside a string literal, is not a split point.
                scanner.useDelimiter(";\\s*\\n");
                while (scanner.hasNext()) {
                    database.execSQL(scanner.next());
                }
            } catch (IOException e) {
                // A missing seed asset aborts onCreate with this exception, and the finally block
                // still closes the database.
                throw new IllegalStateException("Missing seed for " + name, e);
            } finally {
                database.close();
            }
        }
    }
}
