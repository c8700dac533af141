/*
 * Stores the gallery categories as one JSON array string under a single key in the app's default
 * shared preferences, encoded and decoded with Gson. Every change takes the same read-modify-write
 * path: getAll decodes the whole list, the method edits it in memory, and updateAll writes the
 * whole list back. Nothing is cached between calls, so each method works on whatever was last
 * committed.
 */
package be.zalvitra.android.phototools.service.local;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import be.zalvitra.android.phototools.domain.GalleryCategory;
import be.zalvitra.android.phototools.service.GenericService;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class GalleryCategoryService implements GenericService<GalleryCategory> {

    public static final String KEY_GALLERY_CATEGORIES = "gallery_categories";
    /**
     * Captures the generic List<GalleryCategory> type so Gson can decode the elements as
     * GalleryCategory, which a plain List.class would not tell it.
     */
    public static final Type listOfGalleryCategories = new TypeToken<List<GalleryCategory>>() {
    }.getType();

    private SharedPreferences defaultPreferences;
    private Gson gson = new Gson();

    private Context mContext;

    public GalleryCategoryService(Context context) {
        this.mContext = context;
        this.defaultPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
    }

    @Override
    public List<GalleryCategory> getAll() {
        // When the key has never been written, the default "[]" decodes to an empty list, so
        // insert and addAll work on first use.
        String galleryCatStringList = defaultPreferences.getString(KEY_GALLERY_CATEGORIES, "[]");
        return gson.fromJson(galleryCatStringList, listOfGalleryCategories);
    }

    @Override
    public void insert(GalleryCategory object) {
        // Appends without checking for an equal entry, so inserting a category that is already
        // stored keeps two copies.
        List<GalleryCategory> allCategories = getAll();
        allCategories.add(object);
        updateAll(allCategories);
    }

    /**
     * commit writes synchronously and replaces the entire stored array, not just the changed
     * entries.
     */
    private void updateAll(List<GalleryCategory> allCategories) {
        defaultPreferences.edit().putString(KEY_GALLERY_CATEGORIES, gson.toJson(allCategories, listOfGalleryCategories))
                .commit();
    }

    @Override
    public void delete(GalleryCategory object) {
        List<GalleryCategory> allCategories = getAll();
        // remove matches by GalleryCategory equality, and when nothing matches the list is written
        // back unchanged.
        allCategories.remove(object);
        updateAll(allCategories);
    }

    @Override
    public void update(GalleryCategory object) {
        List<GalleryCategory> allCategories = getAll();
        // indexOf returns -1 for a category that is not stored, and set(-1, …) throws
        // IndexOutOfBoundsException, so update needs an equal category already in the list.
        allCategories.set(allCategories.indexOf(object), object);
        updateAll(allCategories);
    }

    public void addAll(List<GalleryCategory> galleryCategories) {
        List<GalleryCategory> current = getAll();
        // The new categories are appended as they are, so a category present in both lists is
        // stored twice.
        current.addAll(galleryCategories);
        updateAll(current);
    }

    @Override
    public GalleryCategory getDetails(GalleryCategory object) {
        return object;
    }
}
