/*
 * Tracks ownership of the ad-free subscription in the shared preference IsSubscriptionDone.
 * setContext must be called before initiateInAppPurchase. That method builds the billing helper
 * with the context and at once syncs the flag from the owned SKUs. The purchase listener sets the
 * flag after a successful purchase of SKU_INFINITE and otherwise shows a failure toast built with
 * the same context.
 */
package com.quanolix;

import android.content.Context;
import android.widget.Toast;

import com.android.vending.billing.IabHelper;
import com.quanolix.lottery.R;

/**
 * The ad-free subscription. IsSubscriptionDone in MyApplication.getSharedPreferences() follows
 * whether SKU_INFINITE is owned.
 */
public class InAppPurchase {

    public static final String SKU_INFINITE = "lottery_ad_free";
    private static InAppPurchase instance = null;

    private Context mContext;
    public IabHelper mHelper;

    public static InAppPurchase getInstance() {
        if (instance == null) {
            instance = new InAppPurchase();
        }
        return instance;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public void initiateInAppPurchase() {
        mHelper = new IabHelper(mContext);
        queryPurchasedItems();
    }

    public void queryPurchasedItems() {
        // Before initiateInAppPurchase the helper is null, and the stored flag keeps its earlier
        // value.
        if (mHelper != null) {
            // Writes false as well as true, so a subscription that is no longer owned clears the
            // flag.
            setSubscriptionDone(mHelper.queryOwnedSkus().contains(SKU_INFINITE));
        }
    }

    private void setSubscriptionDone(boolean done) {
        MyApplication.getInstance().getSharedPreferences().edit().putBoolean("IsSubscriptionDone", done).apply();
    }

    public IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = (success, sku) -> {
        // A successful purchase of any other SKU is reported as a failure here.
        if (success && SKU_INFINITE.equals(sku)) {
            setSubscriptionDone(true);
        } else {
            MyApplication.getInstance().displayToast(mContext, mContext.getString(R.string.purchase_failed), Toast.LENGTH_LONG);
        }
    };
}
