// Stand-in for the Facebook SDK's ShareDialog (a sign-in service, not served here): it logs what it
// would post.
package com.facebook.share.widget;

import android.app.Activity;
import android.util.Log;

public class ShareDialog {
    public static void show(Activity activity, String message) {
        Log.i("ShareDialog", "would post to Facebook: " + message);
    }
}
