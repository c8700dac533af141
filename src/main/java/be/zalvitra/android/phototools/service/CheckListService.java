/*
 * Loads checklists from the checklist table and their entries from the checkitem table through a
 * TypeOpenHelper. getAll reads each checklist's title and description, ordered by title, and
 * closes the connection. It then replaces every entry with the result of getDetails, which
 * re-reads the checklist by title and attaches its checkitem rows. Each read opens and closes its
 * own connection.
 */
package be.zalvitra.android.phototools.service;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import be.zalvitra.android.phototools.domain.CheckList;
import be.zalvitra.android.phototools.domain.CheckListItem;
import be.zalvitra.android.phototools.openhelper.TypeOpenHelper;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class CheckListService implements GenericService<CheckList> {

    private TypeOpenHelper helper;

    public CheckListService(Context context) {
        helper = new TypeOpenHelper(context);
    }

    @Override
    public List<CheckList> getAll() {
        List<CheckList> list = new ArrayList<CheckList>();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query("checklist", null, null, null, null, null, "title");
        if (cursor.moveToFirst()) {
            do {
                CheckList item = new CheckList(
                        cursor.getString(cursor.getColumnIndex("title")),
                        cursor.getString(cursor.getColumnIndex("description")));
                list.add(item);
            } while(cursor.moveToNext());
        }
        cursor.close();
        db.close();
        helper.close();
        // indexOf returns the first equal element, so each result is stored at that position;
        // every checklist costs two more queries here.
        for (CheckList item : new ArrayList<CheckList>(list)) {
            list.set(list.indexOf(item), getDetails(item));
        }
        return list;
    }

    @Override
    public void insert(CheckList item) {

    }

    public void insertItem(CheckListItem item) {

    }

    @Override
    public void delete(CheckList item) {

    }

    public void deleteItem(String item_title) {

    }

    @Override
    public CheckList getDetails(CheckList item) {
        // get checklist details
        SQLiteDatabase db = helper.getReadableDatabase();
        // The same title argument filters both queries: it is the checklist key and also the value
        // of checkitem.checklist.
        String[] params = new String[1];
        params[0] = item.getTitle();
        Cursor cursor = db.query("checklist", null, "title=?", params, null, null, null);
        // When no checklist row matches, the passed item is kept and still gets any matching
        // checkitem rows.
        if (cursor.moveToFirst()) {
            item = new CheckList(
                    cursor.getString(cursor.getColumnIndex("title")),
                    cursor.getString(cursor.getColumnIndex("description")));
        }
        cursor.close();
        // get checklist items
        cursor = db.query("checkitem", null, "checklist=?", params, null, null, null);
        List<CheckListItem> checkitems = new ArrayList<CheckListItem>();
        if (cursor.moveToFirst()) {
            do {
                // done is stored as an integer, and only exactly 1 reads as true, so 0 or 2 give
                // false.
                CheckListItem checkitem = new CheckListItem(
                        cursor.getString(cursor.getColumnIndex("title")),
                        cursor.getString(cursor.getColumnIndex("description")),
                        cursor.getString(cursor.getColumnIndex("checklist")),
                        cursor.getInt(cursor.getColumnIndex("done")) == 1);
                // Sets the checklist to the title of the list being loaded, which is the same
                // value the query filtered on.
                checkitem.setCheckList(item.getTitle());
                checkitems.add(checkitem);
            } while (cursor.moveToNext());
        }
        // Receives an empty list, never null, when the checklist has no entries.
        item.setItems(checkitems);
        cursor.close();
        db.close();
        helper.close();
        return item;
    }

    public CheckListItem getItemDetails(String item_title) {
        CheckListItem item = new CheckListItem();

        return item;
    }

    @Override
    public void update(CheckList item) {

    }

    public void update(CheckListItem item) {

    }

    public void updateChecked(CheckList item, boolean checked) {

    }

    public boolean exists(CheckList item) {
        return true;
    }
}
