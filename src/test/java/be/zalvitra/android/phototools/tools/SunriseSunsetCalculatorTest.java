/*
 * Tests the sunrise/sunset activity with the default time zone fixed for each test: setUp sets the
 * Brussels zone, and tearDown restores the zone captured when the test instance was built. start
 * builds the activity, selects a location by its spinner label, then picks a date through the date
 * dialog. times joins the morning twilight, sunrise, sunset and evening twilight labels. One test
 * uses a location saved through LocationService, the other the "by gps" entry with and without a
 * simulated fix.
 */
package be.zalvitra.android.phototools.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.widget.Spinner;
import android.widget.TextView;

import be.zalvitra.android.phototools.R;
import be.zalvitra.android.phototools.service.local.LocationService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class SunriseSunsetCalculatorTest {

    /**
     * Captured when the instance is built, before setUp changes the default, so tearDown can put
     * it back and the fixed zone does not leak into other tests.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private SunriseSunsetCalculator activity;

    @Before
    public void setUp() {
        // The expected times are wall-clock times in this zone, so the assertions depend on it.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Brussels"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    private void start(String location) {
        activity = Robolectric.buildActivity(SunriseSunsetCalculator.class).setup().get();
        Spinner spinner = activity.findViewById(R.id.SpinnerLocations);
        // No match leaves the spinner's selection unchanged; if labels repeat, the last match
        // wins.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (location.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
            }
        }
        // Idling lets the spinner's selection callback run before the date is picked.
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.buttonSelectDate).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month argument is zero-based, which is why the date label asserted later shows a
        // month one higher.
        dialog.updateDate(2024, 5, 21);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private String times() {
        return text(R.id.TextViewMorningTwilightResult) + " " + text(R.id.TextViewSunRiseResult) + " "
                + text(R.id.TextViewSunSetResult) + " " + text(R.id.TextViewEveningTwilightResult);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aSavedLocationGivesTheDaysTimesInTheDevicesZone() {
        new LocationService(RuntimeEnvironment.getApplication())
                .insert(new be.zalvitra.android.phototools.domain.Location("Brussels", 50.85, 4.35));
        start("Brussels");
        assertEquals("21/6/2024", text(R.id.textViewDate));
        assertEquals("04:43.00 05:29.00 22:00.00 22:46.00", times());
    }

    @Test
    public void byGpsUsesTheFixAndTellsWhenThereIsNone() {
        // The fine-location permission is granted so the activity may request a fix. With no
        // location recorded yet, the "location not found" toast is expected.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        start("by gps");
        assertEquals(activity.getString(R.string.location_not_found), ShadowToast.getTextOfLatestToast());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(40.42);
        fix.setLongitude(-3.70);
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // simulateLocation records the fix for the GPS provider. start then builds a new activity
        // that reads it and computes times for those coordinates.
        shadowOf(manager).simulateLocation(fix);
        start("by gps");
        assertEquals("06:12.00 06:45.00 21:49.00 22:22.00", times());
    }
}
