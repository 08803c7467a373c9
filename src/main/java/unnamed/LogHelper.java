package unnamed;

import android.content.Context;

import com.google.ana.f;

import org.json.JSONException;
import org.json.JSONObject;

// Sends a named event with its value through the analytics sender.
public class LogHelper {

    public static void logEvent(Context context, String eventName, String eventValue) {
        if (f.a() == null) {
            f.a(context.getPackageName());
        }
        JSONObject params = new JSONObject();
        try {
            params.put("value", eventValue);
        } catch (JSONException e) {
        }
        f.sendEvent(eventName, params);
    }
}
