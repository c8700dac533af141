package be.zalvitra.android.phototools.helpers;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Settings of the app as a whole.
 */
public class SystemUtils {

    /**
     * Applies the locale of the given language code to the app's configuration (and the activity's).
     */
    public static void setLanguage(Activity activity, String code) {
        Locale locale = new Locale(code);
        Locale.setDefault(locale);
        for (Resources resources : new Resources[]{activity.getApplicationContext().getResources(), activity.getResources()}) {
            Configuration config = new Configuration(resources.getConfiguration());
            config.setLocale(locale);
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
    }
}
