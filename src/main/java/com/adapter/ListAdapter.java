/*
 * Supplies list rows from two parallel sources: each row shows the text at its position and, from
 * the icon array at the same index, either a drawable or no icon when the entry is -1. getView
 * reuses a recycled row when the list passes one, so each call resets both the text and the icon's
 * visibility. mIcons must be at least as long as mItems, since getView indexes it by every row
 * position.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanolix.lottery.R;

import java.util.ArrayList;

/**
 * One row per text, with the icon of the same index; an icon of -1 shows none.
 */
public class ListAdapter extends BaseAdapter {

    private final Context mContext;
    private final ArrayList<String> mItems;
    private final int[] mIcons;

    public ListAdapter(Context context, ArrayList<String> items, int[] icons) {
        mContext = context;
        mItems = items;
        mIcons = icons;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes if items are inserted or removed
        // before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row still carries the text and icon of an earlier position, which the
        // following lines overwrite.
        View row = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.list_row, parent, false);
        ((TextView) row.findViewById(R.id.row_text)).setText(mItems.get(position));
        ImageView icon = row.findViewById(R.id.row_icon);
        if (mIcons[position] == -1) {
            icon.setVisibility(View.GONE);
        } else {
            icon.setImageResource(mIcons[position]);
            // VISIBLE is set again because a recycled row may have been hidden by an earlier -1
            // entry.
            icon.setVisibility(View.VISIBLE);
        }
        return row;
    }
}
