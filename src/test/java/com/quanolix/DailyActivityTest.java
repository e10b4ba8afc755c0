/*
 * Robolectric checks of the daily numbers screen. A first run generates four days, keeps them in
 * the database and shows them in the pager with today last. A restart reloads the same rows, and
 * moving the stored start date one day back adds exactly one new row. Other tests check the arrows
 * at both ends of the pager and, by reflection into CalculateDays, stepping back across a month
 * boundary. assertRow states the shape every stored row must have.
 */
package com.quanolix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.quanolix.lottery.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DailyActivityTest extends AppTest {

    /**
     * A valid row is six comma-separated numbers: five distinct ones from 1 to 69, then a special
     * one from 1 to 26. Example: "3,17,22,45,69,8" passes, while a repeated number among the first
     * five fails the set-size check.
     */
    private static void assertRow(String row) {
        String[] nums = row.split(",");
        assertEquals(6, nums.length);
        Set<String> firstFive = new HashSet<>();
        for (int i = 0; i < 5; i++) {
            int n = Integer.parseInt(nums[i]);
            assertTrue(row, n >= 1 && n <= 69);
            firstFive.add(nums[i]);
        }
        // Five entries in the set prove the first five numbers are distinct.
        assertEquals(row, 5, firstFive.size());
        int special = Integer.parseInt(nums[5]);
        assertTrue(row, special >= 1 && special <= 26);
    }

    @Test
    public void firstRunShowsFourDaysKeptInTheDatabaseAndANewDayAddsOne() {
        ActivityController<DailyActivity> controller = startDaily();
        DailyActivity activity = controller.get();
        // Today, index 3 of the four days, is the page selected.
        assertEquals(4, pager(activity).getAdapter().getCount());
        assertEquals(3, pager(activity).getCurrentItem());
        List<String> rows = new ArrayList<>(MyApplication.item_details);
        assertEquals(4, rows.size());
        rows.forEach(DailyActivityTest::assertRow);
        View todayPage = page(activity, today());
        // Today's page shows the fourth stored row, one number per button.
        String[] nums = rows.get(3).split(",");
        int[] buttons = {R.id.image_1, R.id.image_2, R.id.image_3, R.id.image_4, R.id.image_5, R.id.image_6};
        for (int i = 0; i < 6; i++) {
            assertEquals(nums[i], ((TextView) todayPage.findViewById(buttons[i])).getText().toString());
        }
        assertEquals(View.GONE, todayPage.findViewById(R.id.image_7).getVisibility());
        // The screen is torn down completely so that the next start loads everything again.
        controller.pause().stop().destroy();

        // Clearing the shared list proves that the next start reloads the rows from the database
        // instead of reusing memory.
        MyApplication.item_details.clear();
        activity = startDaily().get();
        assertEquals(rows, MyApplication.item_details);
        assertEquals(4, pager(activity).getAdapter().getCount());

        // A day later the stored start date lies one more day back.
        SharedPreferences prefs = activity.getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
        // Moving the saved start date one day earlier makes the app count one more elapsed day, as
        // if a day had passed.
        Calendar startDate = Calendar.getInstance();
        startDate.set(prefs.getInt("start_year", 0), prefs.getInt("start_month", 0), prefs.getInt("start_day", 0));
        startDate.add(Calendar.DATE, -1);
        // commit so the change is stored before the next start reads it.
        prefs.edit().putInt("start_year", startDate.get(Calendar.YEAR)).putInt("start_month", startDate.get(Calendar.MONTH))
                .putInt("start_day", startDate.get(Calendar.DATE)).commit();
        activity = startDaily().get();
        assertEquals(5, pager(activity).getAdapter().getCount());
        assertEquals(5, MyApplication.item_details.size());
        // Older rows are kept unchanged, and the new day is appended at the end.
        assertEquals(rows, MyApplication.item_details.subList(0, 4));
        assertRow(MyApplication.item_details.get(4));
    }

    @Test
    public void swipingMovesBetweenDays() {
        DailyActivity activity = startDaily().get();
        // Today's page is the last, so there is no later day and its right arrow is hidden.
        assertEquals(View.INVISIBLE, page(activity, today()).findViewById(R.id.arrow_right).getVisibility());
        // Jumps to the first day, and idle lets the pager lay that page out.
        pager(activity).setCurrentItem(0);
        idle();
        // The first page is found by its date text, built from index 0 of the day arrays.
        View first = page(activity, MONTHS[Integer.parseInt(MyApplication.item_month[0])] + " " + MyApplication.item_day[0]);
        // The first day has no earlier day, so its left arrow is hidden.
        assertEquals(View.INVISIBLE, first.findViewById(R.id.arrow_left).getVisibility());
        assertEquals(MyApplication.item_details.get(0).split(",")[0],
                ((TextView) first.findViewById(R.id.image_1)).getText().toString());
    }

    @Test
    public void aDayListThatCrossesIntoAShorterMonthStepsBackOneMonth() throws Exception {
        // Today being the 31st, the day before the 1st is the 30th of the month before.
        CalculateDays days = CalculateDays.getInstance();
        // now is fixed through the private field so that the result doesn't depend on the real
        // date.
        Calendar now = Calendar.getInstance();
        now.set(2025, Calendar.DECEMBER, 31);
        Field nowField = CalculateDays.class.getDeclaredField("now");
        nowField.setAccessible(true);
        nowField.set(days, now);
        // Day 0, one before the 1st, makes calculatePrevDays roll over into the previous month.
        days.day = 0;
        Method calculatePrevDays = CalculateDays.class.getDeclaredMethod("calculatePrevDays");
        calculatePrevDays.setAccessible(true);
        calculatePrevDays.invoke(days);
        Field month = CalculateDays.class.getDeclaredField("month");
        month.setAccessible(true);
        // From December, one month back is Calendar.NOVEMBER, which has 30 days, so day becomes
        // 30.
        assertEquals(Calendar.NOVEMBER, month.get(days));
        assertEquals(30, days.day);
    }
}
