/*
 * Stores checklists, each with its nested items, as one JSON array under a fixed key in the
 * default SharedPreferences. Item-level methods find the parent by building a probe CheckList from
 * the item's getCheckList value and looking it up by equals. They edit that parent and then call
 * update(CheckList), which rereads the store, replaces the parent by equals and rewrites
 * everything through updateAll. As a result, an item method reads the store twice and needs its
 * parent checklist to be stored already.
 */
package be.zalvitra.android.phototools.service.local;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import be.zalvitra.android.phototools.domain.CheckList;
import be.zalvitra.android.phototools.domain.CheckListItem;
import be.zalvitra.android.phototools.service.GenericService;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class CheckListService implements GenericService<CheckList> {

    private static final String KEY_CHECKLIST_ITEMS = "checklist_items";
    public static final Type listOfCheckLists = new TypeToken<List<CheckList>>() {
    }.getType();

    private Context mContext;
    private SharedPreferences defaultPreferences;

    private Gson gson = new Gson();

    public CheckListService(Context context) {
        this.mContext = context;
        defaultPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public List<CheckList> getAll() {
        String json = defaultPreferences.getString(KEY_CHECKLIST_ITEMS, "[]");
        return gson.fromJson(json, listOfCheckLists);
    }

    public boolean exists(CheckList checkList) {
        // indexOf compares with CheckList equals, so this is true for any stored entry equal to
        // the argument, not only for the same instance.
        return getAll().indexOf(checkList) >= 0;
    }

    @Override
    public CheckList getDetails(CheckList item) {
        List<CheckList> all = getAll();
        // Returns the stored instance with its stored items. An absent checklist gives index -1,
        // and get then throws.
        return all.get(all.indexOf(item));
    }

    public CheckListItem getItemDetails(CheckListItem item) {
        CheckList checkList = new CheckList(item.getCheckList());
        checkList = getDetails(checkList);
        List<CheckListItem> items = checkList.getItems();

        // The item is matched by CheckListItem equals within its parent's stored items and must be
        // present there.
        return items.get(items.indexOf(item));
    }

    @Override
    public void insert(CheckList item) {
        List<CheckList> items = getAll();
        items.add(item);
        updateAll(items);
    }

    public void insertItem(CheckListItem item) {
        List<CheckList> all = this.getAll();
        int pos = all.indexOf(new CheckList(item.getCheckList()));
        CheckList cl = all.get(pos);
        // cl belongs to the freshly read list, and update reads again and puts this edited
        // instance back, so the added item is what gets written.
        cl.getItems().add(item);
        update(cl);
    }

    @Override
    public void delete(CheckList item) {
        List<CheckList> items = getAll();
        items.remove(item);
        updateAll(items);
    }

    public void deleteItem(CheckListItem item) {
        List<CheckList> all = this.getAll();
        int pos = all.indexOf(new CheckList(item.getCheckList()));
        CheckList cl = all.get(pos);
        // Removes only the first equal item; the parent is rewritten even if nothing matched.
        cl.getItems().remove(item);
        update(cl);
    }

    @Override
    public void update(CheckList item) {
        List<CheckList> items = getAll();
        int pos = items.indexOf(item);
        items.set(pos, item);
        updateAll(items);
    }

    private void updateAll(List<CheckList> items) {
        String json = gson.toJson(items, listOfCheckLists);
        defaultPreferences.edit().putString(KEY_CHECKLIST_ITEMS, json).commit();
    }

    public void update(CheckListItem item) {
        List<CheckList> all = this.getAll();
        int pos = all.indexOf(new CheckList(item.getCheckList()));
        CheckList cl = all.get(pos);
        List<CheckListItem> items = cl.getItems();
        int pos_ci = items.indexOf(item);
        // Uses two lookups, one for the parent by equals in the checklist list and one for the
        // item by equals among that parent's items. If either is missing, its index is -1 and set
        // throws.
        items.set(pos_ci, item);
        update(cl);
    }

    public void updateChecked(CheckList item, boolean checked) {
        // Sets every item of the passed checklist in place, then replaces the stored checklist
        // with this whole object, so any other changes it carries are saved too.
        for (CheckListItem cli : item.getItems()) {
            cli.setDone(checked);
        }
        update(item);
    }

    public void addAll(List<CheckList> checklist_items) {
        List<CheckList> items = getAll();
        items.addAll(checklist_items);
        updateAll(items);
    }
}
