/*
 * Lists other zipper apps in a three-column grid. It prefers the list that SplashScreen cached in
 * the moreApps preference and falls back to DataProvider's local list. Cached text longer than
 * five characters is parsed as JSON, and only a non-empty result is used. moreAppsLink tells the
 * adapter which source it received.
 */
package lockscreen.zipper;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.MoreAppsAdapter;

import data.DataProvider;

import utils.PrefLoader;

import com.bestzippers.black.zipper.R;

import java.util.ArrayList;
import java.util.List;

import core.AppItem;

import org.json.JSONArray;
import org.json.JSONObject;

public class moreZippersActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zipper_styles);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        List<AppItem> appList;
        boolean moreAppsLink=false;
        String moreApps=PrefLoader.loadString("moreApps",this);
        // Text of five characters or fewer, including the empty string SplashScreen stores on
        // failure, goes straight to the local list.
        if (moreApps.length()>5) {
            Log.e("tag3", "more themes from prefloader");
            appList=parseApps(moreApps);
            // A null result from a parse error, or an empty list, also falls back to the local
            // list and leaves moreAppsLink false.
            if (appList!=null && appList.size()!=0)
                moreAppsLink=true;
            else
                appList = DataProvider.getLocalApps();
        }
        else {
            Log.e("tag3", "more themes from local");
            appList = DataProvider.getLocalApps();
        }

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        MoreAppsAdapter adapter = new MoreAppsAdapter(appList,moreAppsLink);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
        ((TextView)findViewById(R.id.title)).setText("More Zipper Apps");
    }

    /**
     * Expects an object whose "apps" array holds objects with the string fields name, icon, link
     * and ticket, passed to AppItem in that order. A missing key or malformed text throws; the
     * error is logged and the method returns null instead of a partial list.
     */
    List<AppItem> parseApps(String jsonText){
        try {
            JSONObject jsonRootObject;
            jsonRootObject = new JSONObject(jsonText);

            //Get the instance of JSONArray that contains JSONObjects
            JSONArray jsonArray = jsonRootObject.getJSONArray("apps");
            //Iterate the jsonArray and collect the apps
            List<AppItem> apps=new ArrayList<>();
            for(int i=0; i < jsonArray.length(); i++){
                String name = jsonArray.getJSONObject(i).getString("name");
                String icon = jsonArray.getJSONObject(i).getString("icon");
                String link = jsonArray.getJSONObject(i).getString("link");
                String ticket = jsonArray.getJSONObject(i).getString("ticket");

                AppItem app=new AppItem(name,icon,link, ticket);
                apps.add(app);


            }
            return  apps;
        }catch (Exception e){
            Log.e("tag6",e.getMessage());
            e.printStackTrace();
        }
        return null;
    }


}
