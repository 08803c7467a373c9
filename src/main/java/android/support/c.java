package android.support;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.FileUtils;

// The promotion list, cached as JSON in the storage root set by j.a.
public class c {
    public ArrayList<android.support.a> a = new ArrayList<>();
    private final String path;

    public c(Context context) {
        path = j.dir + "cross_promotion.json";
        try {
            a = parse(FileUtils.readFile(path));
        } catch (JSONException e) {
        }
    }

    public static ArrayList<android.support.a> parse(String json) throws JSONException {
        JSONArray array = new JSONArray(json);
        ArrayList<android.support.a> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(android.support.a.fromJson(array.getJSONObject(i)));
        }
        return list;
    }

    // Records an item (its launch count) in the list and saves the list.
    public void a(android.support.a item) {
        for (int i = 0; i < a.size(); i++) {
            if (a.get(i) != item && item.packageName.equals(a.get(i).packageName)) {
                a.set(i, item);
            }
        }
        a();
    }

    public void a() {
        JSONArray array = new JSONArray();
        try {
            for (android.support.a item : a) {
                array.put(item.toJson());
            }
        } catch (JSONException e) {
            return;
        }
        FileUtils.writeFile(path, array.toString());
    }
}
