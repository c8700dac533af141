/*
 * Titled note without setters, identified only by its title.
 */
package be.zalvitra.android.phototools.domain;

/**
 * A note; the title is its key.
 */
public class Note {

    private String title;
    private String note;

    public Note(String title, String note) {
        this.title = title;
        this.note = note;
    }

    public String getTitle() {
        return title;
    }

    public String getNote() {
        return note;
    }

    @Override
    public boolean equals(Object o) {
        // The note text plays no part: equal titles mean equal notes.
        return o instanceof Note && String.valueOf(title).equals(String.valueOf(((Note) o).title));
    }

    @Override
    public int hashCode() {
        return String.valueOf(title).hashCode();
    }
}
