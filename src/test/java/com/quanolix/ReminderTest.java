/*
 * Walks the reminder flow from start to finish. The alarm logo opens TimeActivity, and picking
 * 8:30 and confirming schedules a daily repeating alarm. A new DailyActivity then shows the
 * alarm-on logo, and sending the alarm's PendingIntent posts one notification that opens
 * MainActivity. Tapping the logo again shows the alarm-off logo, after which the same
 * PendingIntent posts nothing.
 */
package com.quanolix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TimePicker;

import com.quanolix.lottery.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

public class ReminderTest extends AppTest {

    @Test
    public void savedTimeSetsTheDailyNotificationUntilTurnedOff() throws Exception {
        DailyActivity activity = startDaily().get();
        activity.findViewById(R.id.alarm_logo).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(TimeActivity.class.getName(), pick.getComponent().getClassName());

        TimeActivity time = Robolectric.buildActivity(TimeActivity.class, pick).setup().get();
        TimePicker picker = time.findViewById(R.id.time_picker);
        picker.setHour(8);
        picker.setMinute(30);
        ((ViewGroup) picker.getParent()).getChildAt(1).performClick();
        assertTrue(time.isFinishing());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        // The expected trigger is today at 8:30:00.000, moved to the next day when that moment is
        // not in the future. At 09:00, for example, it becomes 8:30 tomorrow.
        Calendar next = Calendar.getInstance();
        next.set(Calendar.HOUR_OF_DAY, 8);
        next.set(Calendar.MINUTE, 30);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        if (next.getTimeInMillis() <= System.currentTimeMillis()) {
            next.add(Calendar.DATE, 1);
        }
        assertEquals(next.getTimeInMillis(), alarm.getTriggerAtMs());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());

        activity = startDaily().get();
        assertEquals(R.drawable.alarm_yes_logo, drawableOf(activity.findViewById(R.id.alarm_logo)));
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        alarm.operation.send();
        idle();
        assertEquals(1, shadowOf(notifications).size());
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // Clearing the first notification lets the final count of zero show that the second send
        // posted nothing.
        notifications.cancelAll();
        activity.findViewById(R.id.alarm_logo).performClick();
        assertEquals(R.drawable.alarm_no_logo, drawableOf(activity.findViewById(R.id.alarm_logo)));
        alarm.operation.send();
        idle();
        assertEquals(0, shadowOf(notifications).size());
    }
}
