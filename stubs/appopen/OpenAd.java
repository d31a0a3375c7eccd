// Stand-in for the ads SDK, which is an ad service and is not served here: see README.md.
package appopen;

import ads.FullScreenCallback;
import ads.LoadError;
import ads.LoadRequest;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class OpenAd {
    /** Set by a test: the next load fails. */
    public static boolean failNextLoad;
    private FullScreenCallback callback;

    public interface LoadCallback {
        void onLoadFailed(LoadError error);

        void onLoaded(Object ad);
    }

    /** Calls back on the main thread. */
    public static void load(Context context, final String unitId, LoadRequest request, final LoadCallback callback) {
        final boolean fail = failNextLoad;
        failNextLoad = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fail)
                callback.onLoadFailed(new LoadError("no ad for " + unitId));
            else
                callback.onLoaded(new OpenAd());
        });
    }

    public void setFullScreenCallback(FullScreenCallback callback) {
        this.callback = callback;
    }

    /** Reports the ad shown, then dismissed. */
    public void show(Activity activity) {
        callback.onShown();
        callback.onDismissed();
    }
}
