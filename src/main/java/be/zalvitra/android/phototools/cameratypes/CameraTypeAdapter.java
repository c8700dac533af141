/*
 * Adapter for camera rows: the name plus a sensor size text built from the item's width and height
 * with the shared mm formatter.
 */
package be.zalvitra.android.phototools.cameratypes;

import android.content.Context;

import be.zalvitra.android.phototools.domain.CameraType;
import be.zalvitra.android.phototools.items.BaseSharedItem;
import be.zalvitra.android.phototools.items.BaseSharedItemAdapter;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Camera rows: the name, and the sensor's width x height in mm ("36 x 24 mm").
 */
public class CameraTypeAdapter extends BaseSharedItemAdapter {

    public CameraTypeAdapter(Context context, List<BaseSharedItem> items) {
        super(context, items);
    }

    /**
     * The "#.##" pattern keeps at most two decimals and drops trailing zeros: 23.456 gives "23.46"
     * and 24.0 gives "24".
     */
    static String mm(float value) {
        return new DecimalFormat("#.##").format(value);
    }

    @Override
    protected String getItemName(int position) {
        return mItems.get(position).getName();
    }

    @Override
    protected String getItemInfo(int position) {
        // Each item must be a CameraType, or the cast throws.
        CameraType camera = (CameraType) mItems.get(position);
        return mm(camera.getSensorWidth()) + " x " + mm(camera.getSensorHeight()) + " mm";
    }
}
