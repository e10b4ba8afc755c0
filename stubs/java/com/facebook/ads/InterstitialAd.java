// Stand-in for the Facebook Audience Network InterstitialAd (an ad service, not served here): with
// no ad service here, loadAd reports a network error, so no ad is ever loaded or shown.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    private final String placementId;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onError(this, AdError.NETWORK_ERROR);
        }
    }

    public boolean isAdLoaded() {
        return false;
    }

    // Nothing is loaded, so nothing is shown.
    public boolean show() {
        return false;
    }

    public void destroy() {
        listener = null;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }
}
