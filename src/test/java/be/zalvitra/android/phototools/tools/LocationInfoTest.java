/*
 * Tests the location screen against the app's location database, with fine-location permission
 * granted before each test. The spinner lists saved names followed by "by gps" and "by network".
 * start builds the activity and selects an entry by name, and gpsFix pushes a fixed GPS location
 * through the shadow location manager. Tests cover showing and saving a fix through a name dialog,
 * refusing a one-letter name, entering coordinates by hand with a decimal comma, and deleting a
 * saved entry after confirming an alert.
 */
package be.zalvitra.android.phototools.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import be.zalvitra.android.phototools.R;
import be.zalvitra.android.phototools.domain.Location;
import be.zalvitra.android.phototools.service.local.LocationService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocationInfoTest {

    /**
     * Opened on the same application context as the activity, so rows inserted here show up in the
     * screen's spinner, and rows the screen saves can be read back here.
     */
    private final LocationService locations = new LocationService(RuntimeEnvironment.getApplication());
    private LocationInfo activity;

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private void start(String location) {
        activity = Robolectric.buildActivity(LocationInfo.class).setup().get();
        ((Spinner) activity.findViewById(R.id.SpinnerLocations)).setSelection(names().indexOf(location));
        ShadowLooper.idleMainLooper();
    }

    private List<String> names() {
        Spinner spinner = activity.findViewById(R.id.SpinnerLocations);
        String[] names = new String[spinner.getCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = (String) spinner.getItemAtPosition(i);
        }
        return Arrays.asList(names);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Each test calls this before start, so the fix is already in place when the screen is built.
     */
    private void gpsFix() {
        android.location.Location fix = new android.location.Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(50.85);
        fix.setLongitude(4.35);
        fix.setAltitude(57.5);
        fix.setAccuracy(4f);
        fix.setTime(1718960400000L);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(fix);
    }

    private void save(String name) {
        activity.findViewById(R.id.ButtonSaveLocation).performClick();
        // The save button opens a dialog with a single-line name field, found here as the most
        // recent dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.text_single_line_input)).setText(name);
        dialog.findViewById(R.id.buttonSubmit).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void byGpsShowsTheFixWhichIsSavedUnderAName() {
        gpsFix();
        start("by gps");
        assertEquals("gps 50.85 4.35 4.00 57.50", text(R.id.resultLabel) + " " + text(R.id.resultLatitude) + " "
                + text(R.id.resultLongitude) + " " + text(R.id.resultAccuracy) + " " + text(R.id.resultAltitude));
        // The expected date is formatted from the same timestamp in the default time zone, so the
        // check does not depend on the zone the test runs in.
        assertEquals(android.text.format.DateFormat.format("yyyy-MM-dd", 1718960400000L).toString(),
                text(R.id.resultDate));
        // The "by gps" entry is not a saved row, so it cannot be deleted.
        assertFalse(activity.findViewById(R.id.ButtonDeleteLocation).isEnabled());

        save("Brussels");
        Location saved = locations.getDetails(new Location("Brussels"));
        assertEquals("50.85 4.35", saved.getLatitude() + " " + saved.getLongitude());
        // After saving, the spinner selects the new name.
        assertEquals("Brussels", ((Spinner) activity.findViewById(R.id.SpinnerLocations)).getSelectedItem());
    }

    @Test
    public void aNameOfOneLetterIsRefused() {
        gpsFix();
        start("by gps");
        save(" B ");
        // " B " is one letter once spaces are dropped, and is refused. The toast joins "Error" and
        // "Input incomplete" with no space between them.
        assertEquals("Error" + "Input incomplete", ShadowToast.getTextOfLatestToast());
        // Nothing is stored for the refused name.
        assertTrue(locations.getAll().isEmpty());
    }

    @Test
    public void oneIsEnteredByHandWithADecimalCommaOnAFreshScreen() {
        // Built without a GPS fix or a selection, to show manual entry works on a fresh screen.
        activity = Robolectric.buildActivity(LocationInfo.class).setup().get();
        activity.findViewById(R.id.buttonManualInputLocation).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editTextName)).setText("Ghent");
        ((EditText) dialog.findViewById(R.id.editTextLatitude)).setText("51,05");
        ((EditText) dialog.findViewById(R.id.editTextLongitude)).setText("3.72");
        dialog.findViewById(R.id.buttonSave).performClick();
        ShadowLooper.idleMainLooper();

        // The delta of 0 requires "51,05" to become exactly 51.05.
        assertEquals(51.05, locations.getDetails(new Location("Ghent")).getLatitude(), 0);
        assertEquals("Ghent 51.05 3.72", text(R.id.resultLabel) + " " + text(R.id.resultLatitude) + " "
                + text(R.id.resultLongitude));
    }

    @Test
    public void aSavedOneIsDeleted() {
        locations.insert(new Location("Brussels", 50.85, 4.35));
        locations.insert(new Location("Ghent", 51.05, 3.72));
        start("Ghent");
        activity.findViewById(R.id.ButtonDeleteLocation).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button confirms the deletion.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // Ghent is gone, and the remaining saved name still comes before the two fixed entries.
        assertEquals(Arrays.asList("Brussels", "by gps", "by network"), names());
        assertEquals(1, locations.getAll().size());
    }
}
