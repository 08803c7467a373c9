package android.support;

// Cross promotion settings: the storage root (with a trailing '/'), the screen orientation
// ("portrait" or "landscape") and the promotion-list endpoint.
public class j {
    public static String dir = "";
    public static String orientation = "portrait";

    public static void a(String storageRoot) {
        dir = storageRoot;
    }

    public static void b(String screenOrientation) {
        orientation = screenOrientation;
    }

    public static String b() {
        return "promotions";
    }
}
