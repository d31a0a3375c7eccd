// Stand-in for the ads SDK, which is an ad service and is not served here: see README.md.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {
    /** Set by a test: the next load fails. */
    public static boolean failNextLoad;
    private FullScreenContentCallback callback;

    /** Calls back on the main thread. */
    public static void load(Context context, String unitId, AdRequest request, InterstitialAdLoadCallback callback) {
        boolean fail = failNextLoad;
        failNextLoad = false;
        AdLoadCallback.report(fail, unitId, callback, new InterstitialAd());
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Reports the ad dismissed once shown. */
    public void show(Activity activity) {
        // Unlike the SDK, skips onAdShowedFullScreenContent and dismisses at once.
        callback.onAdDismissedFullScreenContent();
    }
}
