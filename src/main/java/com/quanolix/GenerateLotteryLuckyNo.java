/*
 * Decides once per calendar day whether new lucky numbers may be generated, keeping the last date
 * and a running day count in shared preferences as one string. isGenerateLotteryLuckyNo compares
 * the stored date with today and returns true on first use or on a later day. saveData writes
 * today's date and diffDays back. saveData persists the values the singleton holds from the last
 * check, so the check must run first.
 */
package com.quanolix;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

class GenerateLotteryLuckyNo {

    private final String TAG = this.getClass().getSimpleName();
    private static GenerateLotteryLuckyNo instance = null;
    private final String TIMESTAMP_DAYS = "timeStamp_days";
    private int diffDays;

    private SharedPreferences preferences;
    private String crntTimeStamp;
    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.US);

    public static GenerateLotteryLuckyNo getInstance() {
        if (instance == null) {
            instance = new GenerateLotteryLuckyNo();
        }

        return instance;
    }

    boolean isGenerateLotteryLuckyNo(Context context) {

        try {
            Log.d(TAG, "isGenLuckyNo ::isGenerateLotteryLuckyNo: ");
            MyApplication myApplication = MyApplication.getInstance();
            Date date = new Date();

            preferences = myApplication.getSharedPreferences();
            // A non-empty database name uses a separate isGenLuckyNo preferences file.
            if (myApplication.getDataBaseName_db().length() > 0) {
                preferences = context.getSharedPreferences("isGenLuckyNo", Context.MODE_PRIVATE);
            }


            crntTimeStamp = sdf.format(date.getTime());
            String[] crntTimeStampDateArray = crntTimeStamp.split("\\.");

            // stored as "<yyyy.MM.dd>|<days>"; the default "|" splits to an empty array
            String[] prevTimeStampArray = Objects.requireNonNull(preferences.getString(TIMESTAMP_DAYS, "|")).split("\\|");

            // With no stored stamp, the result is true only if start_day in these same preferences
            // is still 0, and today is saved with count 0 at once; otherwise false.
            if(prevTimeStampArray.length == 0){
                if(preferences.getInt("start_day", 0) == 0){
                    diffDays = 0;
                    this.saveData();
                    Log.d(TAG, "isGenLuckyNo ::true: ");
                    return true;
                }
            }else {
                // A stored value with nothing after the bar throws here and ends in the catch,
                // returning false.
                diffDays = Integer.parseInt(prevTimeStampArray[1]);
                String prevTimeStamp = prevTimeStampArray[0];

                if (!crntTimeStamp.equals(prevTimeStamp)) {

                    String[] prevTimeStampDateArray = prevTimeStamp.split("\\.");
                    // A later day raises the count by one without saving it; saveData stores it
                    // when called. The same day returns false.
                    if (this.isIncreaseDay(crntTimeStampDateArray, prevTimeStampDateArray)) {
                        diffDays++;
                        return true;
                    }
                }
            }

        } catch (Exception e) {
            Log.e(TAG, "Exception isGenerateLotteryLuckyNo: " + e);
            e.printStackTrace();
        }

        Log.d(TAG, "isGenLuckyNo ::false: ");
        return false;
    }

    /**
     * Compares year, month and day numerically and is true when the current date is not earlier,
     * e.g. month 1 day 5 against month 12 day 31 passes only through a larger year.
     */
    private boolean isIncreaseDay(String[] crntTimeStamp, String[] prevTimeStamp) {
        if (Integer.parseInt(crntTimeStamp[0]) >= Integer.parseInt(prevTimeStamp[0])) {
            if (Integer.parseInt(crntTimeStamp[1]) >= Integer.parseInt(prevTimeStamp[1])) {
                if (Integer.parseInt(crntTimeStamp[2]) >= Integer.parseInt(prevTimeStamp[2])) {
                    return true;
                }
                return Integer.parseInt(crntTimeStamp[0]) > Integer.parseInt(prevTimeStamp[0])
                        || Integer.parseInt(crntTimeStamp[1]) > Integer.parseInt(prevTimeStamp[1]);
            } else {
                return Integer.parseInt(crntTimeStamp[0]) > Integer.parseInt(prevTimeStamp[0]);
            }
        }
        return false;
    }


    /**
     * Does nothing until isGenerateLotteryLuckyNo has picked the preferences.
     */
    void saveData() {
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(TIMESTAMP_DAYS, crntTimeStamp + "|" + diffDays);
            editor.apply();
        }
    }

}
