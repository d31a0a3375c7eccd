// Stand-in for the ads SDK, which is an ad service and is not served here: see README.md.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
