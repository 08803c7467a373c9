/*
 * Serves a three-entry promotion list from LocalServer, fetches it through the CrossPromotion
 * singleton, then opens CrossPromotionActivity through the menu's extras call and clicks each row.
 * Clicks are checked through the intents the host Activity records, and the file
 * cross_promotion.json in the app's files directory holds both the fetched list and the launch
 * count.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.queensgame.crosspromotion.view.CrossPromotionActivity;
import com.queensgame.crosspromotion.view.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Fetch the promotion list, open the screen from the menu, open and launch promotions.
@RunWith(RobolectricTestRunner.class)
public class CrossPromotionTest {

    @Test
    public void fetchShowOpenAndLaunch() throws Exception {
        try (LocalServer server = new LocalServer()) {
            // The three entries cover each click path: an installed app, a web page and an app
            // that is not installed.
            server.serve("/promotions", "[{\"packageName\":\"com.example.have\",\"url\":\"market://details?id=com.example.have\",\"type\":\"android\"},"
                    + "{\"packageName\":\"com.example.page\",\"url\":\"http://127.0.0.1/page\",\"type\":\"web\"},"
                    + "{\"packageName\":\"com.example.store\",\"url\":\"market://details?id=com.example.store\",\"type\":\"android\"}]");
            // Only com.example.have is installed, so only the first row launches an app.
            LocalServer.install("com.example.have");
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            List<Integer> loaded = new ArrayList<>();
            // Clearing the static instance makes getInstance build a new one, so init and the
            // fetch run fresh.
            CrossPromotion.instance = null;
            CrossPromotion cp = CrossPromotion.getInstance();
            // The listener records the list size on success or -1 on failure, so a list holding
            // just 3 shows one successful load.
            cp.init(host, new CrossListener() {
                public void onPromotionsLoaded(ArrayList<android.support.Promotion> list) { loaded.add(list.size()); }
                public void onPromotionsFailed(String error) { loaded.add(-1); }
            });
            cp.fetchIfReady(host);
            LocalServer.await(() -> !loaded.isEmpty());
            assertEquals(List.of(3), loaded);
            assertFalse(cp.fetching);
            // The server saw exactly one request for the list.
            assertEquals(1, server.count("/promotions "));
            assertTrue(FileUtils.readFile(host.getFilesDir() + "/cross_promotion.json").contains("com.example.page"));

            // the menu's button 2 opens the promotions screen
            MenuExtras.show();
            // Idling the main looper runs what the show call queued, so the started screen can
            // then be read.
            shadowOf(Looper.getMainLooper()).idle();
            Intent screen = shadowOf(host).getNextStartedActivity();
            assertEquals(CrossPromotionActivity.class.getName(), screen.getComponent().getClassName());
            // The screen is built from the very intent that was started, and its list holds one
            // row per promotion.
            ViewGroup rows = Robolectric.buildActivity(CrossPromotionActivity.class, screen).setup().get().findViewById(android.R.id.list);
            assertEquals(3, rows.getChildCount());

            rows.getChildAt(0).performClick();   // installed: launched and counted
            Intent launch = shadowOf(host).getNextStartedActivity();
            assertEquals("com.example.have", launch.getComponent().getPackageName());
            // Launching an installed app also writes a launch count of 1 to the cache.
            assertTrue(FileUtils.readFile(host.getFilesDir() + "/cross_promotion.json").contains("\"launches\":1"));

            rows.getChildAt(1).performClick();   // web page
            Intent web = shadowOf(host).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals("http://127.0.0.1/page", web.getStringExtra("url"));

            rows.getChildAt(2).performClick();   // not installed: store link with the referrer
            Intent store = shadowOf(host).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            // The referrer is URL-encoded, with %3D standing for "=" and %26 for "&", which gives
            // utm_source=crossPromotion&utm_campaign=JewelsStar2.
            assertEquals("market://details?id=com.example.store&referrer=utm_source%3DcrossPromotion%26utm_campaign%3DJewelsStar2",
                    store.getDataString());

            // launching an app that has no launch screen starts nothing
            cp.launchApp((android.support.Promotion) cp.getAdList().get(2));
            // Entry 2 is com.example.store, which is not installed here.
            assertNull(shadowOf(host).getNextStartedActivity());
        }
    }
}
