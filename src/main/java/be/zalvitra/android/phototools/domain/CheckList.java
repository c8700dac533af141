/*
 * Checklist holder: a title, a description and a list of items.
 */
package be.zalvitra.android.phototools.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * A checklist and its items; the title is its key.
 */
public class CheckList {

    private String title;
    private String description;
    /**
     * The list starts empty rather than null. getItems returns this same list and setItems
     * replaces it.
     */
    private List<CheckListItem> items = new ArrayList<CheckListItem>();

    public CheckList() {
    }

    public CheckList(String title) {
        this.title = title;
    }

    public CheckList(String title, String description) {
        this.title = title;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<CheckListItem> getItems() {
        return items;
    }

    public void setItems(List<CheckListItem> items) {
        this.items = items;
    }

    @Override
    public boolean equals(Object o) {
        // Only the title is compared. A null title compares as the text "null", so two untitled
        // checklists are equal.
        return o instanceof CheckList && String.valueOf(title).equals(String.valueOf(((CheckList) o).title));
    }

    @Override
    public int hashCode() {
        return String.valueOf(title).hashCode();
    }

    @Override
    public String toString() {
        // Returns null when no title is set.
        return title;
    }
}
