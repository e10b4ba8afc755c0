// Stand-in for the Facebook Audience Network Ad (an ad service, not served here).
package com.facebook.ads;

public interface Ad {
    String getPlacementId();
}
