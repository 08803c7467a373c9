/*
 * Static helpers that read device facts: installed packages, class presence, locale and build
 * details, the wlan0 hardware address and screen pixels. The package, class and MAC lookups return
 * false or a fixed address instead of throwing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.net.NetworkInterface;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceUtils {

    // Sanity guard: the package name is known to the PackageManager.
    public static boolean checkPackage(Context context, String packageName) {
        return isAppInstalled(context, packageName);
    }

    public static boolean hasClass(String className) {
        try {
            // Passing false for initialize loads the class without running its static
            // initializers. Catching Throwable makes linkage errors count as absent too.
            Class.forName(className, false, DeviceUtils.class.getClassLoader());
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        // A null or empty name answers false without asking the PackageManager.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // An unknown package makes getPackageInfo throw NameNotFoundException, which is the
            // false case.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static JSONObject getDeviceInfo(Context context) {
        JSONObject info = new JSONObject();
        try {
            // getLocales needs API 24; its first entry is the user's top locale.
            Locale locale = context.getResources().getConfiguration().getLocales().get(0);
            info.put("language", locale.getLanguage());
            info.put("country", locale.getCountry());
            info.put("timezone", TimeZone.getDefault().getID());
            // A JSONException keeps the keys already put and returns the partial object.
            info.put("manufacturer", Build.MANUFACTURER);
        } catch (JSONException e) {
        }
        return info;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    // Hardware address of wlan0 as aa:bb:.., or the platform's placeholder when it is hidden.
    public static String getMacAddress() {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            // wlan0 may be absent, or it may hide its address as null or empty.
            byte[] mac = wlan == null ? null : wlan.getHardwareAddress();
            if (mac != null && mac.length > 0) {
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) sb.append(':');
                    // Each byte becomes two lowercase hex digits, negative bytes included; for
                    // example, bytes 0x0A and 0xFF give 0a:ff.
                    sb.append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
        }
        return "02:00:00:00:00:00";
    }

    public static ScreenSize getScreenSize(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        ScreenSize size = new ScreenSize();
        size.width = metrics.widthPixels;
        size.height = metrics.heightPixels;
        return size;
    }
}
