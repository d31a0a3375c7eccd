/*
 * Shows selectable items in a two-column grid and finishes when the back view is tapped. The
 * static useDefaultList flag decides which ItemCatalog list is shown, and the "pref" extra from
 * the launching intent is handed to ItemAdapter together with a result callback that does nothing.
 */
package lockscreen.zipper;

import adapters.ItemAdapter;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bestzippers.black.zipper.R;

import utils.Callback;

import data.ItemCatalog;

import java.util.List;

public class ItemChooserActivity extends androidx.appcompat.app.AppCompatActivity {
    public ItemAdapter adapter;
    public List items;
    RecyclerView recyclerView;
    String prefKey;
    /**
     * Static, so a value set by other code applies to every later launch until changed.
     */
    public static boolean useDefaultList = true;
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
       items = useDefaultList?ItemCatalog.getDefaultItems(this):ItemCatalog.getItems(this,true);
        // The launching intent must carry extras with a "pref" entry; with no extras, getExtras()
        // returns null and this line throws.
        prefKey = getIntent().getExtras().getString("pref");
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new ItemAdapter(items, new Callback() {
            @Override
            public void onResult(Object param) {
            }
        }, prefKey);
        recyclerView.setAdapter(adapter);
    }
}
