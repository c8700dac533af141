package be.zalvitra.android.phototools.domain;

import java.util.HashMap;
import java.util.Map;

/**
 * A tool of the main screen: the activity that runs it, its title and the extras it is started
 * with. A tool is known by its class and title. The icon argument is not kept: the main screen
 * letters its rows.
 */
public class Tool {

    private final Class<?> clazz;
    private final String title;
    private final Map<String, Object> extras;
    private boolean hidden;

    public Tool(Class<?> clazz, int icon, String title) {
        this(clazz, icon, title, new HashMap<String, Object>());
    }

    public Tool(Class<?> clazz, int icon, String title, Map<String, Object> extras) {
        this.clazz = clazz;
        this.title = title;
        this.extras = extras;
    }

    public Class<?> getClazz() {
        return clazz;
    }

    public String getTitle() {
        return title;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Tool)) {
            return false;
        }
        Tool other = (Tool) o;
        return clazz.equals(other.clazz) && String.valueOf(title).equals(String.valueOf(other.title));
    }

    @Override
    public int hashCode() {
        return 31 * clazz.hashCode() + String.valueOf(title).hashCode();
    }
}
