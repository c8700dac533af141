/*
 * Gives a service's entries as a list of BaseSharedItem.
 */
package be.zalvitra.android.phototools.service;

import be.zalvitra.android.phototools.items.BaseSharedItem;

import java.util.List;

public interface LocalService {
    List<BaseSharedItem> getAllItems();
}
