/*
 * Foreground service that reacts to screen events and to taps on its notification. onCreate
 * registers a screen on/off receiver, builds the notification and calls startForeground, then
 * registers a receiver for the notification's c1 to c5 broadcasts. Turning the screen off starts
 * LockScreenService when overlay drawing is allowed; taps c1 to c4 store a wallpaper choice and
 * refresh it, and c5 opens the splash screen. The static instance field is what startService and
 * stopService use to tell whether the service is running.
 */
package lockscreen.zipper;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.bestzippers.black.zipper.R;

import common.WallpaperRefresher;

import data.DataProvider;

import imaging.BitmapHelper;

import utils.PrefLoader;

import java.util.List;

public class LiveService extends Service {
    /**
     * Set in onCreate and onBind and cleared in onDestroy; startService only starts the service
     * while it is null.
     */
    public static LiveService instance;
    Handler handler;

    BroadcastReceiver screenReceiver;
    int startFlags;
    int startId;
    /**
     * Set false when the screen goes off while locked and true on screen on; read by code outside
     * this service.
     */
    public static boolean screenOn = true;
    public static String channelId = "4565";



    public static void startService(Context context) {
        // From API 26 a background-started service must use startForegroundService and then call
        // startForeground promptly; onCreate does this through showNotification.
        if (LiveService.instance == null) {
            Log.e("tag2", "live service start cause null");
            if (context != null) {
                if (Build.VERSION.SDK_INT >= 26) {
                    context.startForegroundService(new Intent(context, LiveService.class));
                } else {
                    context.startService(new Intent(context, LiveService.class));
                }
            }
        } else {
            Log.e("tag2", "live service not start cause its not null");
        }
    }

    /**
     * Tries both stopSelf on the live instance and stopService on the context, ignoring any
     * exception from either.
     */
    public static void stopService(Context context) {

        try {
            if (LiveService.instance != null)
                LiveService.instance.stopSelf();
        } catch (Exception e) {

        }
        try {
            context.stopService(new Intent(context, LiveService.class));
        } catch (Exception e) {

        }
        Log.e("tag2", "stopsservice called");
    }

    BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String ac = intent.getAction();

            handleAction(ac);

        }
    };

    private void handleAction(String ac) {
        // Actions c1 to c4 store the values "0" to "3" under "zipperWallpaper"; any other action,
        // including the screen-off one the filter also accepts, is ignored.
        if ("c1".equals(ac)) {
            PrefLoader.save("zipperWallpaper", "0", this);
            WallpaperRefresher.refresh(this);
        } else if ("c2".equals(ac)) {
            PrefLoader.save("zipperWallpaper", "1", this);
            WallpaperRefresher.refresh(this);
        } else if ("c3".equals(ac)) {
            PrefLoader.save("zipperWallpaper", "2", this);
            WallpaperRefresher.refresh(this);
        } else if ("c4".equals(ac)) {
            PrefLoader.save("zipperWallpaper", "3", this);
            WallpaperRefresher.refresh(this);
        } else if ("c5".equals(ac)) {
            Intent i = new Intent(this, SplashScreen.class);
            // NEW_TASK is needed to start an activity from a service context; REORDER_TO_FRONT
            // brings an existing SplashScreen forward instead of stacking a new one.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(i);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, though the binding attempt still sets
        // instance.
        instance = this;
        Log.e("Service started", "live service started");
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("liveService", "onCreate");
        instance = this;
        // screenReceiver already exists here because the instance initializer below runs before
        // onCreate.
        registerScreenReceiver();
        handler = new Handler();
        showNotification();
        registerActionReceiver();
    }

    @Override
    public void onDestroy() {
        // The action receiver is unregistered unconditionally, matching its unconditional
        // registration in onCreate; the screen receiver is guarded because it may never have been
        // registered.
        unregisterReceiver(actionReceiver);
        stopForeground(true);
        Log.e("liveService", "onDestroy");
        if (screenReceiver != null) {
            try {
                unregisterReceiver(screenReceiver);
            } catch (IllegalArgumentException ex) {

            }
        }

        instance = null;
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("liveService", "onStartCommand");

        startFlags = flags;
        this.startId = startId;
        // START_STICKY asks the system to recreate the service after it is killed; the stored
        // flags and id are not read elsewhere in this class.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        Log.e("liveService", "ontask remove");
        super.onTaskRemoved(rootIntent);
    }

    // region screen receiver

    public void registerScreenReceiver() {
        Log.e("tag2", "LiveService RegiserScreenLock");
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            // Registered dynamically because screen on and off broadcasts are only delivered to
            // receivers registered at runtime.
            registerReceiver(screenReceiver, filter);
            Log.e("tag2", "Screen receiver registred successfuly");
        } catch (Exception e) {
            Log.e("tag2", "Screen receiver is already registred");
        }
    }

    /**
     * Before API 23 no overlay permission exists, so the result is true; an exception from the
     * check is also treated as allowed.
     */
    public boolean canDrawOverlays() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            return true;
        }
    }

    {
        // Instance initializer: creates the receiver while the object is constructed, before
        // onCreate registers it.
        screenReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(final Context context, final Intent intent) {
                checkServiceAndStart(intent);
            }
        };
    }

    void checkServiceAndStart(Intent intent) {
        Log.e("LiveService", "checkServiceAndStart");
        String action = intent.getAction();
        KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);

        // In both the locked and the unlocked case the lock screen starts only if overlay drawing
        // is allowed; the locked case also sets screenOn to false first.
        if (action.equals(Intent.ACTION_SCREEN_OFF)) {
            Log.e("LiveService", "ACTION_SCREEN_OFF");
            boolean phoneLocked = km.inKeyguardRestrictedInputMode();
            if (phoneLocked) {
                screenOn = false;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    if (!canDrawOverlays()) {
                        return;
                    }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    if (!canDrawOverlays()) {
                        return;
                    }
            }

            LockScreenService.startLockScreen(this, false);
        } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
            Log.e("LiveService", "ACTION_SCREEN_ON");
            screenOn = true;
            if (canDrawOverlays()) {
                LockScreenService.scrollToCenterIfEnabled();
            }
        }
    }

    void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // IMPORTANCE_LOW makes the channel's notifications silent in the shade; the light and
            // vibration settings are stored on the channel regardless.
            NotificationChannel channel = new NotificationChannel(channelId, "default", NotificationManager.IMPORTANCE_LOW);
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
        }
    }

    Notification notification;

    public Bitmap blurBitmap(Bitmap smallBitmap) {
        Bitmap bitmap = BitmapHelper.scale(smallBitmap, 0.4f, true);
        bitmap = BitmapHelper.blur(bitmap, true);
        return bitmap;
    }

    void registerActionReceiver() {
        //register notification receiver
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("c1");
        iFilter.addAction("c2");
        iFilter.addAction("c3");
        iFilter.addAction("c4");
        iFilter.addAction("c5");
        iFilter.addAction(Intent.ACTION_SCREEN_OFF);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 the receiver is registered as not exported, so only broadcasts from this
            // app reach it.
            registerReceiver(actionReceiver, iFilter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(actionReceiver, iFilter);
        }
    }
    RemoteViews remoteViews;

    /**
     * DataProvider must return at least four entries; each is loaded from the assets folder
     * "wallpapers/", run through blurBitmap and placed on one of the four choice views c1 to c4.
     */
    void setWallpaperImages(RemoteViews remoteViews){
        List l = DataProvider.getWallpapers(this);

        String wp1 = "wallpapers/" + l.get(0);
        String wp2 = "wallpapers/" + l.get(1);
        String wp3 = "wallpapers/" + l.get(2);
        String wp4 = "wallpapers/" + l.get(3);

        Bitmap bitPaper1 = BitmapHelper.loadAsset(wp1, this);
        Bitmap bitPaper2 = BitmapHelper.loadAsset(wp2, this);
        Bitmap bitPaper3 = BitmapHelper.loadAsset(wp3, this);
        Bitmap bitPaper4 = BitmapHelper.loadAsset(wp4, this);


        Bitmap bitPaper_1 = blurBitmap(bitPaper1);
        Bitmap bitPaper_2 = blurBitmap(bitPaper2);
        Bitmap bitPaper_3 = blurBitmap(bitPaper3);
        Bitmap bitPaper_4 = blurBitmap(bitPaper4);

        remoteViews.setImageViewBitmap(R.id.c1, bitPaper_1);
        remoteViews.setImageViewBitmap(R.id.c2, bitPaper_2);
        remoteViews.setImageViewBitmap(R.id.c3, bitPaper_3);
        remoteViews.setImageViewBitmap(R.id.c4, bitPaper_4);

    }
    void showNotification() {
       channelId= ""+(int)Math.random()*1000000;
        createNotificationChannel();
        Log.e("tag1", "service show notification");
        // Fixed id, so every call of showNotification updates the same foreground notification.
        final int NOTIFICATION_ID = 2;
        String NOTIFICATION_CHANNEL_ID =channelId;


        String channelName = getString(R.string.app_name);

        // Below API 26 the builder takes no channel, and this branch also sets ticker text,
        // ongoing and task-clearing flags on the tap intent.
        if (Build.VERSION.SDK_INT < 26) {
            PendingIntent pendingIntent;
            remoteViews = new RemoteViews(getPackageName(),
                    R.layout.notification_layou3);
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setAction("Action");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            pendingIntent = PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_IMMUTABLE);

            notification = new NotificationCompat.Builder(this)
                    .setContentTitle(getResources().getString(R.string.app_name))
                    .setTicker(channelName)
                    .setContentText("Background recording working")
                    .setContent(remoteViews)
                    .setSmallIcon(R.drawable.ic_done)
                    .setContentIntent(pendingIntent)
                    .setOngoing(true)
                    .build();
            {

                Intent intent1 = new Intent("c1");
                // All five broadcasts use request code 0; their different actions keep them
                // distinct PendingIntents rather than one replacing another.
                PendingIntent myPI = PendingIntent.getBroadcast(this, 0, intent1, PendingIntent.FLAG_IMMUTABLE);
                remoteViews.setOnClickPendingIntent(R.id.c1, myPI);
            }
            {

                Intent intent1 = new Intent("c2");
                PendingIntent myPI = PendingIntent.getBroadcast(this, 0, intent1, PendingIntent.FLAG_IMMUTABLE);
                remoteViews.setOnClickPendingIntent(R.id.c2, myPI);
            }
            {

                Intent intent1 = new Intent("c3");
                PendingIntent myPI = PendingIntent.getBroadcast(this, 0, intent1, PendingIntent.FLAG_IMMUTABLE);
                remoteViews.setOnClickPendingIntent(R.id.c3, myPI);
            }
            {

                Intent intent1 = new Intent("c4");
                PendingIntent myPI = PendingIntent.getBroadcast(this, 0, intent1, PendingIntent.FLAG_IMMUTABLE);
                remoteViews.setOnClickPendingIntent(R.id.c4, myPI);
            }
            {

                Intent intent1 = new Intent("c5");
                PendingIntent myPI = PendingIntent.getBroadcast(this, 0, intent1, PendingIntent.FLAG_IMMUTABLE);
                remoteViews.setOnClickPendingIntent(R.id.c5, myPI);
            }
        } else {

            // From API 26 the notification is built on the channel just created, and tapping it
            // opens MainActivity.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                    new Intent(this, MainActivity.class), PendingIntent.FLAG_IMMUTABLE);
            remoteViews = new RemoteViews(getPackageName(),
                    R.layout.notification_layou3);

            notification = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                    .setContentTitle(channelName)
                    .setContentText(channelName)
                    .setContent(remoteViews)
                    .setSmallIcon(R.drawable.ic_done)
                    .setContentIntent(pendingIntent)
                    .build();


            {

                Intent intent1 = new Intent("c1");
                PendingIntent myPI = PendingIntent.getBroadcast(this, 0, intent1, PendingIntent.FLAG_IMMUTABLE);
                remoteViews.setOnClickPendingIntent(R.id.c1, myPI);
            }
            {

                Intent intent1 = new Intent("c2");
                PendingIntent myPI = PendingIntent.getBroadcast(this, 0, intent1, PendingIntent.FLAG_IMMUTABLE);
                remoteViews.setOnClickPendingIntent(R.id.c2, myPI);
            }
            {

                Intent intent1 = new Intent("c3");
                PendingIntent myPI = PendingIntent.getBroadcast(this, 0, intent1, PendingIntent.FLAG_IMMUTABLE);
                remoteViews.setOnClickPendingIntent(R.id.c3, myPI);
            }
            {

                Intent intent1 = new Intent("c4");
                PendingIntent myPI = PendingIntent.getBroadcast(this, 0, intent1, PendingIntent.FLAG_IMMUTABLE);
                remoteViews.setOnClickPendingIntent(R.id.c4, myPI);
            }
            {

                Intent intent1 = new Intent("c5");
                PendingIntent myPI = PendingIntent.getBroadcast(this, 0, intent1, PendingIntent.FLAG_IMMUTABLE);
                remoteViews.setOnClickPendingIntent(R.id.c5, myPI);
            }



        }
        // The images and click targets are set on remoteViews before startForeground posts the
        // notification.
        setWallpaperImages(remoteViews);
        startForeground(NOTIFICATION_ID, notification);
    }

}
