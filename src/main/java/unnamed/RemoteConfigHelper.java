/*
 * Reads and fetches Firebase Remote Config values. Presence checks look up classes by name, so
 * callers can test for the library before using it. The getters turn any exception into false or
 * "".
 */
package unnamed;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public class RemoteConfigHelper {

    public static boolean getRemoteBoolean(String key) {
        try {
            return FirebaseRemoteConfig.getInstance().getBoolean(key);
        } catch (Exception e) {
            return false;
        }
    }

    public static String getRemoteString(String key) {
        try {
            return FirebaseRemoteConfig.getInstance().getString(key);
        } catch (Exception e) {
            return "";
        }
    }

    public static void fetchRemoteConfig() {
        // The fetch runs on a new thread so the caller is not blocked.
        new Thread(new RemoteConfigFetcher()).start();
    }

    public static boolean hasFirebaseApp() {
        return DeviceUtils.hasClass("com.google.firebase.FirebaseApp");
    }

    public static boolean hasRemoteConfig() {
        return DeviceUtils.hasClass("com.google.firebase.remoteconfig.FirebaseRemoteConfig");
    }

    public static void init(Context context) {
        // FirebaseApp is initialized before any remote config fetch begins.
        FirebaseApp.initializeApp(context);
        if(hasRemoteConfig()) {
            fetchRemoteConfig();
        }
    }
}
