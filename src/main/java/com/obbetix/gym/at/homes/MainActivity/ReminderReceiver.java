/*
 * Posts the workout reminder notification, which opens MainActivity when tapped and clears itself
 * after the tap.
 */
package com.obbetix.gym.at.homes.MainActivity;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// Fired daily by the alarm that SettingAndReminderActivity schedules
public class ReminderReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating the channel on every broadcast does no harm, because re-creating an existing
        // channel id keeps the user's settings for it. NotificationChannel and this
        // Notification.Builder constructor need API 26 or later.
        manager.createNotificationChannel(new NotificationChannel("reminder", "Workout reminder", NotificationManager.IMPORTANCE_DEFAULT));
        PendingIntent openApp = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new Notification.Builder(context, "reminder")
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle("Gym at home")
                .setContentText("Time for your workout!")
                .setContentIntent(openApp)
                .setAutoCancel(true)
                .build();
        // The fixed id 1 replaces a reminder that is still showing instead of stacking a second
        // one.
        manager.notify(1, notification);
    }
}
