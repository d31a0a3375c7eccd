package core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import data.DataProvider;

import java.util.List;

/**
 * The start-up load: reads the bundled wallpaper list off the main thread, then reports it on the
 * main thread.
 */
public class AppLoader {
    public void load(final Context context, final LoadCallback callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // A new thread on every call. The list reaches the callback only through the main handler,
        // so the callback may touch views.
        new Thread(() -> {
            final List<String> wallpapers = DataProvider.getWallpapers(context);
            mainHandler.post(() -> callback.onLoaded(wallpapers));
        }).start();
    }
}
