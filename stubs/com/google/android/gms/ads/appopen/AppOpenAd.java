// Stand-in for the ads SDK, which is an ad service and is not served here: see README.md.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class AppOpenAd {
    /** Set by a test: the next load fails. */
    public static boolean failNextLoad;
    private FullScreenContentCallback callback;

    public interface AppOpenAdLoadCallback {
        void onAdFailedToLoad(LoadAdError error);

        void onAdLoaded(AppOpenAd ad);
    }

    /** Calls back on the main thread. */
    public static void load(Context context, final String unitId, AdRequest request, final AppOpenAdLoadCallback callback) {
        final boolean fail = failNextLoad;
        failNextLoad = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fail)
                callback.onAdFailedToLoad(new LoadAdError("no ad for " + unitId));
            else
                callback.onAdLoaded(new AppOpenAd());
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Reports the ad shown, then dismissed. */
    public void show(Activity activity) {
        callback.onAdShowedFullScreenContent();
        callback.onAdDismissedFullScreenContent();
    }
}
