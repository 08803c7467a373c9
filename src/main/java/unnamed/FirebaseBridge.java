/*
 * Wraps remote config so callers get empty defaults when the remote config library is absent: safe
 * getters return "" or false instead. init starts remote config only if DeviceUtils accepts the
 * app's own package name and the Firebase class is present.
 */
package unnamed;

import android.content.Context;

public class FirebaseBridge {
    public static void init(Context context) {
        String packageName = context.getPackageName();
        if(!DeviceUtils.checkPackage(context, packageName)) return;

        if(RemoteConfigHelper.hasFirebaseApp()) {
            RemoteConfigHelper.init(context);
        }
    }

    public static String safeGetString(String key) {
        if(RemoteConfigHelper.hasRemoteConfig()) {
            return RemoteConfigHelper.getRemoteString(key);
        } else {
            return "";
        }
    }

    public static boolean safeGetBoolean(String key) {
        if(RemoteConfigHelper.hasRemoteConfig()) {
            return RemoteConfigHelper.getRemoteBoolean(key);
        } else {
            return false;
        }
    }

    public static void logEvent(final Context context, String eventName, String eventValue) {

        LogHelper.logEvent(context, eventName, eventValue);
    }
}
