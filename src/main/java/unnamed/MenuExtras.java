package unnamed;

import android.app.Activity;

// The menu's extras button: opens the promotions screen from the Activity cross promotion keeps.
public class MenuExtras {

    public static void show() {
        final CrossPromotion crossPromotion = CrossPromotion.getInstance();
        final Activity activity = crossPromotion.mActivity;
        if (!crossPromotion.initialized || activity == null) {
            return;
        }
        // The menu runs on the game's thread; the screen is started on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                crossPromotion.launchPromotion(activity, "portrait", "false");
            }
        });
    }
}
