/*
 * Lets the user pick one of the bundled wallpapers for a preference key given by the caller. The
 * grid adapter reports a tapped position, which opens a preview dialog. Confirming saves that
 * position as text under the key and closes the screen.
 */
package lockscreen.zipper;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.WallpaperAdapter;

import data.DataProvider;

import com.bumptech.glide.Glide;

import utils.Callback;
import utils.PrefLoader;
import utils.ScreenUtils;

import com.bestzippers.black.zipper.R;

public class WallpaperActivity extends AppCompatActivity  {

    RecyclerView recyclerView;
    public WallpaperAdapter adapter;
    String prefKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The launching intent must carry extras with a "pref" string, which names the preference
        // the choice is written to.
        prefKey= getIntent().getExtras().getString("pref");
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        // The adapter gets the same DataProvider list that showWallpaperPreview indexes, and the
        // callback passes the tapped position as an int.
        adapter = new WallpaperAdapter(DataProvider.getWallpapers(this), new Callback() {
            @Override
            public void onResult(Object param) {
                showWallpaperPreview((int) param);
            }
        }, prefKey);

        recyclerView.setAdapter(adapter);

    }


    /**
     * The index is looked up again in DataProvider's list, so that list must keep the same order
     * as the one given to the adapter.
     */
    void showWallpaperPreview(final int i){
        final Dialog dialog=new Dialog(this);
        dialog.setContentView(R.layout.wallpaper_viewer);
        dialog.show();
        View main=dialog.findViewById(R.id.bg);
        ViewGroup.LayoutParams params = main.getLayoutParams();
        // Width is 90% of the screen width stored by SplashScreen, e.g. 1080 gives 972 px.
        params.width=(int)( 0.9*ScreenUtils.screenWidth);
        dialog.findViewById(R.id.Close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Images are loaded from the assets/wallpapers folder by the file name in the list.
        Glide.with(this)
                .load("file:///android_asset/wallpapers/" + DataProvider.getWallpapers(this).get(i))
                .into(((ImageView)dialog.findViewById(R.id.wallpaper)));
        dialog.findViewById(R.id.setWallpaper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves index i as text, e.g. position 4 becomes "4".
                PrefLoader.save(prefKey,""+i,WallpaperActivity.this);
                dialog.dismiss();
                finish();
            }
        });
    }




}
