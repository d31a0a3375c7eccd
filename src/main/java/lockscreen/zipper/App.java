/*
 * Application class that sets up the image loader and the ads SDK and shows an app-open ad each
 * time the process returns to the foreground. Activity lifecycle callbacks record the most
 * recently started activity in currentActivity. The process lifecycle observer's onStart passes it
 * to AppOpenAdManager, which holds at most one loaded ad, discards it after four hours, and loads
 * a new one after each show or failure. The splash activities are excluded from showing an ad.
 */
package lockscreen.zipper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.bestzippers.black.zipper.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class App extends Application implements Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {

    private Activity currentActivity;
    /**
     * Set in onCreate; null until the Application has been created.
     */
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    /**
     * These lifecycle methods only forward to the default handlers of DefaultLifecycleObserver.
     */
    @Override
    public void onResume(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        // Skips the ad while a splash activity is in front, so the ad does not cover the app's own
        // startup screens.
        Log.e("tag66","onStart");
        DefaultLifecycleObserver.super.onStart(owner);
        if (currentActivity instanceof SplashScreenInitial || currentActivity instanceof SplashScreen) {
            return;
        }
        appOpenAdManager.showAdIfAvailable(currentActivity);
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Log.e("tag66", "activity created "+activity.getLocalClassName());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
            Log.e("tag66", "onActivityDestroyed " + activity.getLocalClassName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
            Log.e("tag66", "onActivityPaused " + activity.getLocalClassName());
    }

    @Override
    public void onActivityResumed(Activity activity) {
            Log.e("tag66", "onActivityResumed " + activity.getLocalClassName());
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            Log.e("tag66", "onActivitySaveInstanceState " + activity.getLocalClassName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Log.e("tag66", "onActivityStarted " + activity.getLocalClassName());

        // The full-screen ad starts its own activity; not recording it keeps currentActivity
        // pointing at an app activity while the ad is up.
        if (!appOpenAdManager.isShowingAd) {
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
            Log.e("tag66", "onActivityStopped " + activity.getLocalClassName());
    }

    private AppOpenAdManager appOpenAdManager;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        registerActivityLifecycleCallbacks(this);
        MobileAds.initialize(
                this,
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {}
                });
        // Created before the observer is registered, so a foreground event delivered at
        // registration finds the manager.
        appOpenAdManager = new AppOpenAdManager();
        // Registers this object as an observer of the process lifecycle, which leads to onStart() on
        // every foreground.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

       List testDeviceIds = Arrays.asList("YOUR_TEST_DEVICE_ID");

       RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
       MobileAds.setRequestConfiguration(configuration);
    }
    /**
     * Owns the single cached app-open ad and its loading and showing flags; all of them are read
     * and written from the ad SDK's callbacks and from the App's lifecycle methods.
     */
    private class AppOpenAdManager {

        private AppOpenAd appOpenAd = null;
        private boolean isLoadingAd = false;
        private boolean isShowingAd = false;

        /**
         * Wall-clock time in milliseconds when the current ad finished loading; used by
         * wasLoadedWithinHours.
         */
        private long loadTime = 0;

        public AppOpenAdManager() {}
        private void loadAd(Context context) {
            // Do not load ad if there is an unused ad or one is already loading.
            if (isLoadingAd || isAdAvailable()) {
                return;
            }

            isLoadingAd = true;
            AdRequest request = new AdRequest.Builder().build();
            // The ad unit id comes from a string resource; isLoadingAd is cleared on either
            // outcome so the next loadAd can try again.
            AppOpenAd.load(context, App.this.getString(R.string.ADMOB_OPEN_APP_ADS), request, new AppOpenAd.AppOpenAdLoadCallback() {

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            isLoadingAd = false;
                            Log.d("AppOpenAdManager", "onAdFailedToLoad: " + loadAdError.getMessage());
                        }

                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            storeAd(ad);
                        }

                        public void storeAd(AppOpenAd ad) {
                            appOpenAd = ad;
                            isLoadingAd = false;
                            loadTime = (new Date()).getTime();

                            Log.d("AppOpenAdManager", "onAdLoaded.");
                        }
                    });
        }

        private boolean wasLoadedWithinHours(long numHours) {
            long dateDifference = (new Date()).getTime() - this.loadTime;
            long numMilliSecondsPerHour = 3600000;
            // Compares elapsed milliseconds with numHours hours; e.g. an ad loaded 5 hours ago
            // gives 18000000 against 14400000 for 4 hours, so false.
            return (dateDifference < (numMilliSecondsPerHour * numHours));
        }

        private boolean isAdAvailable() {
            return appOpenAd != null && wasLoadedWithinHours(4);
        }

        /**
         * Passes a callback that does nothing, so foreground showing has no follow-up step.
         */
        private void showAdIfAvailable(final Activity activity) {
            showAd(activity, new ShowCallback() {
                @Override
                public void onFinished() {

                }
            });
        }

        private void showAd(final Activity activity, final ShowCallback callback) {
            // If the app open ad already showing, do not show the ad again.
            if (isShowingAd) {
                Log.d("AppOpenAdManager", "The app open ad is already showing.");
                return;
            }

            // If the app open ad is not available yet, invoke the callback then load the ad.
            if (!isAdAvailable()) {
                Log.d("AppOpenAdManager", "The app open ad is not ready yet.");
                // The callback runs before the load starts, so callers never wait for an ad to
                // arrive.
                callback.onFinished();
                loadAd(activity);
                return;
            }

            Log.d("AppOpenAdManager", "Will show ad.");
            // Both the dismissal and the failure path clear the ad, reset isShowingAd and start
            // the next load, so one ad is never shown twice.
            appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // Set the reference to null so isAdAvailable() returns false.
                    appOpenAd = null;
                    isShowingAd = false;

                    Log.d("AppOpenAdManager", "onAdDismissedFullScreenContent.");
                    callback.onFinished();
                    loadAd(activity);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Set the reference to null so isAdAvailable() returns false.
                    appOpenAd = null;
                    isShowingAd = false;

                    Log.d("AppOpenAdManager", "onAdFailedToShowFullScreenContent: " + adError.getMessage());
                    callback.onFinished();
                    loadAd(activity);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    Log.d("AppOpenAdManager", "onAdShowedFullScreenContent.");
                }
            });
           // Set before show() so any further foreground event during the ad returns early, and
           // onActivityStarted leaves currentActivity unchanged.
           isShowingAd = true;
            appOpenAd.show(activity);
        }
    }

    public interface ShowCallback {
        void onFinished();
    }
}
