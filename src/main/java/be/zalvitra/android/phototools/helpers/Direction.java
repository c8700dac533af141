/*
 * Two values naming a vertical direction, up or down.
 */
package be.zalvitra.android.phototools.helpers;

public enum Direction {
    UP,
    DOWN
}
