/*
 * Named place with latitude and longitude, identified only by its name.
 */
package be.zalvitra.android.phototools.domain;

/**
 * A named place; the name is its key.
 */
public class Location {

    private String name;
    private double latitude;
    private double longitude;

    /**
     * Latitude and longitude stay 0.0 here.
     */
    public Location(String name) {
        this.name = name;
    }

    public Location(String name, double latitude, double longitude) {
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getName() {
        return name;
    }

    /**
     * The name feeds hashCode, so renaming a Location held in a hash set or used as a map key
     * breaks lookup.
     */
    public void setName(String name) {
        this.name = name;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public boolean equals(Object o) {
        // The coordinates are ignored: two places with one name are equal.
        return o instanceof Location && String.valueOf(name).equals(String.valueOf(((Location) o).name));
    }

    @Override
    public int hashCode() {
        return String.valueOf(name).hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
