package be.zalvitra.android.phototools.domain;

/**
 * Filter class for actual AdMob ads.
 */
public final class AdMobTool extends Tool {

    /**
     * Silences the IDE's constant-null inspection for the super(null) call.
     */
    @SuppressWarnings("ConstantConditions")
    public AdMobTool() {
        // Null is passed deliberately; this class adds nothing beyond its type.
        super(null);
    }
}
