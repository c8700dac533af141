package be.zalvitra.android.phototools.adapter;

import android.content.Context;

import be.zalvitra.android.phototools.domain.LensType;

import java.util.ArrayList;
import java.util.List;

/**
 * Spinner adapter of lens names; {@link #getItems()} is its own list, to be refilled in place.
 */
public class SimpleLensTypeAdapter extends android.widget.ArrayAdapter<LensType> {

    private final List<LensType> items;

    public SimpleLensTypeAdapter(Context context) {
        this(context, new ArrayList<LensType>());
    }

    private SimpleLensTypeAdapter(Context context, List<LensType> items) {
        super(context, android.R.layout.simple_spinner_item, items);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.items = items;
    }

    public List<LensType> getItems() {
        return items;
    }
}
