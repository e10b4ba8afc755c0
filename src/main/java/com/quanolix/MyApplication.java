/*
 * Acts as the process-wide hub. onCreate publishes the instance for static access, reads the app's
 * strings, numbers, flags and drawable ids from resources, and then records whether lucky numbers
 * are to be generated. Screens read these values through getters. They also share the static day
 * arrays, the stored number rows that DataBaseHelper loads, and a favourites list of day indexes
 * kept as a comma string in the package-named preferences. Small helpers cover toasts, the rating
 * and favourites dialogs, and scaling bitmaps to the screen width.
 */
package com.quanolix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import com.quanolix.lottery.R;
import com.quanolix.moreapps.Utility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Holds this app's data, read from resources by setDataName, and the state that the screens share:
 * the day arrays, the stored number rows and the favourites.
 */
public class MyApplication extends Application {

    /**
     * Set in onCreate. It is null before the application is created, so static callers must not
     * run earlier.
     */
    private static MyApplication instance;

    /**
     * Number of rows in item_details after the last DataBaseHelper.openDataBase.
     */
    public static int total_record;
    /**
     * Computed once when the class loads, from the year at that moment: 29 in 2024, 28 in 2025. It
     * is not recomputed if the year changes while the process lives.
     */
    static int leapYear_noOfFeb = new GregorianCalendar().isLeapYear(Calendar.getInstance().get(Calendar.YEAR)) ? 29 : 28;
    /**
     * Parallel arrays indexed like item_details. item_month holds a 0-based month number as text,
     * which MyFavoriteActivity and the tests parse into a month-name table.
     */
    static String[] item_day, item_month, item_year;
    public static ArrayList<String> item_details = new ArrayList<>();

    ArrayList<String> item_cats = new ArrayList<>();
    /**
     * Holds indexes into the day arrays and item_details, not dates, kept in the order they were
     * added.
     */
    ArrayList<Integer> favItems = new ArrayList<>();
    /**
     * Makes readFavtItem read storage only once, so in-memory changes are not overwritten by the
     * stored copy.
     */
    boolean isFavRead;
    String[] mShareOptions;
    int[] mShareOptionIcon;
    String mCopyClipboard;

    private String top_title, mastername, masterImgNames, adUnitId, adUnitIdForFs, dataBaseName_db;
    private String[] lotteryMessages;
    private int lotteryFirst5No, lotterySixthNo, arrow_left_image, arrow_right_image, app_icon;
    private boolean noSpecialNum, hasCategory, genLuckyNo;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Must run before anything reads the getters or opens DataBaseHelper, which takes its file
        // name from here.
        setDataName();
        setGenLuckyNo(GenerateLotteryLuckyNo.getInstance().isGenerateLotteryLuckyNo(this));
    }

    public void setDataName() {
        Resources res = getResources();
        top_title = res.getString(R.string.top_title);
        mastername = res.getString(R.string.mastername);
        lotteryMessages = res.getStringArray(R.array.lottery_messages);
        // The drawable ids as a comma list of decimal numbers, which the screens parse back.
        masterImgNames = Arrays.toString(resourceIds(R.array.master_images)).replaceAll("[\\[\\] ]", "");
        lotteryFirst5No = res.getInteger(R.integer.lottery_first5_no);
        lotterySixthNo = res.getInteger(R.integer.lottery_sixth_no);
        noSpecialNum = res.getBoolean(R.bool.no_special_num);
        hasCategory = res.getBoolean(R.bool.has_category);
        arrow_left_image = R.drawable.arrow_left;
        arrow_right_image = R.drawable.arrow_right;
        app_icon = R.drawable.app_icon;
        adUnitId = res.getString(R.string.ad_unit_id);
        adUnitIdForFs = res.getString(R.string.ad_unit_id_fs);
        mShareOptions = res.getStringArray(R.array.share_options);
        mShareOptionIcon = resourceIds(R.array.share_option_icons);
        mCopyClipboard = res.getString(R.string.copy_clipboard);
        dataBaseName_db = res.getString(R.string.database_name);
    }

    /**
     * Reads each entry's resource id from a typed array resource. An entry that isn't a resource
     * reference becomes -1, the same value ListAdapter treats as no icon.
     */
    private int[] resourceIds(int arrayId) {
        TypedArray array = getResources().obtainTypedArray(arrayId);
        int[] ids = new int[array.length()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = array.getResourceId(i, -1);
        }
        // The ids are copied out before recycling because the typed array can't be read once
        // recycled.
        array.recycle();
        return ids;
    }

    public SharedPreferences getSharedPreferences() {
        // This one package-named file holds the reminder flag, the favourites, the subscription
        // flag and the more-apps feed.
        return getSharedPreferences(getPackageName(), MODE_PRIVATE);
    }

    public String getTop_title() {
        return top_title;
    }

    public String getMastername() {
        return mastername;
    }

    public String getMasterImgNames() {
        return masterImgNames;
    }

    public String[] getLotteryMessages() {
        return lotteryMessages;
    }

    public int totalLotteryMessage() {
        return lotteryMessages.length;
    }

    public int getLotteryFirst5No() {
        return lotteryFirst5No;
    }

    public int getLotterySixthNo() {
        return lotterySixthNo;
    }

    public boolean isNoSpecialNum() {
        return noSpecialNum;
    }

    public boolean isHasCategory() {
        return hasCategory;
    }

    public int getArrow_left_image() {
        return arrow_left_image;
    }

    public int getArrow_right_image() {
        return arrow_right_image;
    }

    public int getApp_icon() {
        return app_icon;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getAdUnitIdForFs() {
        return adUnitIdForFs;
    }

    public String getDataBaseName_db() {
        return dataBaseName_db;
    }

    public boolean isGenLuckyNo() {
        return genLuckyNo;
    }

    public void setGenLuckyNo(boolean genLuckyNo) {
        this.genLuckyNo = genLuckyNo;
    }

    public boolean isNotification() {
        // Reminders are off until TimeActivity saves a time.
        return getSharedPreferences().getBoolean("isNotification", false);
    }

    public void setNotification(boolean notification) {
        getSharedPreferences().edit().putBoolean("isNotification", notification).apply();
    }

    /**
     * Loads the ids that writeFavItem stored, once per start of the app: afterwards the favourites in
     * memory are the newer ones until the user leaves.
     */
    public void readFavtItem() {
        if (isFavRead) {
            return;
        }
        isFavRead = true;
        // Example: a stored "3,0" adds 3 and then 0. A missing value splits into one empty string,
        // which the length check skips.
        for (String id : getSharedPreferences().getString("favItems", "").split(",")) {
            if (id.length() > 0) {
                favItems.add(Integer.valueOf(id));
            }
        }
    }

    public void writeFavItem() {
        // Replaces the stored value with the whole in-memory list. For example, [3, 0] is joined
        // as "3,0", which readFavtItem splits back.
        getSharedPreferences().edit().putString("favItems", TextUtils.join(",", favItems)).apply();
    }

    /**
     * Scales the image to the screen width, keeping its proportions.
     */
    public Bitmap scaleBitmap(Bitmap bitmap) {
        int width = getResources().getDisplayMetrics().widthPixels;
        // Height is scaled by the same factor as width, with integer truncation. Example: a
        // 200x100 image on a 1080-pixel-wide screen becomes 1080x540.
        return Bitmap.createScaledBitmap(bitmap, width, bitmap.getHeight() * width / bitmap.getWidth(), true);
    }

    public void displayToast(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }

    // Asks the user to rate the app: rating opens its store page, the other answer closes the dialog.
    public void displayDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_yes, (dialog, which) ->
                        Utility.getInstance().openStorePage(activity, getPackageName()))
                .setNegativeButton(R.string.rate_no, null)
                .show();
    }

    // Tells the user that there are no favourites yet and how to add one. Its one caller passes
    // false for the flag, which is not read.
    public void displayFavtInfo(boolean flag, Context context, Activity activity) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.favourite_info)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
