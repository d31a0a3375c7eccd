// Stand-in for the ads SDK, which is an ad service and is not served here: see README.md.
package ads;

public interface FullScreenCallback {
    void onShown();

    void onDismissed();

    void onFailedToShow(AdFailure error);
}
