/*
 * Reads web links from the weblink table through a TypeOpenHelper and exposes them both as WebLink
 * objects and as BaseSharedItem entries. getAll builds one WebLink per row from the name and url
 * columns, sorted by name, and closes the database and the helper before returning.
 */
package be.zalvitra.android.phototools.service;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import be.zalvitra.android.phototools.domain.WebLink;
import be.zalvitra.android.phototools.items.BaseSharedItem;
import be.zalvitra.android.phototools.openhelper.TypeOpenHelper;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class WebLinkService implements GenericService<WebLink>, LocalService {
    private TypeOpenHelper helper;

    public WebLinkService(Context context) {
        helper = new TypeOpenHelper(context);
    }

    @Override
    public List<WebLink> getAll() {
        List<WebLink> list = new ArrayList<WebLink>();
        SQLiteDatabase db = helper.getReadableDatabase();
        // Ordered by name, which is the order callers of both getAll and getAllItems receive.
        Cursor cursor = db.query("weblink", null, null, null, null, null, "name");
        // An empty table yields an empty list.
        if (cursor.moveToFirst()) {
            do {
                WebLink weblink = new WebLink(
                        cursor.getString(cursor.getColumnIndex("name")),
                        cursor.getString(cursor.getColumnIndex("url")));
                list.add(weblink);
            } while(cursor.moveToNext());
        }
        cursor.close();
        db.close();
        helper.close();
        return list;
    }

    @Override
    public List<BaseSharedItem> getAllItems() {
        // Copied one by one because a List<WebLink> cannot be returned as a List<BaseSharedItem>.
        List<BaseSharedItem> list = new ArrayList<BaseSharedItem>();
        for (WebLink item : getAll()) {
            list.add(item);
        }
        return list;
    }

    @Override
    public void insert(WebLink item) {

    }

    @Override
    public void delete(WebLink item) {

    }

    @Override
    public WebLink getDetails(WebLink item) {
        return item;
    }

    @Override
    public void update(WebLink item) {

    }
}
