// Stand-in for the ads SDK, which is an ad service and is not served here: see README.md.
package ads;

public class FullScreenContentCallback {
    /** The ad was dismissed. */
    public void b() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }
}
