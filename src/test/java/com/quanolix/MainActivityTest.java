/*
 * Drives MainActivity from setup through one lucky-number run. The first screen must show today's
 * date, a picture, one of the lottery_messages strings and the top title. Then generate(activity,
 * 3000) shows the progress dialog, yields an intent for DailyActivity and leaves MainActivity
 * finishing. Finally the test checks two things: the interstitial request ended in the network
 * error that InterstitialAd.loadAd reports, and the run wrote a timeStamp_days stamp that begins
 * with today's date.
 */
package com.quanolix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanolix.lottery.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class MainActivityTest extends AppTest {

    @Test
    public void opensOnTodayAndGeneratesIntoDailyNumbers() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(today(), ((TextView) activity.findViewById(R.id.date)).getText().toString());
        assertNotNull(((ImageView) activity.findViewById(R.id.master_image)).getDrawable());
        String message = ((TextView) activity.findViewById(R.id.text_item)).getText().toString();
        // The message is picked from lottery_messages, so only membership in that array is
        // checked.
        assertTrue(Arrays.asList(activity.getResources().getStringArray(R.array.lottery_messages)).contains(message));
        assertEquals(activity.getString(R.string.top_title),
                ((TextView) activity.findViewById(R.id.top_title)).getText().toString());

        Intent next = generate(activity, 3000);
        assertEquals("Generating Lucky Numbers...",
                shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        assertEquals(DailyActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The interstitial was asked for and the ad stand-in answered with its error.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals("adError ErrorMessage:Network Error")));
        String stamp = activity.getSharedPreferences("isGenLuckyNo", Context.MODE_PRIVATE).getString("timeStamp_days", "");
        // Only the yyyy.MM.dd date before the bar is compared, formatted in Locale.US, so the
        // count after the bar is left unchecked.
        assertTrue(stamp, stamp.startsWith(new SimpleDateFormat("yyyy.MM.dd|", Locale.US).format(new Date())));
    }
}
