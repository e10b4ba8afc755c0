// Stand-in for the Facebook Audience Network AdView (an ad service, not served here): an empty
// banner of the asked height; with no ad service here, loadAd reports a network error.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {

    private final String placementId;
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        setMinimumHeight((int) (adSize.heightDp * context.getResources().getDisplayMetrics().density));
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onError(this, AdError.NETWORK_ERROR);
        }
    }

    public void destroy() {
        listener = null;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }
}
