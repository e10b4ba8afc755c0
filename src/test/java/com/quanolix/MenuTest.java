/*
 * Exercises the side menu of DailyActivity: its fixed entries, the more-apps rows, closing by the
 * home entry or by a touch on the page, the rate dialog and the ad-free purchase. The app rows
 * come from the DownloadAppsInfo service, which the tests run by hand. One test runs it against a
 * local HTTP server that serves files from disk, and one runs it with no server, so the list
 * either fills or stays empty.
 */
package com.quanolix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanolix.lottery.R;
import com.quanolix.moreapps.DownloadAppsInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

public class MenuTest extends AppTest {

    /** Runs the feed download that BaseActivity started, until the service stops itself. */
    private static void downloadFeed(DailyActivity activity) throws InterruptedException {
        // The service intent the activity queued is taken and driven through create and a single
        // startCommand.
        Intent started = shadowOf(activity).getNextStartedService();
        DownloadAppsInfo service = Robolectric.buildService(DownloadAppsInfo.class, started).create().startCommand(0, 1).get();
        // The download finishes off the test thread, so this polls every 25 ms for the service to
        // stop itself, for at most 200 tries (about 5 seconds). It returns without failing, and
        // the checks that follow expose a download that never finished.
        for (int i = 0; i < 200 && !shadowOf(service).isStoppedBySelf(); i++) {
            Thread.sleep(25);
        }
    }

    @Test
    public void menuListsTheFeedsAppsAndClosesWithHomeOrATouch() throws Exception {
        // A plain static file server for stubs/moreapps, on the port of the more_apps_url setting.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
        // Each request path is joined onto stubs/moreapps and that file is sent whole with status
        // 200; a missing file makes readAllBytes throw inside the handler.
        server.createContext("/", exchange -> {
            byte[] body = Files.readAllBytes(Paths.get("stubs/moreapps" + exchange.getRequestURI().getPath()));
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        DailyActivity activity = startDaily().get();
        try {
            downloadFeed(activity);
        } finally {
            // Stopping in finally frees port 8765 even when the wait throws.
            server.stop(0);
        }
        View menu = openMenu(activity);
        assertEquals(View.VISIBLE, menu.getVisibility());
        for (int entry : new int[]{R.id.layout_home, R.id.layout_favtItem, R.id.layout_rateApp, R.id.layout_adFree}) {
            assertEquals(View.VISIBLE, activity.findViewById(entry).getVisibility());
        }
        LinearLayout apps = activity.findViewById(R.id.listIds);
        assertEquals(3, apps.getChildCount());
        assertEquals("Daily Horoscope", ((TextView) apps.getChildAt(0).findViewById(R.id.row_text)).getText().toString());
        apps.getChildAt(0).performClick();
        assertEquals("market://details?id=com.example.dailyhoroscope", shadowOf(activity).getNextStartedActivity().getDataString());

        activity.findViewById(R.id.layout_home).performClick();
        closeAnimation();
        assertEquals(View.GONE, menu.getVisibility());
        openMenu(activity);
        // A single ACTION_DOWN at (5, 5) on the day page's layout_to_click area is enough to close
        // an open menu.
        page(activity, today()).findViewById(R.id.layout_to_click)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        closeAnimation();
        assertEquals(View.GONE, menu.getVisibility());
    }

    @Test
    public void withTheFeedDownTheMenuHasNoAppRows() throws Exception {
        DailyActivity activity = startDaily().get();
        // No server listens on the feed port here, so the download yields no app rows.
        downloadFeed(activity);
        openMenu(activity);
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.listIds)).getChildCount());
    }

    @Test
    public void rateOpensTheStorePageOrCloses() {
        DailyActivity activity = startDaily().get();
        openMenu(activity);
        activity.findViewById(R.id.layout_rateApp).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // idle() runs before the started activity is read; the positive button leads to this app's
        // own store page.
        idle();
        assertEquals("market://details?id=com.quanolix.lottery", shadowOf(activity).getNextStartedActivity().getDataString());

        openMenu(activity);
        activity.findViewById(R.id.layout_rateApp).performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void adFreeStartsTheSubscriptionWhichTheUnpaidAnswerRefuses() {
        DailyActivity activity = startDaily().get();
        openMenu(activity);
        activity.findViewById(R.id.layout_adFree).performClick();
        // The subscription request goes out with code 10101. IabHelper.handleActivityResult
        // answers any result for its own request code as a failed purchase, so a canceled result
        // leads to the purchase_failed toast.
        ShadowActivity.IntentForResult purchase = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(10101, purchase.requestCode);
        shadowOf(activity).receiveResult(purchase.intent, Activity.RESULT_CANCELED, null);
        assertEquals(activity.getString(R.string.purchase_failed), ShadowToast.getTextOfLatestToast());
        // A default of true means the check passes only if false was actually written.
        assertFalse(activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE)
                .getBoolean("IsSubscriptionDone", true));
    }
}
