// Stand-in for the ads SDK, which is an ad service and is not served here: see README.md.
package ads;

public class AdFailure extends AdError {
    public AdFailure(String message) {
        super(message);
    }
}
