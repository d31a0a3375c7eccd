/*
 * Shows the splash layout while AppLoader runs, then opens SplashScreen and finishes itself so it
 * does not stay in the back stack; the back key does nothing in the meantime.
 */
package lockscreen.zipper;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import core.AppLoader;
import core.LoadCallback;

import com.bestzippers.black.zipper.R;

public class SplashScreenInitial extends AppCompatActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // Navigation waits for the loader's callback, and nothing here limits how long that takes.
        new AppLoader().load(this,new LoadCallback() {
            @Override
            public void onLoaded(Object param) {
                openSplashScreen();
            }});

        // Draws the spinner at half opacity.
        findViewById(R.id.spin_kit).setAlpha(.5f);

    }


    private void openSplashScreen() {
        Intent intent = new Intent(SplashScreenInitial.this, SplashScreen.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
    }
}
