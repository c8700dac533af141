/*
 * Keeps camera types as one JSON array string under a fixed key in the app's default
 * SharedPreferences. Each write method loads the whole list through getAll, changes that fresh
 * copy in memory, and passes it to updateAll, which serializes the list and commits it
 * synchronously. Nothing is cached between calls, so every read reflects what was last committed.
 * Matching in delete and update relies on CameraType's equals. getAllItems exposes the same stored
 * list as BaseSharedItem values.
 */
package be.zalvitra.android.phototools.service.local;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import be.zalvitra.android.phototools.domain.CameraType;
import be.zalvitra.android.phototools.items.BaseSharedItem;
import be.zalvitra.android.phototools.service.GenericService;
import be.zalvitra.android.phototools.service.LocalService;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CameraTypeService implements GenericService<CameraType>, LocalService {

    private static final String KEY_CAMERA_TYPES = "camera_types";
    /**
     * The anonymous TypeToken subclass keeps the generic List<CameraType> type, so Gson can read
     * and write typed elements instead of raw maps.
     */
    public static final Type listOfCameraTypes = new TypeToken<List<CameraType>>() {
    }.getType();

    private Context mContext;
    private SharedPreferences defaultPreferences;

    private Gson gson = new Gson();

    public CameraTypeService(Context context) {
        this.mContext = context;
        defaultPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public List<CameraType> getAll() {
        // The "[]" default makes an empty store return an empty list rather than null, so insert
        // and addAll can append to it right away.
        String json = defaultPreferences.getString(KEY_CAMERA_TYPES, "[]");
        return gson.fromJson(json, listOfCameraTypes);
    }

    @Override
    public void insert(CameraType item) {
        List<CameraType> items = getAll();
        items.add(item);
        updateAll(items);
    }

    private void updateAll(List<CameraType> items) {
        String json = gson.toJson(items, listOfCameraTypes);
        // commit writes before returning, so a getAll that runs right after sees the new list; its
        // boolean result is not used here.
        defaultPreferences.edit().putString(KEY_CAMERA_TYPES, json).commit();
    }

    @Override
    public void delete(CameraType item) {
        List<CameraType> items = getAll();
        // remove drops only the first element equal to the item; if none matches, the list is
        // still rewritten unchanged.
        items.remove(item);
        updateAll(items);
    }

    @Override
    public void update(CameraType item) {
        List<CameraType> items = getAll();
        // The item must already be stored by equals. An absent item gives index -1, and set then
        // throws IndexOutOfBoundsException.
        int pos = items.indexOf(item);
        items.set(pos, item);
        updateAll(items);
    }

    public void addAll(List<CameraType> camera_types) {
        List<CameraType> items = getAll();
        // Appends without checking for duplicates, so adding an already stored camera type leaves
        // two equal entries.
        items.addAll(camera_types);
        updateAll(items);
    }

    @Override
    public List<BaseSharedItem> getAllItems() {
        List<BaseSharedItem> baseSharedItems = new ArrayList<BaseSharedItem>();
        for (CameraType ct : getAll()) {
            baseSharedItems.add(ct);
        }

        return baseSharedItems;
    }

    @Override
    public CameraType getDetails(CameraType item) {
        // Returns the argument unchanged, with no lookup in the stored list.
        return item;
    }
}
