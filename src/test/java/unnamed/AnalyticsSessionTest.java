/*
 * Runs AnalyticsSession as a Runnable on its own thread against a LocalServer that records each
 * post as a path, a space and the JSON body, and sets the package's first-install time to control
 * the age check. Each test waits with LocalServer.await for the expected number of posts, then
 * counts events by their "event" field.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.ana.AnalyticsSession;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The analytics session and its 12-hour new-device rule: AnalyticsSession run on a worker thread sends the profile with
// new_device once (only within 12 h of install) and new_session on every run.
@RunWith(RobolectricTestRunner.class)
public class AnalyticsSessionTest {

    /**
     * Joining the thread means the two runs in the first test never overlap.
     */
    private static void runOnWorker(Activity host) throws InterruptedException {
        Thread worker = new Thread(new AnalyticsSession(host));
        worker.start();
        worker.join();
    }

    /**
     * The 3600_000L literal keeps the product in long; 13 h comes to 46,800,000 ms.
     */
    private static void installedHoursAgo(Activity host, int hours) {
        shadowOf(host.getPackageManager()).getInternalMutablePackageInfo(host.getPackageName()).firstInstallTime =
                System.currentTimeMillis() - hours * 3600_000L;
    }

    @Test
    public void newDeviceOnceThenSessions() throws Exception {
        try (LocalServer server = new LocalServer()) {
            System.setProperty("ad.id", "ad-123");
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            installedHoursAgo(host, 1);
            runOnWorker(host);
            // One hour after install, the first run posts twice: new_device and new_session.
            LocalServer.await(() -> server.posts.size() == 2);
            runOnWorker(host);
            // The second run adds only new_session, which makes three posts in all.
            LocalServer.await(() -> server.posts.size() == 3);
            assertEquals(1, server.posts.stream().filter(p -> p.contains("\"event\":\"new_device\"")).count());
            assertEquals(2, server.posts.stream().filter(p -> p.contains("\"event\":\"new_session\"")).count());

            // Post 2 is the second run's event, and its "/events " prefix is cut off before the
            // JSON is parsed.
            JSONObject event = new JSONObject(server.posts.get(2).substring("/events ".length()));
            assertEquals("com.game.JewelsStar2", event.getString("package"));
            assertEquals("ad-123", event.getString("adId"));
            assertTrue(event.getInt("width") > 0 && event.getInt("height") > 0);
            assertFalse(event.getString("session").isEmpty());
        } finally {
            // The property is cleared even when an assertion fails, so later tests run without an
            // ad id.
            System.clearProperty("ad.id");
        }
    }

    @Test
    public void noNewDeviceAfterTwelveHours() throws Exception {
        try (LocalServer server = new LocalServer()) {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            installedHoursAgo(host, 13);
            runOnWorker(host);
            LocalServer.await(() -> server.posts.size() == 1);
            assertTrue(server.posts.get(0).contains("\"event\":\"new_session\""));
            // Past 12 h no new_device post is sent, yet the flag in the "analysis" store still
            // ends up false.
            assertFalse(new PrefsStore(host, "analysis").get("new_device", true));
        }
    }
}
