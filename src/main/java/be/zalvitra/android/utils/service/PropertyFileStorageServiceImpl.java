package be.zalvitra.android.utils.service;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class PropertyFileStorageServiceImpl implements StorageService<String> {

	private final String separator;
	private final String replacement;
	private final SharedPreferences prefs;
	private final String key;

	public PropertyFileStorageServiceImpl(SharedPreferences prefs, String key, String separator, String replacement) {
		this.prefs = prefs;
		this.key = key;
		this.separator = separator;
		this.replacement = replacement;
	}

	@Override
	public List<String> listAllItems() throws Exception {
		List<String> result = new ArrayList<String>();
		String stored = this.prefs.getString(key, null);
		if (stored != null && !stored.isEmpty()) {
			// split takes a regex, and trailing empty items are dropped. An empty saved string,
			// which is how an empty list is saved, reads back as an empty list.
			String[] items = stored.split(separator);
			for (String item : items) {
				result.add(item);
			}
		}
		return result;
	}

	@Override
	public void saveItems(List<String> items) throws Exception {
		String saveString = "";
		for (int i = 0; i < items.size(); i++) {
			String saveItem = items.get(i);
			// This is a regex replace, so $ and \ in replacement are special. With separator ";" and
			// replacement ",", "a;b" is stored as "a,b" and reads back as "a,b".
			saveItem = saveItem.replaceAll(separator, replacement);
			saveString += saveItem;
			if (i < (items.size() - 1)) {
				saveString += separator;
			}
		}
		prefs.edit().putString(this.key, saveString).commit();		
	}

	@Override
	public void reset() throws Exception {
		// Putting null removes the key, so listAllItems then returns an empty list.
		prefs.edit().putString(this.key, null).commit();
	}

}
