/*
 * Shows one of two panels from one layout, chosen by the "ReSe" extra, and stores the choices in
 * the "YourPlan" shared preferences. The settings panel binds two switches to the string keys
 * isSoundOn and isScreen. The reminder panel saves an hour and minute, then schedules a daily
 * repeating alarm that broadcasts to ReminderReceiver.
 */
package com.obbetix.gym.at.homes.MainActivity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TimePicker;
import android.widget.Toast;

import com.obbetix.gym.at.homes.R;

import java.util.Calendar;

// "ReSe" = "Setting": sound and screen switches; "ReSe" = "Reminder": the daily workout reminder
public class SettingAndReminderActivity extends AppCompatActivity {

    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_reminder);
        sharedPreferences = getSharedPreferences("YourPlan", MODE_PRIVATE);

        // Any other extra, including none, opens the settings panel.
        if ("Reminder".equals(getIntent().getStringExtra("ReSe"))) {
            getSupportActionBar().setTitle("Reminder");
            findViewById(R.id.layout_setting).setVisibility(View.GONE);
            xuLyReminder();
        } else {
            getSupportActionBar().setTitle("Settings");
            findViewById(R.id.layout_reminder).setVisibility(View.GONE);
            xuLySwitch((Switch) findViewById(R.id.switch_sound), "isSoundOn");
            xuLySwitch((Switch) findViewById(R.id.switch_screen), "isScreen");
        }
    }

    private void xuLySwitch(Switch sw, final String key) {
        // Values are stored as the strings "true" or "false", not as booleans, and a missing key
        // counts as on. Readers must use getString, because getBoolean on these keys throws
        // ClassCastException.
        sw.setChecked(sharedPreferences.getString(key, "true").equals("true"));
        sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                sharedPreferences.edit().putString(key, isChecked + "").commit();
            }
        });
    }

    private void xuLyReminder() {
        final TimePicker timePicker = (TimePicker) findViewById(R.id.time_picker);
        // Defaults to 07:00 when no reminder has been saved; setHour and setMinute need API 23 or
        // later.
        timePicker.setHour(sharedPreferences.getInt("reminderHour", 7));
        timePicker.setMinute(sharedPreferences.getInt("reminderMinute", 0));
        Button btnSave = (Button) findViewById(R.id.btn_save_reminder);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int hour = timePicker.getHour();
                int minute = timePicker.getMinute();
                sharedPreferences.edit().putInt("reminderHour", hour).putInt("reminderMinute", minute).commit();

                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                // If the chosen time has already passed today, the first alarm moves to tomorrow.
                // For example, saving 07:00 at 09:30 first fires at 07:00 the next day; without
                // this, setRepeating would fire at once for a start time in the past.
                if (calendar.before(Calendar.getInstance())) calendar.add(Calendar.DAY_OF_YEAR, 1);

                // Request code 0 and the same receiver intent give the same PendingIntent on every
                // save, so setRepeating replaces the earlier alarm instead of adding another.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(SettingAndReminderActivity.this, 0,
                        new Intent(SettingAndReminderActivity.this, ReminderReceiver.class),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                // setRepeating is inexact on API 19 and later, so the reminder can arrive somewhat
                // after the chosen minute.
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
                Toast.makeText(SettingAndReminderActivity.this, String.format("Reminder set at %02d:%02d", hour, minute), Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }
}
