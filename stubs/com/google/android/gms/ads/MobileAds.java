// Stand-in for the ads SDK, which is an ad service and is not served here: see README.md.
package com.google.android.gms.ads;

import adinit.InitListener;
import adinit.InitStatus;

import ads.AdsConfig;

import android.content.Context;

public class MobileAds {
    public static AdsConfig config;

    /** Initialises the SDK and reports it at once. */
    public static void a(Context context, InitListener listener) {
        listener.onInitialized(new InitStatus());
    }

    /** Keeps the request configuration. */
    public static void b(AdsConfig configuration) {
        config = configuration;
    }
}
