/*
 * Keeps the analytics profile in static fields, which AnalyticsSession fills on its own thread,
 * and builds each event from them. sendEvent reads the fields at call time. An event sent before
 * the session is done lacks whatever is still unset: org.json drops a key put with null, and the
 * sizes go out as 0.
 */
package com.google.ana;

import com.plugins.lib.base.NetWorkHelper;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

// The analytics profile of this run, and the sender of events to <net.base>/events.
public final class AnalyticsProfile {
    private static String packageName;
    private static String versionName;
    private static String adId;
    private static JSONObject deviceInfo;
    private static String model;
    private static String osVersion;
    private static String mac;
    private static String sessionId;
    private static int height;
    private static int width;

    public static void setPackageName(String pkg) {
        packageName = pkg;
    }

    public static String getPackageName() {
        return packageName;
    }

    public static void setVersionName(String version) {
        versionName = version;
    }

    public static void setAdId(String id) {
        adId = id;
    }

    public static void setDeviceInfo(JSONObject info) {
        deviceInfo = info;
    }

    public static void setModel(String deviceModel) {
        model = deviceModel;
    }

    public static void setOsVersion(String os) {
        osVersion = os;
    }

    public static void setMac(String macAddress) {
        mac = macAddress;
    }

    // A new session id.
    public static String newSessionId() {
        // A random UUID, so each run gets a new session id.
        return UUID.randomUUID().toString();
    }

    public static void setSessionId(String session) {
        sessionId = session;
    }

    public static void setHeight(int screenHeight) {
        height = screenHeight;
    }

    public static void setWidth(int screenWidth) {
        width = screenWidth;
    }

    // Posts the event with the profile and a timestamp; does not wait for the answer.
    public static void sendEvent(String name, JSONObject params) {
        JSONObject payload = new JSONObject();
        try {
            // The puts are chained, so a JSONException ends the chain early, and the partly built
            // payload is still posted.
            payload.put("event", name).put("time", System.currentTimeMillis()).put("params", params)
                    .put("package", packageName).put("version", versionName).put("adId", adId)
                    .put("session", sessionId).put("device", deviceInfo).put("model", model)
                    .put("os", osVersion).put("mac", mac).put("width", width).put("height", height);
        } catch (JSONException e) {
        }
        NetWorkHelper.makeHttpPostRequest(null, NetWorkHelper.log1("events"), payload, null);
    }
}
