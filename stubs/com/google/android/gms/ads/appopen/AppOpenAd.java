// Stand-in for the ads SDK, which is an ad service and is not served here: see README.md.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AppOpenAd {
    /** Set by a test: the next load fails. */
    public static boolean failNextLoad;
    private FullScreenContentCallback callback;

    public interface AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }

    /** Calls back on the main thread. */
    public static void load(Context context, String unitId, AdRequest request, AppOpenAdLoadCallback callback) {
        boolean fail = failNextLoad;
        failNextLoad = false;
        AdLoadCallback.report(fail, unitId, callback, new AppOpenAd());
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Reports the ad shown, then dismissed. */
    public void show(Activity activity) {
        callback.onAdShowedFullScreenContent();
        // Unlike the SDK, dismissal follows at once, with no user close.
        callback.onAdDismissedFullScreenContent();
    }
}
