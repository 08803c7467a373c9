/*
 * Wraps eventValue as a "value" entry and passes it to AnalyticsProfile.sendEvent.
 */
package unnamed;

import android.content.Context;

import com.google.ana.AnalyticsProfile;

import org.json.JSONException;
import org.json.JSONObject;

// Sends a named event with its value through the analytics sender.
public class LogHelper {

    public static void logEvent(Context context, String eventName, String eventValue) {
        // Sets the package name if the analytics session has not yet done so, so early events
        // still name the app.
        if (AnalyticsProfile.getPackageName() == null) {
            AnalyticsProfile.setPackageName(context.getPackageName());
        }
        JSONObject params = new JSONObject();
        try {
            // A null eventValue makes org.json drop the key, which leaves params empty.
            params.put("value", eventValue);
        } catch (JSONException e) {
        }
        AnalyticsProfile.sendEvent(eventName, params);
    }
}
