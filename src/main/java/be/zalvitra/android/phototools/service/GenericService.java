/*
 * Basic contract for a typed store: list all, insert, delete, reload one and update.
 */
package be.zalvitra.android.phototools.service;

import java.util.List;

public interface GenericService<T> {
    List<T> getAll();
    void insert(T type);
    void delete(T type);
    T getDetails(T type);
    void update(T type);
}
