/*
 * Builds the options screen. Two spinners for the unit system and the stops system are filled from
 * string-array resources and preselected from saved float preferences. Whenever the user picks
 * another entry, the matching float is written back. Nine language radio buttons share one click
 * listener that keeps a single one checked, stores the matching locale code under "prop-locale"
 * and passes it to SystemUtils.setLanguage; onResume re-checks the button for the stored code.
 * Further buttons open the location, lens type and camera type screens or run export and import
 * through Export, and the public static helpers convert between spinner labels and stored factors
 * in both directions.
 */
package be.zalvitra.android.phototools;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import be.zalvitra.android.phototools.cameratypes.CameraOverviewPageActivity;
import be.zalvitra.android.phototools.helpers.Export;
import be.zalvitra.android.phototools.helpers.SystemUtils;
import be.zalvitra.android.phototools.lenstypes.LensOverviewPageActivity;
import be.zalvitra.android.phototools.template.ToolTemplateActivity;
import be.zalvitra.android.phototools.tools.LocationInfo;

/**
 * represents the options activity with all tool configuration and settings.
 */
public class Options extends ToolTemplateActivity {
    /**
     * default value when no units were specified
     */
    public static final float DEFAULT_UNIT = 1f;

    /**
     * 1 meter = 3.28084 feet
     */
    public static final float METER_TO_FEET = 3.28084f;
    /**
     * 1 kilometer per hour = 0.621371192 miles per hour
     */
    public static final float KMU_TO_MPH = 0.621371192f;

    /**
     * Labels for the stops spinner, compared by equals with the items of the stops_systems array,
     * so they must match those resource strings exactly or getPosition finds nothing and the
     * listener falls through to its whole-stop branch.
     */
    private static final String _1_STOP = "1 stop";
    private static final String _1_2_STOP = "1/2 stop";
    private static final String _1_3_STOP = "1/3 stop";

    /**
     * Labels for the units spinner; like the stops labels they must equal the entries of the units
     * array for selection and lookups to match.
     */
    private static final String METRIC_SYSTEM_METER = "Metric System (meter)";
    private static final String IMPERIAL_UNITS_FEET = "Imperial Units (feet)";

    /**
     * Kept as fields because the selection listeners read the chosen label back through them by
     * position.
     */
    private Spinner spinnerUnits;
    private Spinner spinnerStops;

    private CheckBox mCheckBoxDebug;

    /**
     * @return label of the stops system for the given aperture factor
     */
    public static String getStopsTextByValue(float stopsValue) {
        // Any factor other than the two exact matches below, including the 1.414f default and
        // values never stored here such as 1.26f, yields the whole-stop label.
        String stopText = _1_STOP;
        // Exact float comparison works because the stops listener stores these very literals, so a
        // saved 1.189f reads back bit-identical.
        if (stopsValue == 1.189f) {
            stopText = _1_2_STOP;
        } else if (stopsValue == 1.122f) {
            stopText = _1_3_STOP;
        }
        return stopText;
    }

    /**
     * @return label of the unit system for the given conversion factor
     */
    public static String getUnitsTextByValue(float unitsValue) {
        String unitText;
        // Only the exact feet factor selects imperial; 1f, 0 or any other value falls back to the
        // metric label.
        if (unitsValue == METER_TO_FEET) {
            unitText = IMPERIAL_UNITS_FEET;
        } else {// default
            unitText = METRIC_SYSTEM_METER;
        }

        return unitText;
    }

    /**
     * @return aperture factor representing the selected stops system
     */
    public static float getStopsValueByText(String stopsText) {
        float stopsValue;
        // Inverse of getStopsTextByValue: null or unknown text gives 1.414f, the same factor the
        // stops listener stores for the whole-stop entry.
        if (_1_2_STOP.equals(stopsText)) {
            stopsValue = 1.189f;
        } else if (_1_3_STOP.equals(stopsText)) {
            stopsValue = 1.122f;
        } else {
            stopsValue = 1.414f;
        }
        return stopsValue;
    }

    /**
     * @return conversion factor for the selected unit system
     */
    public static float getUnitsValueByText(String unitsText) {
        float unitsValue;
        // Null or any label other than the imperial one yields DEFAULT_UNIT, so metric is stored
        // as 1 and imperial as METER_TO_FEET.
        if (IMPERIAL_UNITS_FEET.equals(unitsText)) {
            unitsValue = METER_TO_FEET;
        } else {
            unitsValue = DEFAULT_UNIT;
        }
        return unitsValue;
    }

    /**
     * Bound in onViewCreated; the language listener and restoreSelectedLanguage compare clicked
     * views against these by reference.
     */
    private RadioButton spanish, english, french, dutch, italian, russian, chinese, german, korean;

    @Override
    public int onCreateView() {
        return R.layout.options;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        // Set version number
        String versionName = "UNRESOLVED";
        // If the package lookup fails, the error is logged and the version field shows the
        // "UNRESOLVED" placeholder instead.
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("PhotoTools", "Problem getting package information for app version", e);
        }
        ((TextView) findViewById(R.id.version_field)).setText(versionName);

        // For unit check spinner from layout
        spinnerUnits = findViewById(R.id.spinnerUnitsConfig);

        // The spinner items come from the units string array, so both getPosition below and the
        // label matching in the listener depend on those resource strings.
        final ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getBaseContext(),
                R.array.units, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerUnits.setAdapter(adapter);
        // restore saved value
        final float unitValue = preferences.getFloat("units", DEFAULT_UNIT);
        // getPosition returns -1 for a label missing from the array; any IndexOutOfBoundsException
        // from the lookup or selection is swallowed so the spinner keeps its first entry.
        try {
            if (unitValue == METER_TO_FEET) {
                spinnerUnits.setSelection(adapter.getPosition(IMPERIAL_UNITS_FEET));
            } else {
                spinnerUnits.setSelection(adapter.getPosition(METRIC_SYSTEM_METER));
            }
        } catch (IndexOutOfBoundsException ignore) {
            // should not happen but carry on
        }

        // For stops check spinner from layout
        spinnerStops = findViewById(R.id.spinnerStopsConfig);

        final ArrayAdapter<CharSequence> stopAdapter = ArrayAdapter.createFromResource(
                getBaseContext(), R.array.stops_systems, android.R.layout.simple_spinner_item);
        stopAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerStops.setAdapter(stopAdapter);
        // restore saved value
        final float stopsValue = preferences.getFloat("stops-a", 1.414f);
        try {
            if (stopsValue == 1.189f) {
                spinnerStops.setSelection(stopAdapter.getPosition(_1_2_STOP));
            } else if (stopsValue == 1.122f) {
                spinnerStops.setSelection(stopAdapter.getPosition(_1_3_STOP));
            } else {
                spinnerStops.setSelection(stopAdapter.getPosition(_1_STOP));
            }
        } catch (IndexOutOfBoundsException ignore) {
            // should not happen but carry on
        }

        // listen to changes of item in box units
        spinnerUnits.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // The label is read back from the spinner and matched against the constants;
                // anything but the imperial label stores DEFAULT_UNIT.
                final String selectedValue = spinnerUnits.getItemAtPosition(pos).toString();
                if (IMPERIAL_UNITS_FEET.equals(selectedValue)) {
                    preferences.edit().putFloat("units", METER_TO_FEET).commit();
                } else {
                    preferences.edit().putFloat("units", DEFAULT_UNIT).commit();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                showMessage(R.string.no_selection);
            }
        });
        // listen to changes of item in box stop cascade
        spinnerStops.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Each choice writes both keys so "stops-a" and "stops-s" always describe the same
                // system: 1/2 stop stores 1.189 and 1.414, 1/3 stop stores 1.122 and 1.26,
                // anything else 1.414 and 2.
                final String selectedValue = spinnerStops.getItemAtPosition(pos).toString();
                if (_1_2_STOP.equals(selectedValue)) {
                    preferences.edit().putFloat("stops-a", 1.189f).commit();
                    preferences.edit().putFloat("stops-s", 1.414f).commit();
                } else if (_1_3_STOP.equals(selectedValue)) {
                    preferences.edit().putFloat("stops-a", 1.122f).commit();
                    preferences.edit().putFloat("stops-s", 1.26f).commit();
                } else {
                    preferences.edit().putFloat("stops-a", 1.414f).commit();
                    preferences.edit().putFloat("stops-s", 2f).commit();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                showMessage(R.string.no_selection);
            }

        });

        // Each management button hands the target screen class to switchContent, inherited from
        // ToolTemplateActivity.
        findViewById(R.id.buttonManageLocations).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switchContent(LocationInfo.class);

            }
        });
        findViewById(R.id.buttonManageLensTypes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchContent(LensOverviewPageActivity.class);

            }
        });

        findViewById(R.id.buttonManageCameraTypes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchContent(CameraOverviewPageActivity.class);
            }
        });

        findViewById(R.id.btnExport).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception from the export is logged with its message and shown as a generic
                // failure, so it never escapes the click handler; import below does the same.
                try {
                    Export.exportAllToFile(Options.this);
                } catch (Exception e) {
                    Log.e("PhotoTools", getString(R.string.err_operation_failed) + ": " + e.getMessage(), e);
                    showMessage(getString(R.string.err_operation_failed));
                }
            }
        });

        findViewById(R.id.btnImport).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Export.importFromFile(Options.this);
                } catch (Exception e) {
                    Log.e("PhotoTools", getString(R.string.err_operation_failed) + ": " + e.getMessage(), e);
                    showMessage(getString(R.string.err_operation_failed));
                }
            }
        });

        spanish = findViewById(R.id.select_spanish);
        english = findViewById(R.id.select_english);
        french = findViewById(R.id.select_french);
        dutch = findViewById(R.id.select_dutch);
        italian = findViewById(R.id.select_italian);
        russian = findViewById(R.id.select_russian);
        chinese = findViewById(R.id.select_chinese);
        german = findViewById(R.id.select_german);
        korean = findViewById(R.id.select_korean);

        // The buttons are kept mutually exclusive by hand: the listener checks the clicked button,
        // unchecks the other eight, then applies the language for it.
        final View.OnClickListener languageClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dutch.setChecked(v == dutch);
                french.setChecked(v == french);
                english.setChecked(v == english);
                spanish.setChecked(v == spanish);
                italian.setChecked(v == italian);
                russian.setChecked(v == russian);
                chinese.setChecked(v == chinese);
                german.setChecked(v == german);
                korean.setChecked(v == korean);
                setSelectedLanguage(v);
            }
        };
        // All nine buttons share the listener, so a new language needs a field, a binding, a line
        // here, entries in getLocaleFromView and getViewFromLocale, and a line in both check
        // lists.
        spanish.setOnClickListener(languageClickListener);
        english.setOnClickListener(languageClickListener);
        french.setOnClickListener(languageClickListener);
        dutch.setOnClickListener(languageClickListener);
        italian.setOnClickListener(languageClickListener);
        russian.setOnClickListener(languageClickListener);
        chinese.setOnClickListener(languageClickListener);
        german.setOnClickListener(languageClickListener);
        korean.setOnClickListener(languageClickListener);
    }

    /***
     * The language can be changed through this method
     * 
     * @param v
     *            The pushed button
     */
    private void setSelectedLanguage(View v) {
        // The code is stored first so that onResume can re-check the same button from
        // "prop-locale".
        String newLocale = getLocaleFromView(v);
        // store in shared prefs so the selection can be restored later
        preferences.edit().putString("prop-locale", newLocale).commit();
        SystemUtils.setLanguage(this, newLocale);
    }

    private String getLocaleFromView(View clickedView) {
        // English is the fallback, so the english button and any view not listed both give "en";
        // e.g. the german button gives "de".
        String locale = "en";
        if (clickedView == dutch) {
            locale = "nl";
        } else if (clickedView == spanish) {
            locale = "es";
        } else if (clickedView == italian) {
            locale = "it";
        } else if (clickedView == chinese) {
            locale = "zh";
        } else if (clickedView == russian) {
            locale = "ru";
        } else if (clickedView == french) {
            locale = "fr";
        } else if (clickedView == german) {
            locale = "de";
        } else if (clickedView == korean) {
            locale = "ko";
        }
        return locale;
    }

    private View getViewFromLocale(String localeId) {
        // Reverse of getLocaleFromView: null or an unknown code such as "pt" selects the english
        // button.
        View clickedView = english;
        if ("nl".equals(localeId)) {
            clickedView = dutch;
        } else if ("es".equals(localeId)) {
            clickedView = spanish;
        } else if ("fr".equals(localeId)) {
            clickedView = french;
        } else if ("ru".equals(localeId)) {
            clickedView = russian;
        } else if ("zh".equals(localeId)) {
            clickedView = chinese;
        } else if ("it".equals(localeId)) {
            clickedView = italian;
        } else if ("de".equals(localeId)) {
            clickedView = german;
        } else if ("ko".equals(localeId)) {
            clickedView = korean;
        }
        return clickedView;
    }

    private void restoreSelectedLanguage(String localeId) {
        // Checks only the button for the code and clears the rest; requires the nine fields
        // already bound in onViewCreated.
        View clickedView = getViewFromLocale(localeId);
        dutch.setChecked(clickedView == dutch);
        french.setChecked(clickedView == french);
        english.setChecked(clickedView == english);
        spanish.setChecked(clickedView == spanish);
        italian.setChecked(clickedView == italian);
        russian.setChecked(clickedView == russian);
        chinese.setChecked(clickedView == chinese);
        german.setChecked(clickedView == german);
        korean.setChecked(clickedView == korean);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads "prop-locale", defaulting to "en", so the checked button matches the stored
        // language each time the screen resumes.
        restoreSelectedLanguage(preferences.getString("prop-locale", "en"));
    }

    @Override
    public String getToolbarText() {
        return getString(R.string.title_options);
    }
}
