/*
 * Shows full-screen cross-promotion ads from locally cached creatives. startSession runs once per
 * process: it loads the cached config from disk, posts one config request, queues downloads for
 * missing creatives and increments the saved launch count. showInterstitial then picks a weighted
 * random item whose app is not installed and whose creative file exists, and opens
 * NativeInterstitialActivity for it. Launch and step counters are kept in a PrefsStore named
 * "sql".
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.liulishuo.filedownloader.FileDownloader;
import com.plugins.lib.base.NetWorkHelper;
import com.queensgame.nativeInterstitial.NativeInterstitialActivity;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class InterstitialManager {

    public static String[] storagePermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Set once by startSession, so later calls in the same process return early.
     */
    public static boolean mStarted = false;
    /**
     * Blocks a second config request until resetRequested clears it.
     */
    public static boolean requested = false;

    public static com.google.android.InterstitialConfig getConfig() {
        return interstitialConfig;
    }

    /**
     * launcherCount counts app sessions and gates the ads against config.minLaunches; launcherStep
     * counts down the calls between shows.
     */
    public static int launcherCount = 0;
    public static int launcherStep = 0;

    public static com.google.android.InterstitialConfig interstitialConfig = new com.google.android.InterstitialConfig();
    public static com.google.android.CreativeDownloader downloader = new com.google.android.CreativeDownloader();

    public static void init(Context context) {
        FileDownloader.setup(context);
    }

    public static boolean hasPlayStore(Activity activity) {
        try {
            // The lookup throws when the package named here is not installed, which gives false.
            activity.getPackageManager().getPackageInfo("com.android.vending", 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void openStore(Activity activity, String promoUrl) {
        try {
            StringBuffer buffer = new StringBuffer();
            buffer.append(promoUrl);
            buffer.append("&referrer=utm_source%3DcrossInterstitial%26utm_campaign%3D");
            buffer.append(activity.getPackageName());

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(buffer.toString()));

            // When that store app is present, the view intent is pinned to its launch component;
            // if that fails, the plain view intent is used.
            if (hasPlayStore(activity)) {
                try {
                    intent.setComponent(activity.getPackageManager().getLaunchIntentForPackage("com.android.vending").getComponent());
                } catch (Exception e) {
                }
            }

            activity.startActivity(intent);
        } catch (Exception e) {

        }

    }

    public static void startSession(final Activity activity) {
        if (mStarted) {
            return;
        }
        if (activity == null) {
            return;
        }
        mStarted = true;

        com.google.android.CreativeFiles.setDir(activity.getFilesDir().getPath() + "/netRes");

        interstitialConfig.cachePath = activity.getFilesDir().getPath() + "/ni_config";
        String jsonData = FileUtils.readFile(interstitialConfig.cachePath);
        // A saved config is parsed first, so items are available before the network reply arrives.
        if (!TextUtils.isEmpty(jsonData)) {
            interstitialConfig.parse(jsonData, false);
        }

        if (mStarted && requested == false) {
            requested = true;

            String configEndpoint = "";
            String pkgName = FirebaseBridge.safeGetString("Inters_Pn");
            JSONObject requestJson = null;
            if (!TextUtils.isEmpty(pkgName)) {
                try {
                    requestJson = new JSONObject();
                    requestJson.put("packageName", pkgName);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            NetWorkHelper.makeHttpPostRequest(activity, NetWorkHelper.log1(configEndpoint), requestJson, new com.google.android.InterstitialConfigCallback(activity));
        }

        // Uses whatever config is loaded now, so on a first run with no saved config nothing is
        // queued.
        downloadMissing(activity);

        PrefsStore prefsStore = new PrefsStore(activity, "sql");
        launcherCount = prefsStore.get("launcherCount", 0);
        launcherStep = prefsStore.get("launcherStep", 0);
        launcherCount++;
        prefsStore.put("launcherCount", launcherCount);
        prefsStore.apply();
    }

    public static void downloadMissing(Activity activity) {
        ArrayList<String> missingUrls = new ArrayList<>();
        // Only items whose app is not installed and whose creative is not yet on disk are
        // downloaded.
        for (com.google.android.InterstitialItem item : interstitialConfig.items) {
            if (!DeviceUtils.isAppInstalled(activity, item.packageName)) {
                File localFile = new File(com.google.android.CreativeFiles.localPath(item.creativeUrl));
                if (!localFile.exists()) {
                    missingUrls.add(item.creativeUrl);
                }
            }
        }

        if (missingUrls.size() > 0) {
            final String saveDir = com.google.android.CreativeFiles.getDir();
            downloader.download(saveDir, missingUrls);
        }
    }

    public static boolean resetRequested() {
        requested = false;
        return false;
    }

    public static void preloadInterstitials(Activity activity) {
        downloadMissing(activity);
    }

    public static void showInterstitial(Activity activity, boolean stepDown) {
        com.google.android.InterstitialConfig config = interstitialConfig;
        // No ad until the config is enabled and the app has been launched at least minLaunches
        // times.
        if (!config.enabled || launcherCount < config.minLaunches) {
            return;
        }

        int result = 0;
        com.google.android.InterstitialItem chosen = null;

        ArrayList<com.google.android.InterstitialItem> availList = new ArrayList<>();

        int totalWeight = 0;
        for (com.google.android.InterstitialItem item : config.items) {
            if (!DeviceUtils.isAppInstalled(activity, item.packageName)) {
                File localFile = new File(com.google.android.CreativeFiles.localPath(item.creativeUrl));
                if (localFile.exists()) {
                    availList.add(item);
                    totalWeight += item.weight;
                }
            }
        }

        // Weighted pick: with weights 1 and 3, totalWeight is 4 and result is 0 to 3; 0 selects
        // the first item (sum 1 > 0) and 1 to 3 select the second (sum 4). With no usable items
        // the total is 0 and nothing is chosen.
        result = (int) (totalWeight * Math.random());

        int weightSum = 0;
        for (int i = 0, count = availList.size(); i < count; i++) {
            weightSum += availList.get(i).weight;
            if (weightSum > result) {
                chosen = availList.get(i);
                break;
            }
        }

        if (chosen == null) {
            return;
        }

        // Counts down calls before showing: with config.step 3, two calls are skipped and the
        // third shows an ad and resets the counter to 3.
        if (stepDown) {
            launcherStep--;
            PrefsStore prefsStore = new PrefsStore(activity, "sql");
            if (launcherStep > 0) {
                prefsStore.put("launcherStep", launcherStep);
                prefsStore.apply();
                return;
            } else {
                launcherStep = config.step;
                prefsStore.put("launcherStep", launcherStep);
                prefsStore.apply();
            }
        }

        Intent intent = new Intent(activity, NativeInterstitialActivity.class);
        intent.putExtra("URL", com.google.android.CreativeFiles.localPath(chosen.creativeUrl));
        intent.putExtra("downLoadUrl", chosen.storeUrl);
        intent.putExtra("closeTimer", config.closeTimer);

        activity.startActivity(intent);
    }

}
