package android.support;

import org.json.JSONException;
import org.json.JSONObject;

// One promoted app: its id, the address to open, the kind ("android" store link or "web" page)
// and how often it was launched from the promotions.
public class a {
    public String packageName;
    public String b_3;
    public String c_2;
    public int f;

    public static a fromJson(JSONObject o) {
        a promo = new a();
        promo.packageName = o.optString("packageName", null);
        promo.b_3 = o.optString("url", null);
        promo.c_2 = o.optString("type", "android");
        promo.f = o.optInt("launches", 0);
        return promo;
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("packageName", packageName).put("url", b_3).put("type", c_2).put("launches", f);
    }
}
