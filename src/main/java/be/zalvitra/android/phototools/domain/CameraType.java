package be.zalvitra.android.phototools.domain;

import be.zalvitra.android.phototools.items.BaseSharedItem;

/**
 * A camera by its sensor size in mm; the name is its key.
 */
public class CameraType extends BaseSharedItem {

    private float sensorHeight;
    private float sensorWidth;

    public CameraType(String name, float sensorHeight, float sensorWidth) {
        super(name);
        this.sensorHeight = sensorHeight;
        this.sensorWidth = sensorWidth;
    }

    public float getSensorHeight() {
        return sensorHeight;
    }

    public float getSensorWidth() {
        return sensorWidth;
    }
}
