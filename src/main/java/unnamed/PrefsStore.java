/*
 * Stores int and boolean values in one private SharedPreferences file; reads go straight to the
 * file, while puts gather in one shared editor and reach the file only when apply() is called.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

// A private SharedPreferences file; puts are collected and written by apply().
public class PrefsStore {

    private final SharedPreferences prefs;
    /**
     * Pending batch: null until the first put, then reused by every put until apply() writes it
     * and clears it.
     */
    private SharedPreferences.Editor editor;

    public PrefsStore(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public int get(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public boolean get(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void put(String key, int value) {
        edit().putInt(key, value);
    }

    public void put(String key, boolean value) {
        edit().putBoolean(key, value);
    }

    public void apply() {
        if (editor != null) {
            editor.apply();
            editor = null;
        }
    }

    private SharedPreferences.Editor edit() {
        if (editor == null) {
            editor = prefs.edit();
        }
        return editor;
    }
}
