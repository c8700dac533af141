/*
 * Reads notes from the note table through a TypeOpenHelper. getAll turns each row's title and note
 * columns into a Note, ordered by title, and closes the database and the helper afterwards.
 */
package be.zalvitra.android.phototools.service;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import be.zalvitra.android.phototools.domain.Note;
import be.zalvitra.android.phototools.openhelper.TypeOpenHelper;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class NoteService implements GenericService<Note> {
    private TypeOpenHelper helper;

    public NoteService(Context context) {
        helper = new TypeOpenHelper(context);
    }

    @Override
    public List<Note> getAll() {
        List<Note> list = new ArrayList<Note>();
        SQLiteDatabase db = helper.getReadableDatabase();
        // Selects all columns, sorted by title in ascending order.
        Cursor cursor = db.query("note", null, null, null, null, null, "title");
        // With no rows the loop is skipped and an empty list is returned.
        if (cursor.moveToFirst()) {
            do {
                Note note = new Note(
                        cursor.getString(cursor.getColumnIndex("title")),
                        cursor.getString(cursor.getColumnIndex("note")));
                list.add(note);
            } while(cursor.moveToNext());
        }
        // Because the helper is closed here, the next call reopens the database.
        cursor.close();
        db.close();
        helper.close();
        return list;
    }

    @Override
    public void insert(Note item) {

    }

    @Override
    public void delete(Note item) {

    }

    @Override
    public Note getDetails(Note item) {
        return item;
    }

    @Override
    public void update(Note item) {

    }
}
