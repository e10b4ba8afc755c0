/*
 * Posts the daily reminder when the repeating broadcast scheduled by TimeActivity arrives, unless
 * the reminder preference in MyApplication is off. On each delivery it creates the notification
 * channel and then posts under a fixed id. The notification's tap action opens MainActivity and
 * dismisses it.
 */
package com.quanolix;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quanolix.lottery.R;

/**
 * Reached by the daily reminder alarm: while reminders are on, it posts a notification that opens
 * the app.
 */
public class AlarmReceiver extends BroadcastReceiver {

    private static final String CHANNEL = "daily_reminder";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The scheduled alarm can still arrive after reminders are turned off, so the preference
        // is checked on every delivery.
        if (!MyApplication.getInstance().isNotification()) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Re-creating a channel that already exists is allowed, so doing this on every alarm makes
        // sure the channel is there before notify.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class),
                PendingIntent.FLAG_IMMUTABLE);
        // The fixed id 1 replaces an earlier unread reminder instead of stacking a second one.
        manager.notify(1, new Notification.Builder(context, CHANNEL).setSmallIcon(R.drawable.app_icon)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.reminder_text))
                .setContentIntent(open)
                .setAutoCancel(true)
                .build());
    }
}
