/*
 * Reads gallery category names from the "gallerycategory" table through TypeOpenHelper and wraps
 * each one in a GalleryCategory. Only getAll touches the database. insert, delete and update do
 * nothing, and getDetails returns its argument unchanged. getAll opens and closes the database and
 * the helper on every call, so no connection is held between calls.
 */
package be.zalvitra.android.phototools.service;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import be.zalvitra.android.phototools.domain.GalleryCategory;
import be.zalvitra.android.phototools.openhelper.TypeOpenHelper;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class GalleryCategoryService implements GenericService<GalleryCategory> {

    private TypeOpenHelper helper;

    public GalleryCategoryService(Context context) {
        this.helper = new TypeOpenHelper(context);
    }

    @Override
    public List<GalleryCategory> getAll() {
        List<GalleryCategory> types = new ArrayList<GalleryCategory>();
        SQLiteDatabase db = helper.getReadableDatabase();
        // Passing null for the columns selects every column, and the last argument sorts the rows
        // by name in ascending order, so the list comes back in that order.
        Cursor cursor = db.query("gallerycategory", null, null, null,
                null, null, "name");
        // moveToFirst returns false for an empty table, so the loop is skipped and an empty list
        // is returned.
        if (cursor.moveToFirst()) {
            do {
                GalleryCategory category = new GalleryCategory(
                                        cursor.getString(cursor.getColumnIndex("name")));
                types.add(category);
            } while (cursor.moveToNext());
        }
        // The cursor, database and helper are all closed before returning, and getReadableDatabase
        // reopens the helper on the next call.
        cursor.close();
        db.close();
        helper.close();
        return types;
    }

    @Override
    public void insert(GalleryCategory object) {
    }

    @Override
    public void delete(GalleryCategory object) {
    }

    @Override
    public void update(GalleryCategory object) {
    }

    @Override
    public GalleryCategory getDetails(GalleryCategory object) {
        return object;
    }
}
