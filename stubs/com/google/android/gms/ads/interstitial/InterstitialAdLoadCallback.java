// Stand-in for the ads SDK, which is an ad service and is not served here: see README.md.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

public interface InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
