/*
 * Stores locations as one JSON array string under a fixed key in the default SharedPreferences.
 * Each change reads the whole list with getAll, edits it, and rewrites it through updateAll with a
 * synchronous commit. Lookups, removals and replacements all match by Location equals.
 */
package be.zalvitra.android.phototools.service.local;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import be.zalvitra.android.phototools.domain.Location;
import be.zalvitra.android.phototools.service.GenericService;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class LocationService implements GenericService<Location> {

    private static final String KEY_LOCATIONS = "locations";
    public static final Type listOfLocationsType = new TypeToken<List<Location>>() {
    }.getType();

    private Context mContext;
    private SharedPreferences defaultPreferences;

    private Gson gson = new Gson();

    public LocationService(Context context) {
        this.mContext = context;
        defaultPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public List<Location> getAll() {
        String json = defaultPreferences.getString(KEY_LOCATIONS, "[]");
        // An empty store yields an empty list from the "[]" default rather than null.
        return gson.fromJson(json, listOfLocationsType);
    }

    @Override
    public void insert(Location item) {
        List<Location> items = getAll();
        items.add(item);
        updateAll(items);
    }

    private void updateAll(List<Location> items) {
        String json = gson.toJson(items, listOfLocationsType);
        defaultPreferences.edit().putString(KEY_LOCATIONS, json).commit();
    }

    @Override
    public void delete(Location item) {
        List<Location> items = getAll();
        items.remove(item);
        updateAll(items);
    }

    @Override
    public Location getDetails(Location item) {
        List<Location> items = getAll();

        // Returns the stored copy equal to the argument, not the argument itself. A missing
        // location gives index -1, and get throws.
        return items.get(items.indexOf(item));
    }

    @Override
    public void update(Location item) {
        List<Location> items = getAll();
        int pos = items.indexOf(item);
        // The stored element equal to the item is replaced wholesale by the passed object.
        items.set(pos, item);
        updateAll(items);
    }

    public void addAll(List<Location> locations) {
        List<Location> items = getAll();
        // No duplicate check is made, so equal locations can be stored more than once.
        items.addAll(locations);
        updateAll(items);
    }
}
