package com.quanolix;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.db.DataBaseHelper;
import com.quanolix.lottery.R;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Calendar;

/** Starts the app's screens as the host does; each test begins with a new app and no stored data. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static final String[] MONTHS = {"JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"};

    // The database singleton outlives the app of one test: drop it so the next test opens its own.
    @After
    public void dropDatabase() throws Exception {
        Field instance = DataBaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ActivityController<DailyActivity> startDaily() {
        ActivityController<DailyActivity> controller = Robolectric.buildActivity(DailyActivity.class).setup();
        idle();
        return controller;
    }

    static ViewPager pager(DailyActivity activity) {
        return activity.findViewById(R.id.viewPager);
    }

    /** The page of the pager that shows the given date. */
    static View page(DailyActivity activity, String date) {
        ViewPager pager = pager(activity);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (((TextView) page.findViewById(R.id.date)).getText().toString().equals(date)) {
                return page;
            }
        }
        throw new AssertionError("no page for " + date);
    }

    static String today() {
        Calendar now = Calendar.getInstance();
        return MONTHS[now.get(Calendar.MONTH)] + " " + now.get(Calendar.DATE);
    }

    static int drawableOf(View imageView) {
        return shadowOf(((android.widget.ImageView) imageView).getDrawable()).getCreatedFromResId();
    }

    /** Taps generate and returns the screen started after delayMs, none being started before. */
    static Intent generate(MainActivity activity, long delayMs) {
        activity.findViewById(R.id.gen_lukcy_no).performClick();
        Looper looper = null;
        for (Looper each : ShadowLooper.getAllLoopers()) {
            if (each.getThread().getName().equals("UIHandler")) {
                looper = each;
            }
        }
        shadowOf(looper).idleFor(Duration.ofMillis(delayMs - 5));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(looper).idleFor(Duration.ofMillis(10));
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Opens the slide menu with the menu button. */
    static View openMenu(DailyActivity activity) {
        activity.findViewById(R.id.menu_button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return activity.findViewById(R.id.anim_layout);
    }

    static void closeAnimation() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
    }
}
