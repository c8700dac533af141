package be.zalvitra.android.phototools.items;

/**
 * An item that can be kept locally and shared with the community: camera types, lens types and
 * web links. Its name is its key; the community server gives it an id.
 */
public abstract class BaseSharedItem {

    private String _id;
    private String name;

    protected BaseSharedItem(String name) {
        this.name = name;
    }

    public String get_id() {
        return _id;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && String.valueOf(name).equals(
                String.valueOf(((BaseSharedItem) o).name));
    }

    @Override
    public int hashCode() {
        return String.valueOf(name).hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
