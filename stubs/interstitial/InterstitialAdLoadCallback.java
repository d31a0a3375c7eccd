// Stand-in for the ads SDK, which is an ad service and is not served here: see README.md.
package interstitial;

import ads.LoadAdError;

public interface InterstitialAdLoadCallback {
    void onAdFailedToLoad(LoadAdError error);

    void onAdLoaded(InterstitialAd ad);
}
