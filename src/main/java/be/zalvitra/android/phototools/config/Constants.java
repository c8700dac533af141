/*
 * Constants: the default web links and the shared date, time and decimal formats.
 */
package be.zalvitra.android.phototools.config;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Values shared across the app.
 */
public class Constants {

    /**
     * The web links a fresh install starts with, each "name/-/url".
     */
    public static final String[] LIST_DEFAULT_WEB_LINKS = {
            "Wikipedia: Photography/-/https://en.wikipedia.org/wiki/Photography",
            "Wikipedia: Depth of field/-/https://en.wikipedia.org/wiki/Depth_of_field",
            "Wikipedia: Exposure value/-/https://en.wikipedia.org/wiki/Exposure_value"};

    /**
     * Locale.US keeps the digits the same on every device.
     */
    public static final DateFormat FORMAT_DATE = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    public static final DateFormat FORMAT_TIME = new SimpleDateFormat("HH:mm:ss", Locale.US);

    /**
     * Always two decimals and at least one integer digit: 0.5 gives "0.50". The separator follows
     * the default locale.
     */
    public static final DecimalFormat FORMAT_DECIMAL = new DecimalFormat("#0.00");
}
