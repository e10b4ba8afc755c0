/*
 * Sets up the shared screen state for subclasses: onCreate inflates the main layout, takes the
 * application and utility singletons, loads fonts, starts the DownloadAppsInfo service and
 * prepares in-app purchase. slideMenuDisplay builds the side menu on its first call. It hides the
 * ad-free entry when a subscription is recorded, wires that entry to the purchase flow and fills
 * listIds through the utility. On later calls it only hides the menu views while isSlideMenuOpen
 * is false.
 */
package com.quanolix;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.adapter.ListAdapter;
import com.quanolix.lottery.R;
import com.quanolix.moreapps.DownloadAppsInfo;
import com.quanolix.moreapps.Utility;
import com.db.DataBaseHelper;
import com.facebook.ads.AdView;

public class BaseActivity extends Activity {

    final String TAG = this.getClass().getName();

    String[] months = {"JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP",
            "OCT", "NOV",
            "DEC"};

    Typeface tf_bold, tf_italic, tf_regu;

    int total_length;
    protected boolean isFavtWriteDone;
    RelativeLayout img_animation;
    ImageButton alarm_btn;
    String[] masterImgArray;
    int selectedPage = -1;

    ScrollView layout_scroll;
    public LinearLayout listIds;
    ListAdapter adapter;

    boolean isShared = false;

    DataBaseHelper database;
    Animation rightSwipe;

    AdView adView;

    MyApplication myApplication;
    MediaPlayer myMediaPlayer = null;

    /**
     * Read by every slideMenuDisplay call after the first to decide whether to hide the menu; the
     * ad-free click handler resets it to false.
     */
    public boolean isSlideMenuOpen = false;

    private Utility mUtility;
    InAppPurchase inAppPurchase;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        myApplication = MyApplication.getInstance();
        mUtility = Utility.getInstance();
        myApplication.setDataName();

        alarm_btn = findViewById(R.id.alarm_logo);
        loadFont();
        listIds = findViewById(R.id.listIds);

        // startService yields null when the service cannot be found; the result is only logged, so
        // a failed start does not stop the screen.
        ComponentName mComponentName = startService(new Intent(this, DownloadAppsInfo.class));
        Log.d(TAG, "componentName: " + mComponentName);

        // Setup errors are logged so the activity still opens; inAppPurchase may then stay null,
        // which the ad-free click handler checks before launching a purchase.
        try {
            inAppPurchase = InAppPurchase.getInstance();
            inAppPurchase.setContext(BaseActivity.this);
            inAppPurchase.initiateInAppPurchase();
        } catch (Exception e) {
            Log.d(TAG, "initiateInAppPurchase: " + e);
        }

    }


    protected void slideMenuDisplay() {
        // img_animation doubles as the built-once marker: null means the menu has not been set up
        // on this activity yet.
        if (img_animation == null) {
            img_animation = findViewById(R.id.anim_layout);

            // Read once here; the click listener keeps this captured value, so a purchase finished
            // later is not seen by it.
            boolean isSubscriptionDone = myApplication.getSharedPreferences().getBoolean("IsSubscriptionDone", false);
            RelativeLayout subscriptionLayout = findViewById(R.id.layout_adFree);

            if (isSubscriptionDone) {
                subscriptionLayout.setVisibility(View.GONE);
                findViewById(R.id.layout_adFree_line).setVisibility(View.GONE);
            }

            subscriptionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        Log.e(TAG, "isSubscriptionDone: " + isSubscriptionDone);

                        BaseActivity.this.isSlideMenuOpen = false;
                        BaseActivity.this.isFavtWriteDone = true;
                        BaseActivity.this.isShared = true;

                        if (!isSubscriptionDone) {
                            if (inAppPurchase != null) {
                                // 10101 is the request code the purchase result comes back with.
                                inAppPurchase.mHelper.launchSubscriptionPurchaseFlow(BaseActivity.this,
                                        InAppPurchase.SKU_INFINITE, 10101,
                                        inAppPurchase.mPurchaseFinishedListener, "");
                            }
                        }

                    } catch (Exception e) {
                        inAppPurchase.initiateInAppPurchase();
                        e.printStackTrace();
                    }
                }
            });

            listIds.removeAllViews();
            mUtility.listView(this, BaseActivity.this, null, this.listIds);
        } else {
            // Once built, the menu views are only hidden here, never shown again, and only while
            // isSlideMenuOpen is false.
            if (!isSlideMenuOpen) {
                if (layout_scroll != null)
                    layout_scroll.setVisibility(View.GONE);
                img_animation.setVisibility(View.GONE);
                return;
            }
        }
    }

    protected void loadFont() {
        tf_bold = Typeface.createFromAsset(this.getAssets(), "616.ttf");
        tf_italic = Typeface.createFromAsset(this.getAssets(), "616.ttf");
        tf_regu = Typeface.createFromAsset(this.getAssets(), "616.ttf");

    }


    /**
     * Wraps index into 0 to total_record - 1, e.g. index 12 with 10 records gives 2; a negative
     * index gives a negative result and a total_record of 0 throws ArithmeticException.
     */
    public int getQuotesPos(int index) {
        return index % MyApplication.total_record;
    }


}
