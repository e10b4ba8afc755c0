/*
 * Robolectric checks of favourites. The star on the daily screen toggles the shown day, with a
 * toast and an icon change. Favourites survive a restart through the stored preference, and the
 * favourites screen lists them in the order they were added. With no favourites, the menu entry
 * closes the menu and shows the explaining dialog instead of opening a screen.
 */
package com.quanolix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quanolix.lottery.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class FavouritesTest extends AppTest {

    @Test
    public void starTogglesTheDayAndFavouritesOutliveARestart() {
        ActivityController<DailyActivity> controller = startDaily();
        DailyActivity activity = controller.get();
        View star = activity.findViewById(R.id.start_logo);
        star.performClick();
        assertEquals("Numbers added to favorite.", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.favorites_selected, drawableOf(star));
        // A second tap on the same day removes it again.
        star.performClick();
        assertEquals("Numbers removed from favorite.", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.favorites_unselected, drawableOf(star));

        // Marks today, then moves to day 1, whose star must show unselected because only today is
        // marked.
        star.performClick();
        pager(activity).setCurrentItem(1);
        idle();
        assertEquals(R.drawable.favorites_unselected, drawableOf(star));
        // Marks day 1 as well. The user-leaving step is included so that the favourites are stored
        // before teardown.
        star.performClick();
        controller.userLeaving().pause().stop().destroy();

        // A new start of the app begins with nothing in memory.
        activity.myApplication.favItems.clear();
        // Resetting the read flag as well lets readFavtItem load from storage again, as on a new
        // start.
        activity.myApplication.isFavRead = false;
        activity = startDaily().get();
        star = activity.findViewById(R.id.start_logo);
        // Today, index 3, was restored from storage.
        assertEquals(R.drawable.favorites_selected, drawableOf(star));
        pager(activity).setCurrentItem(2);
        idle();
        assertEquals(R.drawable.favorites_unselected, drawableOf(star));
        // Adding day 2 makes three favourites in the order 3, 1, 2.
        star.performClick();

        openMenu(activity);
        activity.findViewById(R.id.layout_favtItem).performClick();
        Intent favourites = shadowOf(activity).getNextStartedActivity();
        ListView list = Robolectric.buildActivity(MyFavoriteActivity.class, favourites).setup().get().getListView();
        assertEquals(3, list.getAdapter().getCount());
        // The first line is today's because index 3 was added first and the list keeps that order.
        assertEquals(today() + ":  " + MyApplication.item_details.get(3).replaceAll(",", " - "),
                list.getAdapter().getItem(0));
    }

    @Test
    public void favouritesEntryWithoutFavouritesClosesTheMenuAndExplains() {
        DailyActivity activity = startDaily().get();
        View menu = openMenu(activity);
        activity.findViewById(R.id.layout_favtItem).performClick();
        // Lets the menu's closing animation run so that its visibility reaches GONE.
        closeAnimation();
        assertEquals(View.GONE, menu.getVisibility());
        assertEquals(activity.getString(R.string.favourite_info),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // No screen is started when there are no favourites.
        assertTrue(shadowOf(activity).getNextStartedActivity() == null);
    }
}
