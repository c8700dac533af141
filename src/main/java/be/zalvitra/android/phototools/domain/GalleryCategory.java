/*
 * Gallery category identified only by its name.
 */
package be.zalvitra.android.phototools.domain;

/**
 * A category of inspiration pictures; the name is its key.
 */
public class GalleryCategory {

    private String name;

    public GalleryCategory(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        // A null name compares as the text "null".
        return o instanceof GalleryCategory
                && String.valueOf(name).equals(String.valueOf(((GalleryCategory) o).name));
    }

    @Override
    public int hashCode() {
        return String.valueOf(name).hashCode();
    }
}
