/*
 * Shows the favourites as a plain text list, one line per stored day index: upper-case short
 * month, day, then that day's numbers with commas turned into dashes. Example: month "0", day "5"
 * and numbers "1,2,3" give "JAN 5:  1 - 2 - 3".
 */
package com.quanolix;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Lists each favourite day's date and numbers.
 */
public class MyFavoriteActivity extends ListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locale.US keeps English month abbreviations whatever the device language, which the
        // tests' MONTHS table matches.
        String[] months = DateFormatSymbols.getInstance(Locale.US).getShortMonths();
        ArrayList<String> rows = new ArrayList<>();
        // Reads the favourites already in memory. Each index must be valid for item_month,
        // item_day and item_details alike.
        for (int id : MyApplication.getInstance().favItems) {
            rows.add(months[Integer.parseInt(MyApplication.item_month[id])].toUpperCase(Locale.US) + " "
                    + MyApplication.item_day[id] + ":  " + MyApplication.item_details.get(id).replaceAll(",", " - "));
        }
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
