/*
 * Works out how many days of entries to show, counted from a start date kept in shared
 * preferences. It fills MyApplication's item_day, item_month and item_year arrays with one entry
 * per day ending today. calculateDays reads today into the fields and then loads the start date,
 * creating it on first run. It measures the gap into diffDays and walks day backwards, calling
 * calculatePrevDays to step into the previous month whenever day reaches 0. The singleton keeps
 * these fields between calls, so loadToday must run first each time.
 */
package com.quanolix;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Calendar;

public class CalculateDays {

    private static CalculateDays instance = null;
    private final String TAG = this.getClass().getName();

    /**
     * Index 0 is January; February's length comes from MyApplication.leapYear_noOfFeb, read once
     * when the singleton is built.
     */
    private int[] months_days = {31, MyApplication.leapYear_noOfFeb, 31, 30, 31, 30, 31, 31, 30, 31, 30,
            31};

    private Calendar now;
    private int year;
    private int month;
    int day;

    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    private int start_day;
    private int start_month;
    private int start_year;

    /**
     * Number of days listed, read by MainActivity after calculateDays to pick the day's image and
     * message.
     */
    int diffDays;

    private MyApplication myApplication;

    private CalculateDays() {
        myApplication = MyApplication.getInstance();
    }

    public static CalculateDays getInstance() {
        if (instance == null) {
            instance = new CalculateDays();
        }
        return instance;
    }

    /**
     * Loads the start date. Missing keys read as 0, and a start_day of 0 means no start date has
     * been stored yet.
     */
    private void loadStartDate(Context context) {


        try {

            preferences = myApplication.getSharedPreferences();
            // A non-empty database name switches to the private myPrefs file instead of the
            // application's preferences.
            if(myApplication.getDataBaseName_db().length() > 0){
                preferences = context.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
            }
            start_day = preferences.getInt("start_day", 0);
            start_month = preferences.getInt("start_month", 0);
            start_year = preferences.getInt("start_year", 0);
        } catch (Exception e) {
            Log.e(TAG, "Exception loadStartDate: " + e);
            e.printStackTrace();
        }

    }

    void calculateDays(Context context) {

        try {
            myApplication = MyApplication.getInstance();
            this.loadToday();


            this.loadStartDate(context);

            Calendar cal_start = Calendar.getInstance();
            Calendar cal_end = Calendar.getInstance();
            // on first run the start date is four days before today
            int start_day_new = day - 4;

            // First run, e.g. on the 10th of month 2 (Calendar's 0-based March): start_day is 6
            // and start_month is 3. On the 2nd, start_day_new is -2, so start_day becomes
            // months_days[2] - 2 = 29 and start_month is 2.
            if (start_day == 0 && preferences != null) {
                start_day = start_day_new;
                start_month = month + 1;
                start_year = year;
                if (start_year == 2013 && start_month == 1 && start_day <= 0) {
                    start_day = months_days[month] + start_day_new;
                    start_year = 2012;
                    start_month = 12;
                } else if (start_day <= 0) {
                    start_day = months_days[month] + start_day_new;
                    start_month = month;
                }
                cal_start.set(start_year, start_month, start_day);
                editor = preferences.edit();
                editor.putInt("start_day", start_day);
                editor.putInt("start_month", start_month);
                editor.putInt("start_year", start_year);
                editor.apply();
            } else {
                cal_start.set(start_year, start_month, start_day);
            }

            // The end uses month + 1 like the stored start_month, so in the first example both
            // dates carry month 3 and diffDays comes out 4.
            cal_end.set(year, month + 1, day);

            long startMillis = cal_start.getTimeInMillis();
            long endMillis = cal_end.getTimeInMillis();
            // Divides by 86,400,000 ms per day and rounds, so a daylight-saving change of an hour
            // does not drop a day. Both calendars keep the current time of day.
            diffDays = (int) Math.round((endMillis - startMillis) / (1000.0 * 60 * 60 * 24));

            // A gap below one day, such as a stored start after today, falls back to a week of
            // entries.
            if (diffDays < 1) {
                diffDays = 7;
            }

            MyApplication.item_day = new String[diffDays];
            MyApplication.item_month = new String[diffDays];
            MyApplication.item_year = new String[diffDays];

            // Fills from the last index, which gets today, down to index 0; with diffDays 4 on the
            // 10th, indices 3, 2, 1, 0 get days 10, 9, 8, 7. Months are stored 0-based as Calendar
            // gives them, and the day field ends below today.
            for (int i = diffDays - 1; i >= 0; i--) {

                MyApplication.item_day[i] = day + "";
                MyApplication.item_month[i] = month + "";
                MyApplication.item_year[i] = year + "";

                day--;
                if (day == 0) {
                    calculatePrevDays();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception calculateDays: " + e);
            e.printStackTrace();
        }

    }

    private void loadToday() {

        now = Calendar.getInstance();
        year = now.get(Calendar.YEAR);
        month = now.get(Calendar.MONTH);
        day = now.get(Calendar.DATE);

    }

    /*
     * calculate the prev days of previous months,
     * if day equal to zero
     */

    private void calculatePrevDays() {

        try {

            int month = now.get(Calendar.MONTH);

            // Stepping back from January moves now to December of the prior year; day becomes
            // months_days[0], which is 31 like December.
            if (month == Calendar.JANUARY && day == 0) {
                int year = now.get(Calendar.YEAR);
                now.set(Calendar.YEAR, year - 1);
                now.set(Calendar.MONTH, Calendar.DECEMBER);

                this.year = now.get(Calendar.YEAR);
                this.month = now.get(Calendar.MONTH);
                day = months_days[month];
            } else {
                // Each call moves now back one more month, so a long run of days keeps walking
                // backwards.
                month = month - 1;
                // The 1st first, so a day past the end of the shorter month does not roll over.
                now.set(Calendar.DATE, 1);
                now.set(Calendar.MONTH, month);
                year = now.get(Calendar.YEAR);
                this.month = now.get(Calendar.MONTH);
                day = months_days[month];
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception calculatePrevDays(): " + e);
            e.printStackTrace();
        }

    }

}
