// Stand-in for the Play billing helper (a billing service, not served here). It answers unpaid: a
// purchase flow started for a result fails, and the owned items are those kept in its own
// preferences, which nothing in the app writes.
package com.android.vending.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Collections;
import java.util.Set;

public class IabHelper {

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(boolean success, String sku);
    }

    private final Context mContext;
    private int mRequestCode = -1;
    private String mSku;
    private OnIabPurchaseFinishedListener mListener;

    public IabHelper(Context context) {
        mContext = context.getApplicationContext();
    }

    public Set<String> queryOwnedSkus() {
        return mContext.getSharedPreferences("billing", Context.MODE_PRIVATE)
                .getStringSet("owned", Collections.emptySet());
    }

    public void launchSubscriptionPurchaseFlow(Activity activity, String sku, int requestCode,
                                               OnIabPurchaseFinishedListener listener, String extraData) {
        mRequestCode = requestCode;
        mSku = sku;
        mListener = listener;
        activity.startActivityForResult(new Intent("com.android.vending.billing.PURCHASE")
                .putExtra("sku", sku).putExtra("developerPayload", extraData), requestCode);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != mRequestCode || mListener == null) {
            return false;
        }
        OnIabPurchaseFinishedListener listener = mListener;
        mListener = null;
        listener.onIabPurchaseFinished(false, mSku);
        return true;
    }

    public void dispose() {
        mListener = null;
    }
}
