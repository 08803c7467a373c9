package com.google.ana;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import unnamed.DeviceUtils;
import unnamed.PrefsStore;
import unnamed.ScreenSize;

public final class g implements Runnable
{
    public final Activity b;

    public g(Activity activity)
    {
        this.b = activity;
    }

    @Override
    public final void run()
    {
        f.a(b.getPackageName());

        try
        {
            f.b(b.getPackageManager().getPackageInfo(f.a(), 0).versionName);
        }
        catch (Exception e) {}

        try
        {
            AdvertisingIdClient.Info adIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(b);
            f.c(adIdInfo == null ? null : adIdInfo.getId());
        }
        catch (Exception e) { }

        f.a(DeviceUtils.getDeviceInfo(b));
        f.d(DeviceUtils.getDeviceModel());
        f.e(DeviceUtils.getOsVersion());
        f.f(DeviceUtils.getMacAddress());
        f.g(f.b());
        ScreenSize screenSize = DeviceUtils.getScreenSize(b);
        f.b(screenSize.height);
        f.c(screenSize.width);

        PrefsStore preferences = new PrefsStore(b, "analysis");
        boolean isNewDevice = preferences.get("new_device", true);

        if (isNewDevice)
        {
            try
            {
                PackageInfo packageInfo = b.getPackageManager().getPackageInfo(f.a(), 0);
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

        if (isNewDevice)
        {
            f.sendEvent("new_device", null);
            preferences.put("new_device", false);
            preferences.apply();
        }

        f.sendEvent("new_session", null);
    }
}
