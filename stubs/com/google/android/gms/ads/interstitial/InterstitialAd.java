// Stand-in for the ads SDK, which is an ad service and is not served here: see README.md.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {
    /** Set by a test: the next load fails. */
    public static boolean failNextLoad;
    private FullScreenContentCallback callback;

    /** Calls back on the main thread. */
    public static void load(Context context, final String unitId, AdRequest request, final InterstitialAdLoadCallback callback) {
        final boolean fail = failNextLoad;
        failNextLoad = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fail)
                callback.onAdFailedToLoad(new LoadAdError("no ad for " + unitId));
            else
                callback.onAdLoaded(new InterstitialAd());
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Reports the ad dismissed once shown. */
    public void show(Activity activity) {
        callback.onAdDismissedFullScreenContent();
    }
}
