package android.support;

import org.json.JSONException;
import org.json.JSONObject;

// One promoted app: its id, the address to open, the kind ("android" store link or "web" page)
// and how often it was launched from the promotions.
public class Promotion {
    public String packageName;
    public String url;
    public String type;
    public int launches;

    public static Promotion fromJson(JSONObject o) {
        Promotion promo = new Promotion();
        promo.packageName = o.optString("packageName", null);
        promo.url = o.optString("url", null);
        promo.type = o.optString("type", "android");
        promo.launches = o.optInt("launches", 0);
        return promo;
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("packageName", packageName).put("url", url).put("type", type).put("launches", launches);
    }
}
