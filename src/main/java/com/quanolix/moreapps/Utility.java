package com.quanolix.moreapps;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanolix.MyApplication;
import com.quanolix.lottery.R;

/**
 * Lists the apps of the more-apps feed in the slide menu; a tap opens the app's store page.
 */
public class Utility {

    private static Utility instance = null;

    public static Utility getInstance() {
        if (instance == null) {
            instance = new Utility();
        }
        return instance;
    }

    /**
     * Adds a row per app of the downloaded feed to layout. A null inflater is taken from context.
     */
    public void listView(Context context, final Activity activity, LayoutInflater inflater, LinearLayout layout) {
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        String feed = MyApplication.getInstance().getSharedPreferences().getString(DownloadAppsInfo.MORE_APPS, "");
        for (String line : feed.split("\n")) {
            final String[] app = line.trim().split("\\|");
            if (app.length < 2) {
                continue;
            }
            View row = inflater.inflate(R.layout.list_row, layout, false);
            ((TextView) row.findViewById(R.id.row_text)).setText(app[0]);
            row.findViewById(R.id.row_icon).setVisibility(View.GONE);
            row.setOnClickListener(v -> openStorePage(activity, app[1]));
            layout.addView(row);
        }
    }

    public void openStorePage(Context context, String packageName) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }
}
