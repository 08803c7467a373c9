/*
 * Tests InterstitialManager with its static state reset before each test, as a new process would
 * have it. One test runs a full session against LocalServer: it fetches and caches the config in
 * ni_config, downloads the creative, counts the launch, shows the ad and opens its store link. A
 * restart with no config served must then fall back to the cache. The other tests cover config
 * parsing, weighted choice and pacing by step, minimum launches and the enabled flag.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.queensgame.nativeInterstitial.NativeInterstitialActivity;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// House interstitials and the rules they rest on: config parsing and caching, weighted choice, launch-step pacing.
@RunWith(RobolectricTestRunner.class)
public class InterstitialManagerTest {
    private Activity host;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        newProcess();
        com.google.android.CreativeFiles.setDir(host.getFilesDir() + "/netRes");
    }

    /**
     * The manager's state sits in static fields that outlive one test, so each of them is reset
     * here, including a fresh config and downloader.
     */
    private static void newProcess() {
        InterstitialManager.mStarted = false;
        InterstitialManager.requested = false;
        InterstitialManager.launcherCount = 0;
        InterstitialManager.launcherStep = 0;
        InterstitialManager.interstitialConfig = new com.google.android.InterstitialConfig();
        InterstitialManager.downloader = new com.google.android.CreativeDownloader();
    }

    private static String config(String items, int minLaunches, int step) {
        return "{\"enabled\":true,\"minLaunches\":" + minLaunches + ",\"closeTimer\":3,\"step\":" + step + ",\"items\":[" + items + "]}";
    }

    private static String item(String pkg, String creative, int weight) {
        return "{\"packageName\":\"" + pkg + "\",\"creative\":\"" + creative + "\",\"url\":\"market://details?id=" + pkg + "\",\"weight\":" + weight + "}";
    }

    // Config items with their creatives on disk, except for a package named ...missing.
    private void useItems(String... pkgAndWeight) {
        StringBuilder items = new StringBuilder();
        // Arguments come in pairs, package then weight as text, so i steps by 2. Only the
        // creative's local path is written; its URL is never fetched.
        for (int i = 0; i < pkgAndWeight.length; i += 2) {
            String url = "http://127.0.0.1/" + pkgAndWeight[i] + ".png";
            if (!pkgAndWeight[i].endsWith("missing")) FileUtils.writeFile(com.google.android.CreativeFiles.localPath(url), "img");
            items.append(i == 0 ? "" : ",").append(item(pkgAndWeight[i], url, Integer.parseInt(pkgAndWeight[i + 1])));
        }
        // The config uses minLaunches 0, so launch counts never block a show, and step 3, which
        // gives the pacing pattern checked below.
        assertTrue(InterstitialManager.interstitialConfig.parse(config(items.toString(), 0, 3), false));
    }

    /**
     * Gives the package of the next started activity by cutting the market prefix off its
     * downLoadUrl extra, or null when nothing was started.
     */
    private String shown() {
        Intent next = shadowOf(host).getNextStartedActivity();
        return next == null ? null : next.getStringExtra("downLoadUrl").substring("market://details?id=".length());
    }

    @Test
    public void sessionFetchesCachesDownloadsCountsAndShows() throws Exception {
        try (LocalServer server = new LocalServer()) {
            String creative = server.base + "/ad1.png";
            server.serve("/", config(item("com.example.ad", creative, 1), 1, 1)).serve("/ad1.png", "PNG-bytes");
            InterstitialManager.init(host);
            InterstitialManager.startSession(host);
            String local = com.google.android.CreativeFiles.localPath(creative);
            LocalServer.await(() -> new File(local).exists());
            assertEquals("PNG-bytes", FileUtils.readFile(local));
            assertTrue(local.endsWith(".png"));
            assertTrue(FileUtils.readFile(host.getFilesDir() + "/ni_config").contains("com.example.ad"));
            assertEquals(1, InterstitialManager.launcherCount);

            InterstitialManager.showInterstitial(host, false);
            Intent ad = shadowOf(host).getNextStartedActivity();
            assertEquals(NativeInterstitialActivity.class.getName(), ad.getComponent().getClassName());
            assertEquals(local, ad.getStringExtra("URL"));
            assertEquals(3, ad.getIntExtra("closeTimer", 0));

            // a tap on the creative opens the store link
            NativeInterstitialActivity screen = Robolectric.buildActivity(NativeInterstitialActivity.class, ad).setup().get();
            screen.findViewById(android.R.id.icon).performClick();
            // The expected link is the item url plus a URL-encoded referrer carrying utm_source
            // and utm_campaign.
            assertEquals("market://details?id=com.example.ad&referrer=utm_source%3DcrossInterstitial%26utm_campaign%3Dcom.game.JewelsStar2",
                    shadowOf(screen).getNextStartedActivity().getDataString());

            // next start: the server has no config, the cached one is used and the launch counted
            server.bodies.clear();
            newProcess();
            InterstitialManager.startSession(host);
            assertEquals("com.example.ad", InterstitialManager.getConfig().items.get(0).packageName);
            assertEquals(2, InterstitialManager.launcherCount);
            assertEquals(2, new PrefsStore(host, "sql").get("launcherCount", 0));
            // The second session still asks the server for a config. Once that request ends, two
            // POSTs to / are expected, one per session.
            LocalServer.await(() -> !InterstitialManager.requested);
            assertEquals(2, server.count("/ "));
        }
    }

    @Test
    public void configParsingKeepsOldValuesOnBadJsonAndSaves() {
        com.google.android.InterstitialConfig cfg = new com.google.android.InterstitialConfig();
        cfg.cachePath = host.getFilesDir() + "/ni_config";
        String json = config(item("com.example.x", "http://127.0.0.1/x.jpg", 4), 2, 5);
        // The valid JSON parses and is written to cachePath. The broken JSON and the disabled
        // config both return false, and the asserts show that neither one changed the fields or
        // the cache file.
        assertTrue(cfg.parse(json, true));
        assertFalse(cfg.parse("{not json", true));
        assertFalse(cfg.parse("{\"enabled\":false}", true));
        assertTrue(cfg.enabled && cfg.minLaunches == 2 && cfg.closeTimer == 3 && cfg.step == 5);
        assertEquals(4, cfg.items.get(0).weight);
        assertEquals(json, FileUtils.readFile(cfg.cachePath));
    }

    @Test
    public void weightedChoiceSkipsInstalledMissingAndZeroWeight() {
        LocalServer.install("com.example.installed");
        // Only one and two may ever be picked: installed is on the device, zero has weight 0, and
        // missing has no creative file. With weights 1 and 1, 200 draws make it very unlikely that
        // either is never seen.
        useItems("com.example.installed", "5", "com.example.zero", "0", "com.example.one", "1",
                "com.example.missing", "5", "com.example.two", "1");
        Set<String> seen = new HashSet<>();
        for (int i = 0; i < 200; i++) {
            InterstitialManager.showInterstitial(host, false);
            seen.add(shown());
        }
        assertEquals(Set.of("com.example.one", "com.example.two"), seen);
    }

    @Test
    public void pacingShowsEveryStepAndWaitsForLaunches() {
        useItems("com.example.a", "1");
        StringBuilder pattern = new StringBuilder();
        // With step 3, calls 1, 4 and 7 of seven show, giving x--x--x, and the stored launcherStep
        // is expected to read 3 afterwards.
        for (int i = 0; i < 7; i++) {
            InterstitialManager.showInterstitial(host, true);
            pattern.append(shown() == null ? '-' : 'x');
        }
        assertEquals("x--x--x", pattern.toString());
        assertEquals(3, new PrefsStore(host, "sql").get("launcherStep", 0));

        InterstitialManager.interstitialConfig.minLaunches = 2;    // too few launches
        InterstitialManager.launcherCount = 1;
        InterstitialManager.showInterstitial(host, false);
        assertNull(shown());
        InterstitialManager.launcherCount = 2;
        InterstitialManager.interstitialConfig.enabled = false;  // switched off
        InterstitialManager.showInterstitial(host, false);
        assertNull(shown());
    }
}
