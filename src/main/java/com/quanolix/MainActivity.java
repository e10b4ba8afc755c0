/*
 * Shows the day's lucky-number screen, then hands over to DailyActivity, with a full-screen ad in
 * between unless a subscription is recorded. onCreate runs CalculateDays and uses its diffDays to
 * pick the image and message. It then starts a HandlerThread whose handler loads the ad on message
 * 0 and on message 1 either shows it or moves on. Tapping the button shows a progress dialog, then
 * either shows a loaded ad at once or queues message 1 after a delay; dismissing the ad queues
 * message 1 again. The volatile flags are shared with the handler thread and keep the next screen
 * from starting twice or after destruction.
 */
package com.quanolix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanolix.lottery.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.lang.ref.WeakReference;
import java.util.Calendar;

public class MainActivity extends Activity {

    final String TAG = this.getClass().getName();

    private volatile InterstitialAd interstitial;
    private ProgressDialog mProgressDialog = null;

    private MyApplication myApplication;

    private volatile boolean isSubscriptionDone, isNextActivityCalled;
    private volatile boolean isBackPressed = false;

    private HandlerClass mHandler;

    String[] months = {"JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"};

    @SuppressWarnings("deprecation")
    @SuppressLint({"DefaultLocale", "DeprecatedMethod"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Calendar now = Calendar.getInstance();
        int month = now.get(Calendar.MONTH);
        int day = now.get(Calendar.DATE);

        // Must run before the lookups below, which read its diffDays.
        CalculateDays.getInstance().calculateDays(this);

        Typeface tf_bold = Typeface.createFromAsset(this.getAssets(), "616.ttf");
        ImageView genLuckyNo = findViewById(R.id.gen_lukcy_no);
        TextView date_title = findViewById(R.id.date);

        myApplication = MyApplication.getInstance();
        ImageView master_image = findViewById(R.id.master_image);
        String[] masterImgArray = myApplication.getMasterImgNames().split(",");
        // masterImgArray holds resource ids as decimal strings; (diffDays - 1) % length picks one,
        // e.g. diffDays 4 with three ids gives index 0, so the picture cycles day by day.
        Bitmap bMap = BitmapFactory.decodeResource(getResources(), Integer.parseInt(masterImgArray[(CalculateDays.getInstance().diffDays - 1) % masterImgArray.length]));
        master_image.setImageBitmap(myApplication.scaleBitmap(bMap));

        TextView text_title = findViewById(R.id.text_item);
        text_title.setTypeface(tf_bold);
        // Same cycling over the lottery messages.
        text_title.setText(myApplication.getLotteryMessages()[(CalculateDays.getInstance().diffDays - 1) % myApplication.totalLotteryMessage()].trim());

        date_title.setTypeface(tf_bold);
        // months is indexed by Calendar's 0-based month, giving text such as "MAR 10".
        date_title.setText(String.format("%s %d", months[month], day));

        TextView top_title = findViewById(R.id.top_title);
        top_title.setTypeface(tf_bold);
        top_title.setText(myApplication.getTop_title());

        // The handler runs on its own looper thread, not the main thread; onDestroy quits that
        // looper.
        if (mHandler == null) {
            HandlerThread handlerThread = new HandlerThread("UIHandler");
            handlerThread.start();
            mHandler = new HandlerClass(handlerThread.getLooper(), this);
        }

        mHandler.sendEmptyMessageDelayed(0, 10);

        genLuckyNo.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                MainActivity.this.progressBar();
                genLuckyNo.setVisibility(View.GONE);


                // A loaded ad is shown at once and its dismissal queues message 1; otherwise
                // message 1 runs after 3 s, or 1.5 s when subscribed.
                if (interstitial != null && interstitial.isAdLoaded() && !isSubscriptionDone) {
                    Log.d(TAG, " interstitial show() :");
                    interstitial.show();
                } else {
                    int DELAY_TIME = 3000; // 3 seconds
                    if (isSubscriptionDone) {
                        DELAY_TIME = 1500; // 1.5 seconds
                    }
                    mHandler.sendEmptyMessageDelayed(1, DELAY_TIME);
                }

                // Stores the date and count set by the last GenerateLotteryLuckyNo check.
                myApplication.setGenLuckyNo(false);
                GenerateLotteryLuckyNo.getInstance().saveData();
            }
        });
    }

    private void callNextActivity() {

        // Message 1 can arrive from the timer and again from the ad dismissal; these flags let
        // only the first start DailyActivity, and onDestroy sets both to stop late ones.
        if (!isBackPressed && !isNextActivityCalled) {
            isNextActivityCalled = true;
            Intent intent = new Intent(MainActivity.this, DailyActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            cancelProgressBar();
        }
    }


    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        cancelProgressBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isBackPressed = true;
        isNextActivityCalled = true;
        if (interstitial != null) {
            interstitial.destroy();
        }
        // quitSafely runs messages already due and drops later ones; the flags set above stop any
        // of those that still reach callNextActivity.
        mHandler.getLooper().quitSafely();
    }


    private static class HandlerClass extends Handler {
        /**
         * Held weakly so queued messages do not keep a finished activity in memory; handleMessage
         * does nothing once it is gone.
         */
        private final WeakReference<MainActivity> mSplash;

        HandlerClass(Looper looper, MainActivity splashActivity) {
            super(looper);
            this.mSplash = new WeakReference<>(splashActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            MainActivity activity = this.mSplash.get();
            if (activity != null) {
                switch (msg.what) {
                    case 0:
                        if (activity.interstitial == null) {
                            activity.loadFullScreenAd();
                        }
                        break;
                    case 1:
                        if (activity.interstitial != null && activity.interstitial.isAdLoaded() && !activity.isSubscriptionDone) {
                            Log.d(activity.TAG, " interstitial show() :");
                            activity.interstitial.show();
                        } else {
                            activity.callNextActivity();
                        }
                        break;
                }
            }
        }
    }


    private void loadFullScreenAd() {

        // Stores the subscription flag that the click handler and message 1 read; when set, no ad
        // is made and interstitial stays null.
        isSubscriptionDone = myApplication.getSharedPreferences().getBoolean("IsSubscriptionDone", false);
        if (isSubscriptionDone) {
            return;
        }

        interstitial = new InterstitialAd(this, myApplication.getAdUnitIdForFs());
        interstitial.setAdListener(new InterstitialAdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAG, "adError ErrorMessage:" + adError.getErrorMessage());
                Log.e(TAG, "adError ErrorCode:" + adError.getErrorCode());
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e(TAG, "onAdLoaded");
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // A short delay hands control back to message 1, which opens DailyActivity unless
                // the ad still reports loaded.
                mHandler.sendEmptyMessageDelayed(1, 10);
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e(TAG, "onInterstitialDisplayed");
                // The ad covers the screen, so the progress dialog is closed once it appears.
                cancelProgressBar();
            }
        });
        interstitial.loadAd();
    }


    private void progressBar() {

        // Not cancelable by touch or back; only cancelProgressBar closes it.
        mProgressDialog = ProgressDialog.show(this, "", "Generating Lucky Numbers...", true);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
    }

    private void cancelProgressBar() {

        try {
            if (mProgressDialog != null) {
                // Nulled so a repeated call does nothing.
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }

            mHandler.removeMessages(2);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
