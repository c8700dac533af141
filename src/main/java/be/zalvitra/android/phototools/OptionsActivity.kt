/*
 * Settings screen that loads saved preferences into two spinners and nine language radio buttons,
 * then writes each change straight back to the same `preferences` store. onViewCreated binds the
 * views, shows the app version and preselects each spinner from the stored floats. It then
 * attaches the listeners: the spinners persist multipliers, and the buttons open other screens or
 * run Export. The radio buttons all route through setSelectedLanguage, which saves "prop-locale",
 * applies it through SystemUtils and re-syncs the checked states. onResume repeats that re-sync
 * from the stored locale.
 */
package be.zalvitra.android.phototools

import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView

import be.zalvitra.android.phototools.cameratypes.CameraOverviewPageActivity
import be.zalvitra.android.phototools.helpers.Export
import be.zalvitra.android.phototools.helpers.SystemUtils
import be.zalvitra.android.phototools.lenstypes.LensOverviewPageActivity
import be.zalvitra.android.phototools.template.ToolTemplateActivity
import be.zalvitra.android.phototools.tools.LocationInfo

class OptionsActivity : ToolTemplateActivity() {

    /**
     * Two-letter ISO 639 language codes, both saved under "prop-locale" and compared against it to
     * decide which radio button is checked.
     */
    companion object {
        private const val ENGLISH = "en"
        private const val FRENCH = "fr"
        private const val DUTCH = "nl"
        private const val ITALIAN = "it"
        private const val RUSSIAN = "ru"
        private const val SPANISH = "es"
        private const val CHINESE = "zh"
        private const val GERMAN = "de"
        private const val KOREAN = "ko"
        /**
         * Stored under "units" as the imperial marker (1 m = 3.28084 ft); the check below uses
         * exact float equality, so the listener must write this same constant.
         */
        val METER_TO_FEET = 3.28084f
        /**
         * Kilometre-to-mile factor: 1 km ≈ 0.6213712 mi.
         */
        val KMU_TO_MPH = 0.6213712f
        val DEFAULT_UNIT = 1.0f
        /**
         * These labels must match the entries of R.array.units and R.array.stops_systems character
         * for character, since both getPosition and the listeners compare text; getPosition
         * returns -1 for a missing label.
         */
        private const val ONE_THIRD_STOP = "1/3 stop"
        private const val HALF_A_STOP = "1/2 stop"
        private const val FULL_STOP = "1 stop"
        private const val IMPERIAL_UNITS_FEET = "Imperial Units (feet)"
        private const val METRIC_SYSTEM_METER = "Metric System (meter)"
    }

    private lateinit var spinnerUnitsConfig: Spinner
    private lateinit var spinnerStopsConfig: Spinner

    private lateinit var versionField: TextView

    private lateinit var buttonManageLocations: Button
    private lateinit var buttonManageLensTypes: Button
    private lateinit var buttonManageCameraTypes: Button
    private lateinit var btnExport: Button
    private lateinit var btnImport: Button
    private lateinit var select_spanish: RadioButton
    private lateinit var select_english: RadioButton
    private lateinit var select_french: RadioButton
    private lateinit var select_dutch: RadioButton
    private lateinit var select_italian: RadioButton
    private lateinit var select_russian: RadioButton
    private lateinit var select_chinese: RadioButton
    private lateinit var select_german: RadioButton
    private lateinit var select_korean: RadioButton


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        versionField = findViewById(R.id.version_field)
        spinnerUnitsConfig = findViewById(R.id.spinnerUnitsConfig)
        spinnerStopsConfig = findViewById(R.id.spinnerStopsConfig)
        buttonManageLocations = findViewById(R.id.buttonManageLocations)
        buttonManageLensTypes = findViewById(R.id.buttonManageLensTypes)
        buttonManageCameraTypes = findViewById(R.id.buttonManageCameraTypes)
        btnExport = findViewById(R.id.btnExport)
        btnImport = findViewById(R.id.btnImport)
        select_spanish = findViewById(R.id.select_spanish)
        select_english = findViewById(R.id.select_english)
        select_french = findViewById(R.id.select_french)
        select_dutch = findViewById(R.id.select_dutch)
        select_italian = findViewById(R.id.select_italian)
        select_russian = findViewById(R.id.select_russian)
        select_chinese = findViewById(R.id.select_chinese)
        select_german = findViewById(R.id.select_german)
        select_korean = findViewById(R.id.select_korean)

        // getPackageInfo throws NameNotFoundException, which is only logged; versionName is
        // nullable, so the field may be set to null text.
        try {
            val packageInfo = this.packageManager.getPackageInfo(this.packageName, 0)
            versionField.text = packageInfo?.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e("PhotoTools", "Problem getting package information for app version", e)
        }

        val unitsAdapter = ArrayAdapter.createFromResource(
            baseContext, R.array.units,
            R.layout.simple_list_item_1
        )
        spinnerUnitsConfig.adapter = unitsAdapter

        // A missing key reads as 1.0, so any stored value other than exactly METER_TO_FEET
        // preselects metric.
        val currentUnit = preferences.getFloat("units", DEFAULT_UNIT)
        try {
            if (currentUnit == METER_TO_FEET)
                spinnerUnitsConfig.setSelection(unitsAdapter.getPosition(IMPERIAL_UNITS_FEET))
            else spinnerUnitsConfig.setSelection(unitsAdapter.getPosition(METRIC_SYSTEM_METER))
        } catch (e: IndexOutOfBoundsException) {
        }

        val stopsAdapter = ArrayAdapter.createFromResource(
            baseContext, R.array.stops_systems,
            R.layout.simple_list_item_1
        )
        spinnerStopsConfig.adapter = stopsAdapter

        // "stops-a" holds the aperture ratio per step: √2 ≈ 1.414 for full stops, 2^(1/4) ≈ 1.189
        // for halves, 2^(1/6) ≈ 1.122 for thirds. Only this key decides the preselection.
        val currentAperture = preferences.getFloat("stops-a", 1.414f)
        try {
            // Exact float matches work because the listener writes the same literals. Any
            // unrecognised value, including the 1.414 default, falls through to the full-stop
            // entry.
            when (currentAperture) {
                1.189f ->
                    spinnerStopsConfig.setSelection(stopsAdapter.getPosition(HALF_A_STOP))
                1.122f ->
                    spinnerStopsConfig.setSelection(stopsAdapter.getPosition(ONE_THIRD_STOP))
                else ->
                    spinnerStopsConfig.setSelection(stopsAdapter.getPosition(FULL_STOP))
            }
        } catch (e: IndexOutOfBoundsException) {
        }

        // Selecting an entry stores 3.28084 for the imperial label and 1.0 for everything else, so
        // an unknown label counts as metric.
        spinnerUnitsConfig.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parentView: AdapterView<*>, selectedItemView: View?, position: Int, id: Long) {
                if (IMPERIAL_UNITS_FEET == spinnerUnitsConfig.getItemAtPosition(position).toString()) {
                    preferences.edit()
                        .putFloat("units", METER_TO_FEET)
                        .apply()
                } else {
                    preferences.edit()
                        .putFloat("units", DEFAULT_UNIT)
                        .apply()
                }
            }

            override fun onNothingSelected(parentView: AdapterView<*>) {
                showMessage(R.string.no_selection)
            }
        }

        spinnerStopsConfig.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parentView: AdapterView<*>, selectedItemView: View?, position: Int, id: Long) {
                if (HALF_A_STOP == spinnerStopsConfig.getItemAtPosition(position).toString()) {
                    // Each pair sets "stops-s" to the square of "stops-a": 1.189² ≈ 1.414, 1.122²
                    // ≈ 1.26 and 1.414² ≈ 2. The two keys are written by separate edit/apply calls
                    // rather than one transaction.
                    preferences.edit().putFloat("stops-a", 1.189f).apply()
                    preferences.edit().putFloat("stops-s", 1.414f).apply()
                } else if (ONE_THIRD_STOP == spinnerStopsConfig.getItemAtPosition(position).toString()) {
                    preferences.edit().putFloat("stops-a", 1.122f).apply()
                    preferences.edit().putFloat("stops-s", 1.260f).apply()
                } else {
                    preferences.edit().putFloat("stops-a", 1.414f).apply()
                    preferences.edit().putFloat("stops-s", 2f).apply()
                }
            }

            override fun onNothingSelected(parentView: AdapterView<*>) {
                showMessage(R.string.no_selection)
            }
        }

        // switchContent comes from the template base class and receives the target screen's class.
        buttonManageLocations.setOnClickListener { switchContent(LocationInfo::class.java) }
        buttonManageLensTypes.setOnClickListener { switchContent(LensOverviewPageActivity::class.java) }
        buttonManageCameraTypes.setOnClickListener { switchContent(CameraOverviewPageActivity::class.java) }

        // Any exception from the export is logged with its message and surfaced as a generic
        // failure message; the screen stays open.
        btnExport.setOnClickListener(
            { v ->
                try {
                    Export.exportAllToFile(this)
                } catch (e: Exception) {
                    Log.e("PhotoTools", "${getString(R.string.err_operation_failed)}: ${e.message}", e)
                    showMessage(getString(R.string.err_operation_failed))
                }
            }
        )

        // Import uses the same error handling as export, so a failed read only shows the generic
        // failure message.
        btnImport.setOnClickListener(
            { v ->
                try {
                    Export.importFromFile(this)
                } catch (e: Exception) {
                    Log.e("PhotoTools", "${getString(R.string.err_operation_failed)}: ${e.message}", e)
                    showMessage(getString(R.string.err_operation_failed))
                }
            }
        )

        // All nine buttons share one handler, which works out the language from which view was
        // clicked.
        select_spanish.setOnClickListener({ v -> setSelectedLanguage(v)})
        select_english.setOnClickListener({ v -> setSelectedLanguage(v)})
        select_french.setOnClickListener({ v -> setSelectedLanguage(v)})
        select_dutch.setOnClickListener({ v -> setSelectedLanguage(v)})
        select_italian.setOnClickListener({ v -> setSelectedLanguage(v)})
        select_russian.setOnClickListener({ v -> setSelectedLanguage(v)})
        select_chinese.setOnClickListener({ v -> setSelectedLanguage(v)})
        select_german.setOnClickListener({ v -> setSelectedLanguage(v)})
        select_korean.setOnClickListener({ v -> setSelectedLanguage(v)})

    }

    /**
     * Order matters: the choice is saved first, then applied, and only then are the checks
     * redrawn. This way onResume and this handler agree on the same stored value.
     */
    private fun setSelectedLanguage(v: View) {
        val selectedLocale = getLocaleFromView(v)
        preferences.edit().putString("prop-locale", selectedLocale).apply()
        SystemUtils.setLanguage(this, selectedLocale)
        restoreSelectedLanguage(selectedLocale)
    }

    /**
     * Uses identity (===) against the bound fields. A view that is none of them maps to English.
     */
    private fun getLocaleFromView(v: View): String {
        return when {
            (v === select_spanish) -> SPANISH
            (v === select_english) -> ENGLISH
            (v === select_french) -> FRENCH
            (v === select_dutch) -> DUTCH
            (v === select_italian) -> ITALIAN
            (v === select_russian) -> RUSSIAN
            (v === select_chinese) -> CHINESE
            (v === select_german) -> GERMAN
            (v === select_korean) -> KOREAN
            else -> ENGLISH
        }
    }

    /**
     * Every button is set explicitly, so after a call at most one is checked. An unrecognised code
     * leaves all of them unchecked.
     */
    private fun restoreSelectedLanguage(locale: String) {
        select_dutch.isChecked = DUTCH == locale
        select_french.isChecked = FRENCH == locale
        select_english.isChecked = ENGLISH == locale
        select_spanish.isChecked = SPANISH == locale
        select_italian.isChecked = ITALIAN == locale
        select_russian.isChecked = RUSSIAN == locale
        select_chinese.isChecked = CHINESE == locale
        select_german.isChecked = GERMAN == locale
        select_korean.isChecked = KOREAN == locale

    }

    /**
     * Re-syncs the radio buttons on every resume, including returning from another screen. A
     * missing key falls back to English, and let skips a null result.
     */
    override fun onResume() {
        super.onResume()
        preferences.getString("prop-locale", ENGLISH)?.let { selectedLocale ->
            restoreSelectedLanguage(selectedLocale)
        }
    }

    /**
     * Supplies the title text that the template base class shows in the toolbar.
     */
    override fun getToolbarText() = getString(R.string.title_options)

    /**
     * Returns the layout resource id for this screen rather than a View; the views bound in
     * onViewCreated come from this layout.
     */
    override fun onCreateView(): Int {
        return R.layout.options
    }
}
