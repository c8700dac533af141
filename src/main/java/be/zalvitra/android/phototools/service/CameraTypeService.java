/*
 * Reads and writes camera types in the cameratype table through a TypeOpenHelper, with name as the
 * row key. Every method except getAllItems opens the database, runs one query or change, then
 * closes both the database and the helper, so no connection outlives a call. getAllItems wraps
 * getAll for callers that need BaseSharedItem entries.
 */
package be.zalvitra.android.phototools.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import be.zalvitra.android.phototools.domain.CameraType;
import be.zalvitra.android.phototools.items.BaseSharedItem;
import be.zalvitra.android.phototools.openhelper.TypeOpenHelper;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class CameraTypeService implements GenericService<CameraType>, LocalService {

    /**
     * Closed at the end of each data method; the next getReadableDatabase or getWritableDatabase
     * call opens it again.
     */
    private TypeOpenHelper helper;

    public CameraTypeService(Context context) {
        helper = new TypeOpenHelper(context);
    }

    @Override
    public List<BaseSharedItem> getAllItems() {
        // A List<CameraType> cannot be returned as a List<BaseSharedItem> under Java generics, so
        // the items are copied one by one.
        List<BaseSharedItem> list = new ArrayList<BaseSharedItem>();
        for (CameraType item : getAll()) {
            list.add(item);
        }
        return list;
    }

    @Override
    public List<CameraType> getAll() {
        List<CameraType> list = new ArrayList<CameraType>();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query("cameratype", null, null, null, null, null, "name");
        // On an empty table moveToFirst is false and an empty list is returned.
        if (cursor.moveToFirst()) {
            do {
                // sensorHeight goes into the second argument and sensorWidth into the third, so
                // this order must follow the CameraType constructor.
                CameraType camera = new CameraType(
                        cursor.getString(cursor.getColumnIndex("name")),
                        cursor.getFloat(cursor.getColumnIndex("sensorHeight")),
                        cursor.getFloat(cursor.getColumnIndex("sensorWidth")));
                list.add(camera);
            } while(cursor.moveToNext());
        }
        cursor.close();
        db.close();
        helper.close();
        return list;
    }

    @Override
    public void insert(CameraType item) {
        ContentValues row = new ContentValues();
        row.put("name", item.getName());
        row.put("sensorHeight", item.getSensorHeight());
        row.put("sensorWidth", item.getSensorWidth());

        SQLiteDatabase db = helper.getWritableDatabase();
        // The empty nullColumnHack never applies because the row always has values; a failed
        // insert returns -1 rather than throwing.
        db.insert("cameratype", "", row);
        db.close();
        helper.close();
    }

    @Override
    public void delete(CameraType item) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String[] params = new String[1];
        params[0] = item.getName();
        db.delete("cameratype", "name=?", params);
        db.close();
        helper.close();
    }

    @Override
    public CameraType getDetails(CameraType item) {
        SQLiteDatabase db = helper.getReadableDatabase();
        String[] params = new String[1];
        params[0] = item.getName();
        Cursor cursor = db.query("cameratype", null, "name=?", params, null, null, null);
        // If no row has that name, the item passed in is returned unchanged.
        if (cursor.moveToFirst()) {
            item = new CameraType(
                    cursor.getString(cursor.getColumnIndex("name")),
                    cursor.getFloat(cursor.getColumnIndex("sensorHeight")),
                    cursor.getFloat(cursor.getColumnIndex("sensorWidth")));
        }
        cursor.close();
        db.close();
        helper.close();
        return item;
    }

    @Override
    public void update(CameraType item) {
        ContentValues row = new ContentValues();
        row.put("name", item.getName());
        row.put("sensorHeight", item.getSensorHeight());
        row.put("sensorWidth", item.getSensorWidth());

        SQLiteDatabase db = helper.getWritableDatabase();
        String[] params = new String[1];
        params[0] = item.getName();
        // The name is both the match key and a written value, so a type cannot be renamed here:
        // with a changed name no row matches and nothing is updated.
        db.update("cameratype", row, "name=?", params);
        db.close();
        helper.close();
    }
}
