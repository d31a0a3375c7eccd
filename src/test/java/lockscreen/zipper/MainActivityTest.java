/*
 * Checks that MainActivity's switches show the stored preferences and write each click back, and
 * that the enable button toggles the "enable" preference while starting or stopping LiveService.
 * Results are read back through PrefLoader and from the service intents recorded on the shadow
 * application.
 */
package lockscreen.zipper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CompoundButton;

import com.bestzippers.black.zipper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import utils.PrefLoader;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    final android.app.Application app = RuntimeEnvironment.getApplication();

    @Test
    public void switchesShowAndStoreTheSettingsAndEnableRunsTheService() {
        // Stored before the activity is built, since the switch states are read during setup.
        PrefLoader.save("showDate", "1", app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CompoundButton showDate = main.findViewById(R.id.showDate);
        assertTrue(showDate.isChecked());
        // Vibration has no stored value in this test, so the switch is expected to show off.
        assertFalse(((CompoundButton) main.findViewById(R.id.vibration)).isChecked());
        // Flips the stored "1" to "0".
        showDate.performClick();
        assertEquals("0", PrefLoader.loadString("showDate", app));
        ((CompoundButton) main.findViewById(R.id.scrollToCenter)).performClick();
        assertEquals("1", PrefLoader.loadString("scrollToCenter", app));

        main.findViewById(R.id.enable).performClick();
        assertEquals("1", PrefLoader.loadString("enable", app));
        // getNextStartedService consumes the recorded intent, so each service start is checked
        // only once.
        assertEquals(LiveService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // A second click turns the service off, storing "0" and stopping it.
        main.findViewById(R.id.enable).performClick();
        assertEquals("0", PrefLoader.loadString("enable", app));
        assertEquals(LiveService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
