/*
 * Loads the promotion list from a JSON file when constructed, replaces single entries or takes a
 * whole new list, and writes the list back to that file. The path is fixed at construction, so the
 * storage root must be set before a cache is created.
 */
package android.support;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.FileUtils;

// The promotion list, cached as JSON in the storage root set by PromotionSettings.setStorageRoot.
public class PromotionCache {
    public ArrayList<Promotion> promotions = new ArrayList<>();
    private final String path;

    public PromotionCache(Context context) {
        path = PromotionSettings.dir + "cross_promotion.json";
        try {
            // Text that is not a JSON array of objects leaves the list empty.
            promotions = parse(FileUtils.readFile(path));
        } catch (JSONException e) {
        }
    }

    public static ArrayList<Promotion> parse(String json) throws JSONException {
        JSONArray array = new JSONArray(json);
        ArrayList<Promotion> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(Promotion.fromJson(array.getJSONObject(i)));
        }
        return list;
    }

    // Records an item (its launch count) in the list and saves the list.
    public void update(Promotion item) {
        for (int i = 0; i < promotions.size(); i++) {
            // Every entry with the item's package name is swapped for it; if the item is itself in
            // the list, nothing moves and save writes its new fields.
            if (promotions.get(i) != item && item.packageName.equals(promotions.get(i).packageName)) {
                promotions.set(i, item);
            }
        }
        save();
    }

    public void save() {
        JSONArray array = new JSONArray();
        try {
            for (Promotion item : promotions) {
                array.put(item.toJson());
            }
        } catch (JSONException e) {
            // One entry that cannot be converted stops the whole write, so the file keeps its
            // earlier contents.
            return;
        }
        FileUtils.writeFile(path, array.toString());
    }
}
