/*
 * Keeps web links as one JSON array string under a fixed key in the default SharedPreferences.
 * Each write reads the full list via getAll, edits it, and commits it back through updateAll, so
 * no state is held between calls. Matching uses WebLink equals. getAllItems hands the same entries
 * out as BaseSharedItem.
 */
package be.zalvitra.android.phototools.service.local;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import be.zalvitra.android.phototools.domain.WebLink;
import be.zalvitra.android.phototools.items.BaseSharedItem;
import be.zalvitra.android.phototools.service.GenericService;
import be.zalvitra.android.phototools.service.LocalService;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class WebLinkService implements GenericService<WebLink>, LocalService {

    private static final String KEY_WEBLINKS = "weblinks";
    /**
     * The TypeToken subclass preserves List<WebLink> for Gson at runtime.
     */
    public static final Type listOfWebLinks = new TypeToken<List<WebLink>>() {
    }.getType();

    private Context mContext;
    private SharedPreferences defaultPreferences;

    private Gson gson = new Gson();

    public WebLinkService(Context context) {
        this.mContext = context;
        defaultPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public List<WebLink> getAll() {
        // The "[]" default yields an empty list when nothing has been saved yet.
        String json = defaultPreferences.getString(KEY_WEBLINKS, "[]");
        return gson.fromJson(json, listOfWebLinks);
    }

    @Override
    public void insert(WebLink item) {
        List<WebLink> items = getAll();
        items.add(item);
        updateAll(items);
    }

    private void updateAll(List<WebLink> items) {
        String json = gson.toJson(items, listOfWebLinks);
        defaultPreferences.edit().putString(KEY_WEBLINKS, json).commit();
    }

    @Override
    public void delete(WebLink item) {
        List<WebLink> items = getAll();
        items.remove(item);
        updateAll(items);
    }

    @Override
    public void update(WebLink item) {
        List<WebLink> items = getAll();
        int pos = items.indexOf(item);
        // An unstored link gives index -1, which makes set throw, so update only works on existing
        // entries.
        items.set(pos, item);
        updateAll(items);
    }

    public void addAll(List<WebLink> weblinks) {
        List<WebLink> items = getAll();
        // Appends every given link without filtering duplicates.
        items.addAll(weblinks);
        updateAll(items);
    }

    @Override
    public List<BaseSharedItem> getAllItems() {
        List<BaseSharedItem> baseSharedItems = new ArrayList<BaseSharedItem>();
        // Copies the entries into a List<BaseSharedItem>, because a List<WebLink> cannot be
        // returned as that type directly.
        for (WebLink wl : getAll()) {
            baseSharedItems.add(wl);
        }
        return baseSharedItems;
    }

    @Override
    public WebLink getDetails(WebLink webLink) {
        // Returns the given link unchanged, with no lookup in storage.
        return webLink;
    }
}
