/*
 * Shows cross-promotion content for other apps through one shared instance. init stores the
 * activity and listener, picks a storage root and creates the PromotionCache; until init has run
 * the promoter is null and getAdList returns an empty list. fetchPromotions posts a request whose
 * reply goes to a PromotionListCallback, and the fetching flag blocks a second request until
 * resetFetching clears it. The open and launch methods turn a Promotion into an intent for a store
 * page, an in-app web view or the installed app.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.plugins.lib.base.NetWorkHelper;
import com.queensgame.crosspromotion.view.CrossPromotionActivity;
import com.queensgame.crosspromotion.view.WebViewActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CrossPromotion {

    public static String[] storagePermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Lazily created by getInstance; the check-then-create is not synchronized.
     */
    public static CrossPromotion instance = null;
    public boolean initialized = false;
    public Activity mActivity = null;
    public CrossListener listener = null;
    public android.support.PromotionCache promoter = null;
    /**
     * True while a promotion request is in flight; set in fetchPromotions and cleared by
     * resetFetching.
     */
    public boolean fetching = false;

    public static android.support.PromotionCache promoterOf(CrossPromotion crossPromotion) {
        return crossPromotion.promoter;
    }

    public static CrossPromotion getInstance() {
        if (instance == null) {
            instance = new CrossPromotion();
        }

        return instance;
    }

    public ArrayList getAdList() {
        if (promoter == null) {
            return new ArrayList();
        }

        ArrayList promotions = promoter.promotions;
        // An empty or missing list starts a background fetch, but the current list is returned
        // right away; new results arrive later through the callback.
        if (promotions == null || promotions.size() <= 0) {
            fetchPromotions(mActivity);
        }
        return promotions;
    }

    public void openPromotion(android.support.Promotion promo) {
        if (promo == null || promo.url == null) {
            return;
        }

        if (mActivity == null) {
            return;
        }

        try {
            String url = promo.url;
            // The campaign name is the last dot-separated part of the package name, for example
            // "com.game.JewelsStar2" gives "JewelsStar2".
            String campaignName = mActivity.getPackageName();
            int lastIndex = campaignName.lastIndexOf(".");
            campaignName = campaignName.substring(lastIndex + 1);
            // Only the "android" and "web" types open anything; any other type does nothing, and
            // exceptions from either path are swallowed.
            if (promo.type.equals("android")) {
                url = url + "&referrer=utm_source%3DcrossPromotion%26utm_campaign%3D" + campaignName;
                Intent promoAppIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

                mActivity.startActivity(promoAppIntent);
            } else if (promo.type.equals("web")) {
                Intent intent = new Intent(mActivity, WebViewActivity.class);

                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
            }
        } catch (Exception e) {

        }
    }

    public void launchApp(android.support.Promotion promo) {
        if (promo == null || promo.packageName == null) {
            return;
        }
        // The launch count is stored through promoter.update before the activity check, so it
        // grows even if nothing is started.
        promo.launches++;
        promoter.update(promo);
        if (mActivity == null) {
            return;
        }
        // A null intent means the promoted package has no launchable activity here, so the method
        // returns quietly.
        Intent intent = mActivity.getPackageManager().getLaunchIntentForPackage(promo.packageName);
        if (intent == null) {
            return;
        }

        mActivity.startActivity(intent);
    }

    public void launchPromotion(Activity activity, String orientation, final String isBackLaunch) {
        android.support.PromotionSettings.setOrientation(orientation);

        // The cache is saved before the promotion screen opens.
        promoter.save();

        Intent intent = new Intent(activity, CrossPromotionActivity.class);

        // Only the exact string "true" marks the screen as an exit launch.
        if (isBackLaunch.equals("true")) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isExit", true);
            intent.putExtras(bundle);
        }

        activity.startActivity(intent);
    }

    public void fetchIfReady(Activity activity) {
        // Fetching is skipped until init has created the promoter.
        if (!initialized) {
            return;
        }
        fetchPromotions(activity);
    }

    public final void fetchPromotions(final Activity activity) {
        if (fetching) {
            return;
        }
        fetching = true;

        String pkgName = FirebaseBridge.safeGetString("Cross_Pn");
        JSONObject jsonData = null;
        // The package name from remote config key "Cross_Pn" is sent only when it is non-empty;
        // otherwise the request body is null.
        if(!TextUtils.isEmpty(pkgName)) {
            try {
                jsonData = new JSONObject();
                jsonData.put("packageName", pkgName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        NetWorkHelper.makeHttpPostRequest(activity, NetWorkHelper.log1(android.support.PromotionSettings.endpoint()), jsonData,
                new android.support.PromotionListCallback(this));
    }

    public CrossListener getListener() {
        return listener;
    }

    public static CrossListener listenerOf(CrossPromotion crossPromotion) {
        return crossPromotion.listener;
    }

    // Clears the in-flight flag so promotions can be fetched again.
    public static boolean resetFetching(CrossPromotion crossPromotion) {
        crossPromotion.fetching = false;
        return false;
    }

    public void init(Activity activity, CrossListener interstitialListener) {
        if (initialized) {
            return;
        }
        mActivity = activity;
        listener = interstitialListener;

        // With write access to external storage, the cache lives in external storage; otherwise it
        // uses the app's private files directory.
        boolean storageAcess = ContextCompat.checkSelfPermission(mActivity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (storageAcess) {

            android.support.PromotionSettings.setStorageRoot(Environment.getExternalStorageDirectory().getPath() + "/");
        } else {
            android.support.PromotionSettings.setStorageRoot(activity.getFilesDir().getPath() + "/");
        }

        promoter = new android.support.PromotionCache(activity);
        initialized = true;
    }


}
