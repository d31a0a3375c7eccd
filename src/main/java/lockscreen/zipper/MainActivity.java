package lockscreen.zipper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;

import com.bestzippers.black.zipper.R;

import utils.PrefLoader;

/**
 * The main screen: the lock screen switch, its settings and the pickers. Every value is saved
 * through PrefLoader as "1" or "0".
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Each switch stores "1" or "0" under its key, which the lock screen reads back.
        bindSwitch(R.id.enable, "enable");
        bindSwitch(R.id.showDate, "showDate");
        bindSwitch(R.id.vibration, "vibration");
        bindSwitch(R.id.scrollToCenter, "scrollToCenter");
        // The picker saves the chosen position under this key. The lock screen reads
        // "zipperWallpaper" and "zipper" back by position.
        openOnClick(R.id.wallpapers, WallpaperActivity.class, "zipperWallpaper");
        openOnClick(R.id.zippers, ItemChooserActivity.class, "zipper");
        // No key, so this screen gets no "pref" extra.
        openOnClick(R.id.moreZippers, moreZippersActivity.class, null);
    }

    /**
     * The switch shows the stored value. Turning "enable" on or off also starts or stops
     * LiveService.
     */
    void bindSwitch(int id, final String key) {
        CompoundButton toggle = findViewById(id);
        // An unset key shows the switch as off.
        toggle.setChecked(PrefLoader.loadInt(key, this) == 1);
        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                // The value is saved first. Only "enable" also starts or stops LiveService.
                PrefLoader.save(key, checked ? "1" : "0", MainActivity.this);
                if (key.equals("enable")) {
                    if (checked)
                        LiveService.startService(MainActivity.this);
                    else
                        LiveService.stopService(MainActivity.this);
                }
            }
        });
    }

    /**
     * The pickers need their preference key in the "pref" extra.
     */
    void openOnClick(int id, final Class<?> screen, final String prefKey) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, screen);
                if (prefKey != null)
                    intent.putExtra("pref", prefKey);
                startActivity(intent);
            }
        });
    }
}
