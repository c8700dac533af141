/*
 * Checklist entry with a title, a description and a done flag. It points to its checklist by that
 * list's title string rather than by reference.
 */
package be.zalvitra.android.phototools.domain;

/**
 * An item of a checklist, named by the checklist's title; within its list the title is its key.
 */
public class CheckListItem {

    private String title;
    private String description;
    /**
     * Holds the owning CheckList's title, so renaming a list leaves its items pointing to the old
     * title.
     */
    private String checkList;
    private boolean done;

    /**
     * Leaves every text field null and done false.
     */
    public CheckListItem() {
    }

    public CheckListItem(String title, String checkList) {
        this.title = title;
        this.checkList = checkList;
    }

    public CheckListItem(String title, String description, String checkList, boolean done) {
        this.title = title;
        this.description = description;
        this.checkList = checkList;
        this.done = done;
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

    public String getCheckList() {
        return checkList;
    }

    public void setCheckList(String checkList) {
        this.checkList = checkList;
    }

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    @Override
    public boolean equals(Object o) {
        // Only the title is compared: the description, the done flag and even the checklist name
        // are ignored. Items with the same title in two different checklists are therefore equal.
        return o instanceof CheckListItem
                && String.valueOf(title).equals(String.valueOf(((CheckListItem) o).title));
    }

    @Override
    public int hashCode() {
        // Kept consistent with equals; a null title hashes as "null".
        return String.valueOf(title).hashCode();
    }

    @Override
    public String toString() {
        return title;
    }
}
