/*
 * Runs the remote-config bridge against a LocalServer. Lookups must give "" before init, and also
 * after an init from a context whose package checkPackage rejects. After an init from the
 * application context, the served values must arrive, and the fetched Cross_Pn value must show up
 * in the promotion request body. The test ends by checking that logEvent posts the event name and
 * its value to /events.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;

import com.google.firebase.FirebaseApp;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// Start behind checkPackage, remote-config lookups (also into the promotion request), logEvent.
@RunWith(RobolectricTestRunner.class)
public class FirebaseBridgeTest {

    @Test
    public void startLookUpAndLog() throws Exception {
        Field app = FirebaseApp.class.getDeclaredField("defaultApp");   // a fresh process: no app yet
        app.setAccessible(true);
        app.set(null, null);
        try (LocalServer server = new LocalServer()) {
            server.serve("/remote_config", "{\"Cross_Pn\":\"com.example.other\",\"show_more\":\"true\"}");
            Application context = RuntimeEnvironment.getApplication();
            assertEquals("", FirebaseBridge.safeGetString("Cross_Pn"));

            // The wrapper reports a package that DeviceUtils.checkPackage rejects, as asserted
            // below. The test expects init with this context to leave every lookup empty.
            FirebaseBridge.init(new ContextWrapper(context) {
                @Override
                public String getPackageName() {
                    return "com.example.unknown";
                }
            });
            assertEquals("", FirebaseBridge.safeGetString("Cross_Pn"));
            assertFalse(DeviceUtils.checkPackage(context, "com.example.unknown"));

            FirebaseBridge.init(context);
            // The stub fetches on its own thread, so the test polls until the served value becomes
            // active instead of asserting at once.
            LocalServer.await(() -> FirebaseBridge.safeGetString("Cross_Pn").equals("com.example.other"));
            assertTrue(FirebaseBridge.safeGetBoolean("show_more"));
            assertFalse(FirebaseBridge.safeGetBoolean("absent"));
            assertEquals("", FirebaseBridge.safeGetString("absent"));

            // the value goes into the promotion request
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            // Clearing the singleton makes getInstance build a new CrossPromotion, so an object
            // left by an earlier test cannot affect this request.
            CrossPromotion.instance = null;
            CrossPromotion.getInstance().init(host, null);
            CrossPromotion.getInstance().fetchIfReady(host);
            LocalServer.await(() -> server.count("/promotions {\"packageName\":\"com.example.other\"}") == 1);

            FirebaseBridge.logEvent(context, "level_end", "12");
            LocalServer.await(() -> server.posts.stream().anyMatch(p -> p.startsWith("/events ")
                    && p.contains("\"event\":\"level_end\"") && p.contains("\"params\":{\"value\":\"12\"}")));
        }
    }
}
