/*
 * Tests the settings and reminder screens. The first test starts a workout with sound and
 * keep-screen-on enabled, then turns both off from the workout's settings menu. It checks that a
 * second workout creates no new speech engine and does not keep the screen on. The second test
 * saves a reminder for 18:30 and checks the first trigger time and the daily repeat of the alarm,
 * then checks that firing the alarm posts the workout notification.
 */
package com.obbetix.gym.at.homes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.WindowManager;
import android.widget.Switch;
import android.widget.TimePicker;

import com.obbetix.gym.at.homes.DoingExercise.DoingActivity;
import com.obbetix.gym.at.homes.MainActivity.SettingAndReminderActivity;
import com.obbetix.gym.at.homes.WorkoutPlan.WPActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class SettingsReminderTest {

    @Test
    public void turningTheSoundOffSilencesTheNextBreak() {
        DoingActivity loud = workout();
        TextToSpeech speaker = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(speaker).getOnInitListener().onInit(TextToSpeech.SUCCESS); // the speech engine is ready
        assertEquals("Prepare for first exercise: Crunches", shadowOf(speaker).getLastSpokenText());
        // A non-zero result of the mask means FLAG_KEEP_SCREEN_ON is set on the workout's window.
        assertNotEquals(0, loud.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        shadowOf(loud).clickMenuItem(R.id.action_settings2);
        SettingAndReminderActivity settings = Screens.next(loud, SettingAndReminderActivity.class);
        ((Switch) settings.findViewById(R.id.switch_sound)).performClick();
        ((Switch) settings.findViewById(R.id.switch_screen)).performClick();
        // The sound setting is stored as the string "false" under isSoundOn in the YourPlan
        // preferences, not as a boolean.
        assertEquals("false", settings.getSharedPreferences("YourPlan", Context.MODE_PRIVATE).getString("isSoundOn", ""));
        DoingActivity quiet = workout();
        // Getting the same instance as before means the quiet workout built no new TextToSpeech.
        assertSame(speaker, ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertEquals(0, quiet.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void aReminderIsScheduledDailyAndItsAlarmPostsTheNotification() throws Exception {
        Intent intent = new Intent(Screens.launcher(), SettingAndReminderActivity.class).putExtra("ReSe", "Reminder");
        SettingAndReminderActivity reminder = Robolectric.buildActivity(SettingAndReminderActivity.class, intent).setup().get();
        TimePicker time = reminder.findViewById(R.id.time_picker);
        time.setHour(18);
        time.setMinute(30);
        reminder.findViewById(R.id.btn_save_reminder).performClick();

        Calendar expected = Calendar.getInstance();
        expected.set(Calendar.HOUR_OF_DAY, 18);
        expected.set(Calendar.MINUTE, 30);
        expected.set(Calendar.SECOND, 0);
        expected.set(Calendar.MILLISECOND, 0);
        // The expected trigger is today at 18:30:00.000, or tomorrow if that moment has passed. A
        // run at 20:00, for example, expects 18:30 on the next day.
        if (expected.before(Calendar.getInstance())) expected.add(Calendar.DAY_OF_YEAR, 1);
        // getNextScheduledAlarm reads the alarm that the save button scheduled.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) reminder.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(expected.getTimeInMillis(), alarm.getTriggerAtMs());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());

        // Sending the alarm's PendingIntent plays the part of the alarm firing; idle(0) runs the
        // work it posts before the notifications are read.
        alarm.operation.send();
        Screens.idle(0);
        NotificationManager notifications = (NotificationManager) reminder.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Time for your workout!", posted.extras.getString(Notification.EXTRA_TEXT));
    }

    private static DoingActivity workout() {
        // Opens the workout plans section and starts a DoingActivity through WorkoutTest.go; the
        // 100 ms idle runs what the new Activity posted.
        DoingActivity doing = WorkoutTest.go(Screens.openSection("Workout plans", WPActivity.class), 1);
        Screens.idle(100);
        return doing;
    }
}
