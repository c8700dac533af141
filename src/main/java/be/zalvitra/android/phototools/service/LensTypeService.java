/*
 * Stores lens types in the lenstype table through a TypeOpenHelper, keyed by name. Every method
 * except getAllItems opens the database for one query or change, then closes the database and the
 * helper before returning. getAllItems copies the result of getAll into a BaseSharedItem list.
 */
package be.zalvitra.android.phototools.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import be.zalvitra.android.phototools.domain.LensType;
import be.zalvitra.android.phototools.items.BaseSharedItem;
import be.zalvitra.android.phototools.openhelper.TypeOpenHelper;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class LensTypeService implements GenericService<LensType>, LocalService {
    private TypeOpenHelper helper;

    public LensTypeService(Context context) {
        helper = new TypeOpenHelper(context);
    }

    @Override
    public List<LensType> getAll() {
        List<LensType> types = new ArrayList<LensType>();
        SQLiteDatabase db = helper.getReadableDatabase();
        // Sorted by the focal column, so the list comes back in ascending focal order rather than
        // by name.
        Cursor cursor = db.query("lenstype", null, null, null, null, null, "focal");
        // An empty table gives an empty list.
        if (cursor.moveToFirst()) {
            do {
                LensType type = new LensType(
                        cursor.getString(cursor.getColumnIndex("name")),
                        cursor.getFloat(cursor.getColumnIndex("focal")));
                types.add(type);
            } while(cursor.moveToNext());
        }
        cursor.close();
        db.close();
        helper.close();
        return types;
    }

    @Override
    public void insert(LensType type) {
        ContentValues row = new ContentValues();
        row.put("name", type.getName());
        // The name and focal written here are the only columns that getAll and getDetails read
        // back.
        row.put("focal", type.getFocal());

        SQLiteDatabase db = helper.getWritableDatabase();
        // A failed insert returns -1 rather than throwing.
        db.insert("lenstype", "", row);
        db.close();
        helper.close();
    }

    @Override
    public void delete(LensType type) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String[] params = new String[1];
        params[0] = type.getName();
        // Removes every row with that name; an unknown name deletes nothing.
        db.delete("lenstype", "name=?", params);
        db.close();
        helper.close();
    }

    @Override
    public LensType getDetails(LensType type) {
        SQLiteDatabase db = helper.getReadableDatabase();
        String[] params = new String[1];
        params[0] = type.getName();
        Cursor cursor = db.query("lenstype", null, "name=?", params, null, null, null);
        // Without a matching row, the argument is returned as it came in.
        if (cursor.moveToFirst()) {
            type = new LensType(
                    cursor.getString(cursor.getColumnIndex("name")),
                    cursor.getFloat(cursor.getColumnIndex("focal")));
        }
        cursor.close();
        db.close();
        helper.close();
        return type;
    }

    @Override
    public void update(LensType type) {
        ContentValues row = new ContentValues();
        row.put("name", type.getName());
        row.put("focal", type.getFocal());

        SQLiteDatabase db = helper.getWritableDatabase();
        String[] params = new String[1];
        params[0] = type.getName();
        // The row is found by the item's own name, so changing the name and then calling update
        // matches no row.
        db.update("lenstype", row, "name=?", params);
        db.close();
        helper.close();
    }

    @Override
    public List<BaseSharedItem> getAllItems() {
        // Copied item by item because a List<LensType> is not assignable to a
        // List<BaseSharedItem>.
        List<BaseSharedItem> list = new ArrayList<BaseSharedItem>();
        for (LensType item : getAll()) {
            list.add(item);
        }
        return list;
    }
}
