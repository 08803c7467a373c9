package com.google.ana;

import com.plugins.lib.base.NetWorkHelper;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

// The analytics profile of this run, and the sender of events to <net.base>/events.
public final class f {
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

    public static void a(String pkg) {
        packageName = pkg;
    }

    public static String a() {
        return packageName;
    }

    public static void b(String version) {
        versionName = version;
    }

    public static void c(String id) {
        adId = id;
    }

    public static void a(JSONObject info) {
        deviceInfo = info;
    }

    public static void d(String deviceModel) {
        model = deviceModel;
    }

    public static void e(String os) {
        osVersion = os;
    }

    public static void f(String macAddress) {
        mac = macAddress;
    }

    // A new session id.
    public static String b() {
        return UUID.randomUUID().toString();
    }

    public static void g(String session) {
        sessionId = session;
    }

    public static void b(int screenHeight) {
        height = screenHeight;
    }

    public static void c(int screenWidth) {
        width = screenWidth;
    }

    // Posts the event with the profile and a timestamp; does not wait for the answer.
    public static void sendEvent(String name, JSONObject params) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("event", name).put("time", System.currentTimeMillis()).put("params", params)
                    .put("package", packageName).put("version", versionName).put("adId", adId)
                    .put("session", sessionId).put("device", deviceInfo).put("model", model)
                    .put("os", osVersion).put("mac", mac).put("width", width).put("height", height);
        } catch (JSONException e) {
        }
        NetWorkHelper.makeHttpPostRequest(null, NetWorkHelper.log1("events"), payload, null);
    }
}
