package be.zalvitra.android.phototools.domain;

import be.zalvitra.android.phototools.items.BaseSharedItem;

/**
 * A lens with a fixed focal length in mm, or a zoom from its min to its max focal length; the name
 * is its key.
 */
public class LensType extends BaseSharedItem {

    private float focal;
    private float minFocal;
    private float maxFocal;

    public LensType(String name, float focal) {
        super(name);
        this.focal = focal;
    }

    /**
     * A zoom lens from minFocal to maxFocal mm.
     */
    public LensType(String name, float minFocal, float maxFocal) {
        super(name);
        this.minFocal = minFocal;
        this.maxFocal = maxFocal;
    }

    public float getFocal() {
        return focal;
    }

    public float getMinFocal() {
        return minFocal;
    }

    public float getMaxFocal() {
        return maxFocal;
    }

    public boolean isZoom() {
        return maxFocal > minFocal;
    }
}
