/*
 * Keeps lens types as one JSON array string under a fixed key in the app's default
 * SharedPreferences. Every write method reads the full list via getAll, edits that copy, and
 * commits it back through updateAll, with no caching in between. Matching relies on LensType's
 * equals. getAllItems returns the stored entries upcast to BaseSharedItem.
 */
package be.zalvitra.android.phototools.service.local;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import be.zalvitra.android.phototools.domain.LensType;
import be.zalvitra.android.phototools.items.BaseSharedItem;
import be.zalvitra.android.phototools.service.GenericService;
import be.zalvitra.android.phototools.service.LocalService;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class LensTypeService implements GenericService<LensType>, LocalService {

    private static final String KEY_LENS_TYPES = "lens_types";
    /**
     * The TypeToken subclass captures List<LensType> so Gson deserializes into LensType elements.
     */
    public static final Type listOfLensTypes = new TypeToken<List<LensType>>() {
    }.getType();

    private Context mContext;
    private SharedPreferences defaultPreferences;

    private Gson gson = new Gson();

    public LensTypeService(Context context) {
        this.mContext = context;
        defaultPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public List<LensType> getAll() {
        // The "[]" default turns a missing key into an empty list instead of null.
        String json = defaultPreferences.getString(KEY_LENS_TYPES, "[]");
        return gson.fromJson(json, listOfLensTypes);
    }

    @Override
    public void insert(LensType item) {
        List<LensType> items = getAll();
        items.add(item);
        updateAll(items);
    }

    private void updateAll(List<LensType> items) {
        String json = gson.toJson(items, listOfLensTypes);
        defaultPreferences.edit().putString(KEY_LENS_TYPES, json).commit();
    }

    @Override
    public void delete(LensType item) {
        List<LensType> items = getAll();
        // If no stored element equals the item, nothing is removed, but the list is still
        // rewritten.
        items.remove(item);
        updateAll(items);
    }

    @Override
    public void update(LensType item) {
        List<LensType> items = getAll();
        // Requires the item to be stored already, because index -1 from a missing item makes set
        // throw.
        int pos = items.indexOf(item);
        items.set(pos, item);
        updateAll(items);
    }

    public void addAll(List<LensType> lens_types) {
        List<LensType> items = getAll();
        // Appends as given, so duplicates of stored lens types are kept.
        items.addAll(lens_types);
        updateAll(items);
    }

    @Override
    public List<BaseSharedItem> getAllItems() {
        List<BaseSharedItem> baseSharedItems = new ArrayList<BaseSharedItem>();
        for (LensType item : getAll()) {
            baseSharedItems.add(item);
        }
        return baseSharedItems;
    }

    @Override
    public LensType getDetails(LensType item) {
        // Returns the argument itself; the store is not consulted.
        return item;
    }
}
