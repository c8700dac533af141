package be.zalvitra.android.utils.service;

import java.util.List;

/**
 * Keeps a list of items.
 */
public interface StorageService<T> {

	List<T> listAllItems() throws Exception;

	void saveItems(List<T> items) throws Exception;

	void reset() throws Exception;
}
