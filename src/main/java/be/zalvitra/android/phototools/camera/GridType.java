package be.zalvitra.android.phototools.camera;

/**
 * The constant order sets the order of the pattern picker dialog.
 */
public enum GridType {
    /**
     * Three by three (thirds) line pattern
     */
    THIRDS,
    /**
     * Simple diagonal ('x') line pattern
     */
    DIAGONAL,
    /**
     * Golden ratio (straight + fibonacci spiral)
     */
    FIBONACCI
}
