/*
 * Reads saved locations from the location table through a TypeOpenHelper. getAll builds one
 * Location per row, ordered by name, and closes the database and the helper before returning.
 */
package be.zalvitra.android.phototools.service;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import be.zalvitra.android.phototools.domain.Location;
import be.zalvitra.android.phototools.openhelper.TypeOpenHelper;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class LocationService implements GenericService<Location> {
    /**
     * Closed at the end of getAll and reopened by the next getReadableDatabase call.
     */
    private TypeOpenHelper helper;

    public LocationService(Context context) {
        helper = new TypeOpenHelper(context);
    }

    @Override
    public List<Location> getAll() {
        List<Location> list = new ArrayList<Location>();
        SQLiteDatabase db = helper.getReadableDatabase();
        // Sorted by name in ascending order, with every column selected.
        Cursor cursor = db.query("location", null, null, null, null, null, "name");
        // An empty table leaves moveToFirst false, so an empty list is returned.
        if (cursor.moveToFirst()) {
            do {
                // The argument order is name, latitude, longitude. Latitude comes before
                // longitude, so keep that order when reading the columns.
                Location location = new Location(
                        cursor.getString(cursor.getColumnIndex("name")),
                        cursor.getDouble(cursor.getColumnIndex("latitude")),
                        cursor.getDouble(cursor.getColumnIndex("longitude")));
                list.add(location);
            } while(cursor.moveToNext());
        }
        // Closes the cursor before the database it belongs to, and then the helper.
        cursor.close();
        db.close();
        helper.close();
        return list;
    }

    @Override
    public void insert(Location item) {

    }

    @Override
    public void delete(Location item) {

    }

    @Override
    public Location getDetails(Location item) {
        return item;
    }

    @Override
    public void update(Location item) {

    }
}
