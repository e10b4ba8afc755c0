package com.quanolix.moreapps;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.quanolix.MyApplication;
import com.quanolix.lottery.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

/**
 * Downloads the feed of more apps, one "name|package" line per app, from the URL in the settings,
 * keeps it in the app's preferences for the slide menu, and stops. A feed that can't be reached is
 * only logged.
 */
public class DownloadAppsInfo extends Service {

    static final String MORE_APPS = "moreApps";
    private final String TAG = this.getClass().getName();

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        new Thread(() -> {
            StringBuilder feed = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    new URL(getString(R.string.more_apps_url)).openStream(), "UTF-8"))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    feed.append(line).append('\n');
                }
                MyApplication.getInstance().getSharedPreferences().edit().putString(MORE_APPS, feed.toString()).apply();
            } catch (IOException e) {
                Log.e(TAG, "more apps feed not downloaded: " + e);
            }
            stopSelf(startId);
        }).start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
