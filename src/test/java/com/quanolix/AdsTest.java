/*
 * Robolectric checks of the banner ad and the ad-free subscription. The daily screen ends with an
 * AdView unless the subscription is owned. When it is owned, the flag is set, the banner and the
 * menu's ad-free entry are gone, generating from the opening screen still leads to the daily
 * screen after 1500 ms, and no ad error is logged.
 */
package com.quanolix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.AdView;
import com.quanolix.lottery.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

public class AdsTest extends AppTest {

    /**
     * The banner counts as present only when it is the last child of the main layout.
     */
    private static boolean hasBanner(DailyActivity activity) {
        LinearLayout root = activity.findViewById(R.id.mainLayout);
        return root.getChildAt(root.getChildCount() - 1) instanceof AdView;
    }

    @Test
    public void dailyScreenHasTheBannerAtItsFoot() {
        assertTrue(hasBanner(startDaily().get()));
    }

    @Test
    public void ownedSubscriptionRemovesAdsAndTheAdFreeEntry() {
        // The billing stand-in set to paid: the subscription is owned.
        Context app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the owned SKU is stored before the daily screen starts
        // and queries it.
        app.getSharedPreferences("billing", Context.MODE_PRIVATE).edit()
                .putStringSet("owned", Collections.singleton(InAppPurchase.SKU_INFINITE)).commit();
        DailyActivity activity = startDaily().get();
        assertTrue(activity.myApplication.getSharedPreferences().getBoolean("IsSubscriptionDone", false));
        assertFalse(hasBanner(activity));
        openMenu(activity);
        assertEquals(View.GONE, activity.findViewById(R.id.layout_adFree).getVisibility());

        // A new opening screen checks that, with ads off, generate still waits the full delay
        // before starting DailyActivity.
        MainActivity opening = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(DailyActivity.class.getName(), generate(opening, 1500).getComponent().getClassName());
        // No log message starting with adError means no ad reported an error during the test.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.startsWith("adError")));
    }
}
