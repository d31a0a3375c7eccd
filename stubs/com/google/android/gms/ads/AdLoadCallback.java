// Stand-in for the ads SDK, which is an ad service and is not served here: see README.md.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public interface AdLoadCallback<AdT> {
    void onAdFailedToLoad(LoadAdError error);

    void onAdLoaded(AdT ad);

    /** Reports the load on the main thread: the ad, or a failure for the unit when fail is set. */
    static <AdT> void report(final boolean fail, final String unitId, final AdLoadCallback<AdT> callback, final AdT ad) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fail)
                callback.onAdFailedToLoad(new LoadAdError("no ad for " + unitId));
            else
                callback.onAdLoaded(ad);
        });
    }
}
