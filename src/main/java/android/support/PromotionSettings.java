package android.support;

// Cross promotion settings: the storage root (with a trailing '/'), the screen orientation
// ("portrait" or "landscape") and the promotion-list endpoint.
public class PromotionSettings {
    public static String dir = "";
    public static String orientation = "portrait";

    public static void setStorageRoot(String storageRoot) {
        dir = storageRoot;
    }

    public static void setOrientation(String screenOrientation) {
        orientation = screenOrientation;
    }

    public static String endpoint() {
        return "promotions";
    }
}
