/*
 * Activity that places itself behind other tasks every time it resumes and publishes itself in a
 * static instance field for other code. An optional static hook receives the instance at creation,
 * before the layout is set. From the second resume of the same instance onward, each resume also
 * starts MainActivity.
 */
package lockscreen.zipper;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.bestzippers.black.zipper.R;

import utils.Callback;

public class ForgroudActivity extends androidx.appcompat.app.AppCompatActivity  {
    public static ForgroudActivity instance;
    /**
     * When set, receives this activity at the start of onCreate; it stays set across instances.
     */
    public static Callback onCreateHook;
    boolean resumedOnce = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       ForgroudActivity . instance = this;
        if (onCreateHook != null) {
            onCreateHook.onResult(this);
        }
        setContentView(R.layout.forground);
        Log.e("liveService", "forground activity worked");
    }

    @Override
    protected void onDestroy() {
        Log.e("liveService", "forground activity destroyed");
        instance = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("liveService", "ForgroudActivityonResume");

        // Runs on every resume, including the first, so the activity is not left in front.
        moveTaskToBack(true);

        // resumedOnce is per instance: a newly created activity skips the launch on its first
        // resume again.
        if (!resumedOnce) {
            resumedOnce = true;
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
    }


}
