/*
 * Lets the user choose the reminder time. onSaveTime turns the picked hour and minute into the
 * next matching moment and schedules a repeating daily wake-up broadcast to AlarmReceiver from
 * then. It then switches the reminder preference on and closes the screen. From API 33 the
 * notification permission is requested when the screen opens.
 */
package com.quanolix;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TimePicker;

import com.quanolix.lottery.R;

import java.util.Calendar;

/**
 * The user picks the time of the daily reminder; saving turns reminders on and sets the alarm.
 */
public class TimeActivity extends Activity {

    private TimePicker timePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time);
        timePicker = findViewById(R.id.time_picker);
        // From API 33 posting notifications needs this runtime permission. Without it the
        // reminders from AlarmReceiver are not shown.
        if (Build.VERSION.SDK_INT >= 33) {
            requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
        }
    }

    public void onSaveTime(View view) {
        Calendar alarm = Calendar.getInstance();
        alarm.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
        alarm.set(Calendar.MINUTE, timePicker.getCurrentMinute());
        alarm.set(Calendar.SECOND, 0);
        alarm.set(Calendar.MILLISECOND, 0);
        // A time already passed today moves to tomorrow, so the first alarm doesn't fire at once.
        // Example: picking 08:00 at 09:30 schedules tomorrow at 08:00.
        if (alarm.getTimeInMillis() <= System.currentTimeMillis()) {
            alarm.add(Calendar.DATE, 1);
        }
        // The same request code and target are used each time, so saving again replaces the
        // earlier alarm instead of adding a second one.
        PendingIntent reminder = PendingIntent.getBroadcast(this, 0, new Intent(this, AlarmReceiver.class),
                PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) getSystemService(ALARM_SERVICE)).setRepeating(AlarmManager.RTC_WAKEUP,
                alarm.getTimeInMillis(), AlarmManager.INTERVAL_DAY, reminder);
        MyApplication.getInstance().setNotification(true);
        finish();
    }
}
