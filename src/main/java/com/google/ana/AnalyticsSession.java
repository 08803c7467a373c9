/*
 * Runs once per launch: it fills AnalyticsProfile with the package, version, advertising id,
 * device details, a fresh session id and the screen size, then sends its events. The version and
 * advertising-id lookups are each guarded, so a failure leaves that one field unset and the rest
 * go on. new_device is sent only on what counts as a first run; new_session is sent every time.
 */
package com.google.ana;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import unnamed.DeviceUtils;
import unnamed.PrefsStore;
import unnamed.ScreenSize;

import static com.google.ana.AnalyticsProfile.*;

public final class AnalyticsSession implements Runnable
{
    public final Activity activity;

    public AnalyticsSession(Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        setPackageName(activity.getPackageName());

        try
        {
            setVersionName(activity.getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        }
        catch (Exception e) {}

        try
        {
            // This call blocks and throws on the main thread or without Play services; in that
            // case the ad id stays unset.
            AdvertisingIdClient.Info adIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(activity);
            setAdId(adIdInfo == null ? null : adIdInfo.getId());
        }
        catch (Exception e) { }

        setDeviceInfo(DeviceUtils.getDeviceInfo(activity));
        setModel(DeviceUtils.getDeviceModel());
        setOsVersion(DeviceUtils.getOsVersion());
        setMac(DeviceUtils.getMacAddress());
        setSessionId(newSessionId());
        ScreenSize screenSize = DeviceUtils.getScreenSize(activity);
        setHeight(screenSize.height);
        setWidth(screenSize.width);

        PrefsStore preferences = new PrefsStore(activity, "analysis");
        // The default is true, so a device with no stored flag counts as new.
        boolean isNewDevice = preferences.get("new_device", true);

        if (isNewDevice)
        {
            try
            {
                PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(getPackageName(), 0);
                // 43200000 ms is 12 hours. An install older than that is not treated as new, and
                // the false flag is stored so later runs skip this check.
                if (System.currentTimeMillis() - packageInfo.firstInstallTime > 43200000)
                {
                    isNewDevice = false;
                    try
                    {
                        preferences.put("new_device", false);
                        preferences.apply();
                    }
                    catch (Exception e) {}
                }
            }
            catch (Exception e) {}
        }

        // The flag is cleared after sending, so new_device goes out once while the stored
        // preference lasts.
        if (isNewDevice)
        {
            sendEvent("new_device", null);
            preferences.put("new_device", false);
            preferences.apply();
        }

        sendEvent("new_session", null);
    }
}
