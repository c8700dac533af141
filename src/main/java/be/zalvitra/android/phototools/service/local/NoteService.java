/*
 * Stores notes as one JSON array string under a fixed key in the default SharedPreferences. Every
 * write reads the full list via getAll, modifies it, and commits it again through updateAll. Notes
 * are located by Note equals.
 */
package be.zalvitra.android.phototools.service.local;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import be.zalvitra.android.phototools.domain.Note;
import be.zalvitra.android.phototools.service.GenericService;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class NoteService implements GenericService<Note> {

    /**
     * SharedPreferences keys are case-sensitive, so reads and writes must use exactly this key.
     */
    private static final String KEY_NOTES = "Notes";
    public static final Type listOfNotesType = new TypeToken<List<Note>>() {
    }.getType();

    private Context mContext;
    private SharedPreferences defaultPreferences;

    private Gson gson = new Gson();

    public NoteService(Context context) {
        this.mContext = context;
        defaultPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public List<Note> getAll() {
        String json = defaultPreferences.getString(KEY_NOTES, "[]");
        return gson.fromJson(json, listOfNotesType);
    }

    @Override
    public void insert(Note item) {
        List<Note> items = getAll();
        items.add(item);
        updateAll(items);
    }

    private void updateAll(List<Note> items) {
        String json = gson.toJson(items, listOfNotesType);
        defaultPreferences.edit().putString(KEY_NOTES, json).commit();
    }

    @Override
    public void delete(Note item) {
        List<Note> items = getAll();
        // Removes the first equal note only; the list is rewritten even when nothing matched.
        items.remove(item);
        updateAll(items);
    }

    @Override
    public Note getDetails(Note item) {
        List<Note> items = getAll();

        // Returns the stored note equal to the argument. If it is absent, index -1 makes get
        // throw.
        return items.get(items.indexOf(item));
    }

    @Override
    public void update(Note item) {
        List<Note> items = getAll();
        int pos = items.indexOf(item);
        // The note must already be stored, or set receives -1 and throws.
        items.set(pos, item);
        updateAll(items);
    }

    public void addAll(List<Note> notes) {
        List<Note> items = getAll();
        items.addAll(notes);
        updateAll(items);
    }
}
