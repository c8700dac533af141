/*
 * Groups five unit-system code strings as constants on an annotation type.
 */
package be.zalvitra.android.phototools.service.http.forecast;

public @interface Units {

    String SI = "si";
    String CA = "ca";
    String US = "us";
    String UK = "uk";
    String AUTO = "auto";
}
