/*
 * Checks the once-a-day rule kept in the isGenLuckyNo preferences under timeStamp_days, a value of
 * the form date|count. A stamp from a past date makes new numbers due, saveData writes a fresh
 * stamp that ends the due state, and a future date does not make them due.
 */
package com.quanolix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class GenerateLotteryLuckyNoTest extends AppTest {

    @Test
    public void newNumbersAreDueOnFirstStartAndOnEachLaterDayOnly() {
        Context app = RuntimeEnvironment.getApplication();
        GenerateLotteryLuckyNo generate = GenerateLotteryLuckyNo.getInstance();
        assertTrue(MyApplication.getInstance().isGenLuckyNo());
        assertFalse(generate.isGenerateLotteryLuckyNo(app));

        SharedPreferences stamp = app.getSharedPreferences("isGenLuckyNo", Context.MODE_PRIVATE);
        // A later year counts even with a later day of the month.
        stamp.edit().putString("timeStamp_days", "2000.12.31|3").commit();
        assertTrue(generate.isGenerateLotteryLuckyNo(app));
        generate.saveData();
        // The count after the bar moves from the planted 3 to 4.
        assertTrue(stamp.getString("timeStamp_days", "").endsWith("|4"));
        assertFalse(generate.isGenerateLotteryLuckyNo(app));

        stamp.edit().putString("timeStamp_days", "2999.01.01|3").commit();
        assertFalse(generate.isGenerateLotteryLuckyNo(app));
    }
}
