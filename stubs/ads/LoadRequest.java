// Stand-in for the ads SDK, which is an ad service and is not served here: see README.md.
package ads;

public class LoadRequest {
    public static class Builder {
        public LoadRequest build() {
            return new LoadRequest();
        }
    }
}
