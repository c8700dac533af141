package be.zalvitra.android.phototools.adapter;

import android.content.Context;

import be.zalvitra.android.phototools.domain.CameraType;

import java.util.ArrayList;
import java.util.List;

/**
 * Spinner adapter of camera names; {@link #getItems()} is its own list, to be refilled in place.
 */
public class SimpleCameraTypeAdapter extends android.widget.ArrayAdapter<CameraType> {

    private final List<CameraType> items;

    public SimpleCameraTypeAdapter(Context context) {
        this(context, new ArrayList<CameraType>());
    }

    private SimpleCameraTypeAdapter(Context context, List<CameraType> items) {
        super(context, android.R.layout.simple_spinner_item, items);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.items = items;
    }

    public List<CameraType> getItems() {
        return items;
    }
}
