/*
 * Broadcast receiver that, when the enable preference is 1, starts LiveService indirectly: it
 * launches ForgroudActivity with a hook that takes a Context and starts the service.
 */
package lockscreen.zipper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import utils.Callback;
import utils.PrefLoader;

public class autostart extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        Log.e("tag10","autoStart");
        if (PrefLoader.loadInt("enable",context)==1) {

            try {
                // The hook is a static field, so it has to be set before the activity is launched
                // to be in place when that activity is created.
                ForgroudActivity.onCreateHook = new Callback() {
                    @Override
                    public void onResult(Object param) {
                        LiveService.startService((Context)param);
                    }
                };
                Intent intent2 = new Intent(context, ForgroudActivity.class);
                // A receiver's context is not an activity, so NEW_TASK is needed to start one from
                // it.
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent2);

            }catch (Exception e){
                Log.e("ta3","exception starting liveService");
            }
        }

    }
}
