/*
 * Checks the two options screens, OptionsActivity and Options, under Robolectric by reading and
 * writing the PhotoToolsConfig shared preferences. It covers default values, the units and stops
 * spinners, the language radio buttons, the manage buttons, and export and import on external
 * storage. Settings are verified twice: right after a choice, and after opening a fresh screen
 * that must show the stored value. Each test starts without the export folder and with the default
 * locale it was created with, because removeFolder runs before and after it.
 */
package be.zalvitra.android.phototools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Environment;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import be.zalvitra.android.phototools.cameratypes.CameraOverviewPageActivity;
import be.zalvitra.android.phototools.lenstypes.LensOverviewPageActivity;
import be.zalvitra.android.phototools.tools.LocationInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class OptionsActivityTest {

    /**
     * Export target; the export test expects weblinks.json in it.
     */
    private static final File FOLDER = new File("/sdcard/phototools-export/");
    /**
     * All nine language buttons, each of which assertOnlyChecked goes through.
     */
    private static final int[] LANGUAGES = {R.id.select_english, R.id.select_french, R.id.select_dutch,
            R.id.select_spanish, R.id.select_italian, R.id.select_russian, R.id.select_chinese,
            R.id.select_german, R.id.select_korean};

    /**
     * Captured when JUnit creates the test instance, before setUp, so removeFolder can put back a
     * default locale that a language choice may have changed.
     */
    private final Locale locale = Locale.getDefault();
    private ActivityController<? extends Activity> controller;
    private Activity activity;

    @Before
    public void setUp() {
        removeFolder();
    }

    @After
    public void removeFolder() {
        Locale.setDefault(locale);
        File[] files = FOLDER.listFiles();
        // listFiles returns null when the folder does not exist, and the empty array turns that
        // into no work.
        for (File file : files == null ? new File[0] : files) {
            file.delete();
        }
        FOLDER.delete();
    }

    private void open(Class<? extends Activity> screen) {
        // Each call replaces the fields with a new screen without finishing the old one; reopening
        // is how tests check that a value was stored.
        controller = Robolectric.buildActivity(screen).setup();
        activity = controller.get();
        // Runs work the screen posted during setup before the test reads its views.
        ShadowLooper.idleMainLooper();
    }

    private SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("PhotoToolsConfig", 0);
    }

    private void choose(int spinnerId, String label) {
        Spinner spinner = activity.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            // Every item is compared, so with duplicate labels the last one is chosen; no match
            // leaves the selection as it was.
            if (label.equals(spinner.getItemAtPosition(i).toString())) {
                spinner.setSelection(i);
            }
        }
        // A spinner reports a new selection through a posted callback, so the looper must run
        // before the preference is stored.
        ShadowLooper.idleMainLooper();
    }

    private String chosen(int spinnerId) {
        return ((Spinner) activity.findViewById(spinnerId)).getSelectedItem().toString();
    }

    private void assertOnlyChecked(int checkedId) {
        for (int id : LANGUAGES) {
            // Each button must be checked exactly when it is the expected one, so one stray
            // checked button fails the test.
            assertEquals(id == checkedId, ((RadioButton) activity.findViewById(id)).isChecked());
        }
    }

    @Test
    public void theScreenShowsTheAppVersion() {
        open(OptionsActivity.class);
        assertEquals("1.0", ((TextView) activity.findViewById(R.id.version_field)).getText().toString());
        assertEquals("Metric System (meter)", chosen(R.id.spinnerUnitsConfig));
        assertOnlyChecked(R.id.select_english);
    }

    @Test
    public void imperialUnitsAreStoredAndShownOnReopening() {
        open(OptionsActivity.class);
        choose(R.id.spinnerUnitsConfig, "Imperial Units (feet)");
        // A delta of 0 demands the exact stored float.
        assertEquals(3.28084f, prefs().getFloat("units", 0f), 0f);

        open(OptionsActivity.class);
        assertEquals("Imperial Units (feet)", chosen(R.id.spinnerUnitsConfig));
        choose(R.id.spinnerUnitsConfig, "Metric System (meter)");
        assertEquals(1f, prefs().getFloat("units", 0f), 0f);
    }

    @Test
    public void stopsStoreTheApertureAndShutterRatios() {
        open(OptionsActivity.class);
        choose(R.id.spinnerStopsConfig, "1/3 stop");
        // Each aperture ratio is the square root of its shutter ratio: 1.122 squared is about
        // 1.26, and the 1/2 stop pair 1.189 and 1.414 follows the same rule.
        assertEquals(1.122f, prefs().getFloat("stops-a", 0f), 0f);
        assertEquals(1.26f, prefs().getFloat("stops-s", 0f), 0f);
        choose(R.id.spinnerStopsConfig, "1/2 stop");
        assertEquals(1.189f, prefs().getFloat("stops-a", 0f), 0f);
        assertEquals(1.414f, prefs().getFloat("stops-s", 0f), 0f);

        // After reopening, the spinner shows the last choice, 1/2 stop, read back from the
        // preferences.
        open(OptionsActivity.class);
        assertEquals("1/2 stop", chosen(R.id.spinnerStopsConfig));
        choose(R.id.spinnerStopsConfig, "1 stop");
        assertEquals(1.414f, prefs().getFloat("stops-a", 0f), 0f);
        assertEquals(2f, prefs().getFloat("stops-s", 0f), 0f);
    }

    @Test
    public void dutchIsStoredCheckedAloneAppliedAndRestored() {
        open(OptionsActivity.class);
        activity.findViewById(R.id.select_dutch).performClick();

        assertEquals("nl", prefs().getString("prop-locale", null));
        assertOnlyChecked(R.id.select_dutch);
        // The choice must also change the application's resource configuration, not only the
        // stored string.
        assertEquals("nl", activity.getApplication().getResources().getConfiguration().getLocales().get(0).getLanguage());

        open(OptionsActivity.class);
        assertOnlyChecked(R.id.select_dutch);
    }

    @Test
    public void germanAndKoreanAreStoredAndRestoredOnBothOptionScreens() {
        // Both screens share the preferences, so the second round starts with the Korean value
        // stored by the first.
        for (Class<? extends Activity> screen : List.of(OptionsActivity.class, Options.class)) {
            open(screen);
            activity.findViewById(R.id.select_german).performClick();
            assertEquals("de", prefs().getString("prop-locale", null));
            open(screen);
            assertOnlyChecked(R.id.select_german);
            activity.findViewById(R.id.select_korean).performClick();
            assertEquals("ko", prefs().getString("prop-locale", null));
            open(screen);
            assertOnlyChecked(R.id.select_korean);
        }
    }

    @Test
    public void theManageButtonsOpenThePlacesLensesAndCameras() {
        open(OptionsActivity.class);
        activity.findViewById(R.id.buttonManageLocations).performClick();
        // getNextStartedActivity takes the oldest unread intent, so each check reads the one
        // started by the click just before it.
        assertEquals(LocationInfo.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.buttonManageLensTypes).performClick();
        assertEquals(LensOverviewPageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.buttonManageCameraTypes).performClick();
        assertEquals(CameraOverviewPageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void exportWritesTheFilesAndAFailedImportShowsAnErrorAndTheScreenStays() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        open(OptionsActivity.class);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);

        // setUp removed the export folder, so importing before any export must fail with a toast
        // and leave the screen open.
        activity.findViewById(R.id.btnImport).performClick();
        assertEquals(activity.getString(R.string.err_operation_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.btnExport).performClick();
        assertTrue(new File(FOLDER, "weblinks.json").exists());
        // Clearing the toast makes the null check below mean that the import after the export
        // showed no message at all.
        ShadowToast.reset();
        activity.findViewById(R.id.btnImport).performClick();
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        // With storage read-only, the same export button must fail with the error toast.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
        activity.findViewById(R.id.btnExport).performClick();
        assertEquals(activity.getString(R.string.err_operation_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theOlderScreenStoresTheSameSettingsAndItsHelpersMapLabelsAndValues() {
        open(Options.class);
        assertEquals("1.0", ((TextView) activity.findViewById(R.id.version_field)).getText().toString());
        choose(R.id.spinnerUnitsConfig, "Imperial Units (feet)");
        choose(R.id.spinnerStopsConfig, "1/3 stop");
        activity.findViewById(R.id.select_dutch).performClick();
        assertEquals(Options.METER_TO_FEET, prefs().getFloat("units", 0f), 0f);
        assertEquals(1.26f, prefs().getFloat("stops-s", 0f), 0f);
        assertEquals("nl", prefs().getString("prop-locale", null));
        assertOnlyChecked(R.id.select_dutch);

        open(Options.class);
        assertEquals("Imperial Units (feet)", chosen(R.id.spinnerUnitsConfig));
        assertEquals("1/3 stop", chosen(R.id.spinnerStopsConfig));
        assertOnlyChecked(R.id.select_dutch);

        assertEquals("1/3 stop", Options.getStopsTextByValue(Options.getStopsValueByText("1/3 stop")));
        // The label 2 stops converts back to 1 stop, and DEFAULT_UNIT maps to the metric label.
        assertEquals("1 stop", Options.getStopsTextByValue(Options.getStopsValueByText("2 stops")));
        assertEquals("Imperial Units (feet)", Options.getUnitsTextByValue(Options.getUnitsValueByText("Imperial Units (feet)")));
        assertEquals("Metric System (meter)", Options.getUnitsTextByValue(Options.DEFAULT_UNIT));
    }
}
