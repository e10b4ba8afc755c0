/*
 * Tests the four share actions of DailyActivity (Copy, Others, WhatsApp and Facebook), each
 * reached by tapping a button and then a row of the share list. Before each test the daily page is
 * opened and an expected fragment is built from the fourth entry of MyApplication.item_details.
 * Each test checks that its copied or sent text contains that fragment.
 */
package com.quanolix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Parcelable;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.quanolix.lottery.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class ShareTest extends AppTest {

    private DailyActivity activity;
    private String numbers;

    @Before
    public void openDailyNumbers() {
        activity = startDaily().get();
        // For an entry of 5,12,33 the fragment is : "5 - 12 - 33" followed by a space; only
        // containment is checked, so the text around it may vary.
        numbers = ": \"" + MyApplication.item_details.get(3).replaceAll(",", " - ") + "\" ";
    }

    /** Opens a share list with its button and taps the row at position. */
    private ListView choose(int button, int position) {
        activity.findViewById(button).performClick();
        ListView list = activity.findViewById(R.id.share_itemList_view);
        // The row is clicked with a null view and with its position used as both position and id.
        list.performItemClick(null, position, position);
        closeAnimation();
        return list;
    }

    @Test
    public void copyPutsThePagesNumbersOnTheClipboard() {
        // Row 3 is Copy, in the row order WhatsApp, Facebook, Others, Copy asserted below.
        ListView list = choose(R.id.share_button, 3);
        String[] rows = new String[list.getAdapter().getCount()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = (String) list.getAdapter().getItem(i);
        }
        assertEquals("WhatsApp Facebook Others Copy", String.join(" ", rows));
        String copied = ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied, copied.contains(numbers));
        assertEquals(activity.getString(R.string.copy_clipboard), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void othersOffersTheTextAppsButFacebookAndWhatsApp() {
        // Four text/plain targets are registered so the chooser can be checked for leaving out the
        // Facebook and WhatsApp packages.
        for (String app : new String[]{"com.facebook.katana", "com.whatsapp", "com.example.notes", "com.example.mail"}) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = app;
            info.activityInfo.name = app + ".Share";
            shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_SEND).setType("text/plain"), info);
        }
        choose(R.id.share_button, 2);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Of the two apps left, the first becomes the chooser's main intent and the other is the
        // one entry in EXTRA_INITIAL_INTENTS.
        Intent first = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Parcelable[] rest = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        assertEquals("com.example.notes", first.getPackage());
        assertEquals(1, rest.length);
        assertEquals("com.example.mail", ((Intent) rest[0]).getPackage());
        assertTrue(first.getStringExtra(Intent.EXTRA_TEXT).contains(numbers));
    }

    @Test
    public void whatsAppSendsWhenInstalledFromEitherList() {
        choose(R.id.share_button, 0);
        // Without the WhatsApp package installed, the row only shows this toast.
        assertEquals("Sorry, WhataApp is not installed in your phone!", ShadowToast.getTextOfLatestToast());

        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        whatsApp.applicationInfo = new ApplicationInfo();
        whatsApp.applicationInfo.packageName = "com.whatsapp";
        shadowOf(activity.getPackageManager()).installPackage(whatsApp);
        // Once com.whatsapp is installed, the list under volume_button holds a single row, and its
        // row 0 sends straight to that package.
        ListView list = choose(R.id.volume_button, 0);
        assertEquals(1, list.getAdapter().getCount());
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", send.getPackage());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(numbers));
    }

    @Test
    public void facebookLogsInAndSharesTheMessage() {
        choose(R.id.share_button, 1);
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginManager.LOGIN_REQUEST_CODE, login.requestCode);
        // With RESULT_OK, LoginManager's registered callback reports an offline login. The check
        // then reads the first log line under the ShareDialog tag, which ShareDialog.show writes
        // with the message.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, null);
        assertTrue(ShadowLog.getLogsForTag("ShareDialog").get(0).msg.contains(numbers));
    }
}
