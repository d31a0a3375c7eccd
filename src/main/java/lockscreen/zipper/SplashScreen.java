/*
 * Runs the launch screen that gates entry to MainActivity: it records start-up data, waits for the
 * display-over-other-apps permission, shows an interstitial ad if one is ready, and then opens
 * MainActivity once. onCreate starts the ad load, starts a background fetch of the more-apps text
 * and posts a five-second timer. That timer, and any resume after the first, call
 * checkOverlayPermission. A missing permission leads to a dialog, the system settings screen and a
 * 500 ms poll that brings this activity back to the front once the permission appears. The flags
 * resumed, permissionRequested, showingAd and navigated are shared by these callbacks; they decide
 * whether a pause finishes the activity and whether navigation has already happened.
 */
package lockscreen.zipper;

import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;

import androidx.appcompat.app.AppCompatActivity;

import app.imageutil.StreamUtils;

import utils.Callback;
import utils.DialogUtils;
import utils.PrefLoader;
import utils.ScreenUtils;

import com.bestzippers.black.zipper.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class SplashScreen extends AppCompatActivity {

    /**
     * True only between onResume and onPause; the timer and the ad step act only while this screen
     * is in front.
     */
    boolean resumed=false;
    Handler handler=new Handler();
    /**
     * Fires five seconds after onCreate. If the activity is paused at that moment it does nothing,
     * and a later onResume performs the check instead.
     */
    Runnable timeoutRunnable=new Runnable() {
        @Override
        public void run() {
            Log.i("AdsLoader", "run");

            if (resumed)
                checkOverlayPermission();

        }
    };
    /**
     * Set only on API 23 and above when the permission is present; on older versions it stays
     * false even though the flow continues.
     */
    boolean overlayGranted=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Zero animation resources turn off the transition animation for this screen.
        overridePendingTransition(0,0);
        // Resets the wallpaperPreview preference to -1 on every launch.
        PrefLoader.save("wallpaperPreview","-1",this);
        // Counts launches by reading the stored value, adding one and saving it back as text, e.g.
        // 3 becomes "4".
        PrefLoader.save("openes1",""+(1+PrefLoader.loadInt("openes1",this)),this);
        // Ad loading starts first so that it runs alongside the rest of start-up and the
        // five-second wait.
        loadInterstitial();
        setContentView(R.layout.activity_splash_screen);
        // Must run before anything reads ScreenUtils.screenWidth or screenHeight, such as the
        // preview sizing in WallpaperActivity.
        saveScreenSize();
        ScreenUtils.init(this);
        initDefaults();
        handler.postDelayed(timeoutRunnable,5000);
        loadMoreApps();

    }

    /**
     * On API 23 and above, a missing permission stops here and shows the dialog. Otherwise,
     * including on all older versions, control goes on to the ad step.
     */
    private void checkOverlayPermission(){
        Log.i("AdsLoader", "checkDrawOnTop");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                showOverlayPermissionDialog();
                return;
            }
            overlayGranted=true;
        }
        showInterstitialOrNext();
    }

    /**
     * permissionRequested stops the next onPause from finishing the activity while the settings
     * screen covers it. checkingOverlayPermission keeps the 500 ms poll running until onResume
     * clears it.
     */
    boolean permissionRequested=false;
    boolean checkingOverlayPermission=false;

    /**
     * Does nothing below API 23 or when the permission is already granted. The polling flag must
     * be set before recheckOverlayPermission runs, because that method only schedules a poll while
     * the flag is true. permissionRequested is set before the settings screen opens so that the
     * pause this causes keeps the activity alive.
     */
    private void requestOverlayPermission(){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return;
        if (!Settings.canDrawOverlays(this)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName()));
            checkingOverlayPermission=true;
            recheckOverlayPermission();
            permissionRequested=true;
            startActivityForResult(intent, 1);

        }
    }

    /**
     * Writes first-run defaults only while firstOpen loads as 0; saving firstOpen as 1 makes later
     * launches skip this block.
     */
    private void initDefaults() {

        if (PrefLoader.loadInt("firstOpen",this)==0){
            PrefLoader.save("zipperWallpaper","1",this);
            PrefLoader.save("firstOpen","1",this);
            PrefLoader.save("showDate","1",this);
            PrefLoader.save("vibration","1",this);
            PrefLoader.save("scrollToCenter","0",this);

        }
    }

    /**
     * Starts as true, so older versions, and any exception thrown by the check, count as granted.
     */
    public boolean hasOverlayPermission(){
        boolean permission=true;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
                permission=false;
            }
        }catch (Exception e){
        }
        return permission;
    }

    /**
     * A pause not caused by the permission screen or by an ad finishes the splash. Both exemption
     * flags are cleared afterwards, so each one covers a single pause.
     */
    @Override
    protected void onPause() {
        super.onPause();
        resumed=false;
        if (!permissionRequested && !showingAd)
            finish();
        showingAd=false;
        permissionRequested=false;
    }

    String moreAppsText;
    /**
     * Fetches the more-apps text on a worker thread and caches it in the moreApps preference for
     * moreZippersActivity.
     */
    void loadMoreApps(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                moreAppsText="";
                HttpURLConnection conn = null;
                BufferedReader br = null;
                try {
                    URL url = new URL(getString(R.string.moreAppsLink));
                    conn = (HttpURLConnection) url.openConnection();
                    // Sets a 60-second connect timeout; no read timeout is set here.
                    conn.setConnectTimeout(60000);
                    br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    String line;
                    while ( (line = br.readLine()) != null ) {
                        // Lines are joined without separators, which JSON parsing tolerates.
                        moreAppsText = moreAppsText + line;
                    }
                    br.close();
                } catch (Exception e){
                    Log.d("moreApps exception",e.toString());

                } finally {
                    StreamUtils.closeQuietly(br);
                    if (conn != null)
                        conn.disconnect();
                }
                Log.e("moreApps","result "+moreAppsText);
                String savedText="";
                // Only text that contains "apps" is kept. A failure or any other response stores
                // an empty string, which the more-zippers screen treats as no data.
                if (moreAppsText!=null && moreAppsText.indexOf("apps")!=-1)
                    savedText=moreAppsText;
                PrefLoader.save("moreApps",savedText, getApplicationContext());
            }
        }).start();
    }


    /**
     * The first resume only records itself, because the timer makes the first check. Each later
     * resume, such as returning from the settings screen, checks the permission again. Clearing
     * checkingOverlayPermission stops any running poll.
     */
    @Override
    protected void onResume() {
        super.onResume();
        checkingOverlayPermission=false;

        resumed=true;
        if (!firstResumeDone){
            firstResumeDone=true;
            Log.i("AdsLoader", "onResume firstResume");
        }
        else {
            Log.i("AdsLoader", "onResume");
            checkOverlayPermission();
        }
    }


    /**
     * getRealSize reports the full display, including the system bar areas. The size is saved both
     * to preferences as text and to the static ScreenUtils fields.
     */
    void saveScreenSize(){
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getRealSize(size);
        Log.e("screenSize3",size.x+"/"+size.y);
        PrefLoader.save("screenHeight",""+size.y,this);
        PrefLoader.save("screenWidth",""+size.x,this);
        ScreenUtils.screenWidth=size.x;
        ScreenUtils.screenHeight=size.y;
    }

    /**
     * adFailed makes the ad step go straight to MainActivity. interstitialAd stays null until the
     * asynchronous load succeeds.
     */
    boolean adFailed=false;
    public InterstitialAd interstitialAd;

    /**
     * Guards openMainActivity so that ad callbacks and repeated checks start MainActivity at most
     * once.
     */
    boolean navigated=false;

    /**
     * Loads asynchronously. If the ad has not arrived when showInterstitialOrNext runs, the app
     * continues without it.
     */
    public void loadInterstitial(){
        Log.i("AdsLoader", "loadInter");
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.admob_interstitial_id)
                , adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        Log.d("AdsLoader", "onAdFailedToLoad" +loadAdError.toString());
                        interstitialAd = null;
                        adFailed=true;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        SplashScreen.this.interstitialAd = interstitialAd;
                        Log.i("AdsLoader", "onAdLoaded");

                    }
                });
    }

    /**
     * Returns at once after the first call; otherwise it starts MainActivity and finishes the
     * splash.
     */
    void openMainActivity(){
        if (navigated)
            return;
        navigated=true;
        Log.i("AdsLoader", "checkDrawOnTop");
        Intent mainActivity = new Intent(SplashScreen.this, MainActivity.class);
        startActivity(mainActivity);

        finish();
    }

    /**
     * One callback requests the permission and the other finishes the activity, so on API 23 and
     * above the app cannot continue without the permission.
     */
    private void showOverlayPermissionDialog() {

        DialogUtils.showDialog(this, "Permission", "Draw on top permission is required to run this app", "Cancel", "Enable", new Callback() {
            @Override
            public void onResult(Object param) {
                requestOverlayPermission();
            }},
        new Callback() {
            @Override
            public void onResult(Object param) {
                finish();
            }}
        );
    }

    /**
     * Shows the ad only when loading has not failed, the activity is in front and the ad has
     * arrived; every other case opens MainActivity directly. showingAd is set before the ad is
     * shown so that the pause it causes does not finish the activity.
     */
    void showInterstitialOrNext(){
        Log.i("AdsLoader", "checkDrawOnTop");
        if (!adFailed) {
            if (resumed && interstitialAd != null) {
                Log.i("AdsLoader", "showing interstitial");
                showingAd = true;
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {

                        // Closing the ad and failing to show it both continue to MainActivity.
                        openMainActivity();

                        super.onAdDismissedFullScreenContent();

                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        openMainActivity();

                        super.onAdFailedToShowFullScreenContent(adError);
                    }
                });
                interstitialAd.show(this);
                return;
            }
            Log.i("AdsLoader", "showInter passed to else nextActivity");
        }
        openMainActivity();
    }

    boolean firstResumeDone=false;
    boolean showingAd=false;

    /**
     * Polls every 500 ms while checkingOverlayPermission is true. When the permission appears, it
     * clears the flag and relaunches this activity. setFlags replaces any earlier flags, and the
     * added CLEAR_TOP and SINGLE_TOP bring the existing instance forward, whose onResume then
     * continues the flow.
     */
    void recheckOverlayPermission(){
        if (hasOverlayPermission() && checkingOverlayPermission)
        {
            Log.e("tag7","startCheckingOverlayPermission truuuuuue");
            checkingOverlayPermission=false;
            Intent intent = new Intent(SplashScreen.this, SplashScreen.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivityForResult(intent, 1);

        }
        else if (checkingOverlayPermission){
            Log.e("tag7","startCheckingOverlayPermission false");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.e("tag7","startCheckingOverlayPermission call");
                    recheckOverlayPermission();
                }
            }, 500);



        }
    }





    /**
     * The back key is ignored so the user cannot leave before the splash navigates.
     */
    @Override
    public void onBackPressed() {
    }
}
