/*
 * Tests the screen that lists exposures equivalent to a metered aperture, shutter time and ISO.
 * meter builds a fresh activity on every call, fills the three fields, clicks calculate, idles the
 * main looper, and copies the list rows out as strings. The rows run from the widest aperture with
 * the shortest time to the narrowest aperture with the longest time. Step sizes come from shared
 * preferences, which a test writes before calling meter.
 */
package be.zalvitra.android.phototools.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import be.zalvitra.android.phototools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EnumExposureCalculatorTest {

    private EnumExposureCalculator activity;

    /**
     * Because every call builds a new activity, preferences written between two calls are in place
     * for the second calculation.
     */
    private List<String> meter(String aperture, String shutter, String iso) {
        activity = Robolectric.buildActivity(EnumExposureCalculator.class).setup().get();
        ((EditText) activity.findViewById(R.id.exposure_aperture)).setText(aperture);
        ((EditText) activity.findViewById(R.id.exposure_shutter)).setText(shutter);
        ((EditText) activity.findViewById(R.id.exposure_iso)).setText(iso);
        activity.findViewById(R.id.exposure_calculate).performClick();
        // Runs any work the click posted to the main thread before the list is read.
        ShadowLooper.idleMainLooper();
        ListView list = activity.findViewById(R.id.exposure_list);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getCount(); i++) {
            rows.add((String) list.getItemAtPosition(i));
        }
        return rows;
    }

    @Test
    public void f8AtA125thInFullStopsListsItsNeighbours() {
        List<String> rows = meter("8", "125", "100");
        int metered = rows.indexOf("f/8 at 1/125, ISO 100");
        assertEquals("f/5.6 at 1/250, ISO 100", rows.get(metered - 1));
        assertEquals("f/11 at 1/60, ISO 100", rows.get(metered + 1));
        // from f/1 at 1/8000 to f/32 at 1/8
        assertEquals("f/1 at 1/8000, ISO 100", rows.get(0));
        assertEquals("f/32 at 1/8, ISO 100", rows.get(rows.size() - 1));
        // Full stops from f/1 to f/32 are 1, 1.4, 2, 2.8, 4, 5.6, 8, 11, 16, 22 and 32, which is
        // 11 rows. They pair with 1/8000 through 1/8.
        assertEquals(11, rows.size());
    }

    @Test
    public void longTimesShowInSecondsAndThirdStopsOfTheOptionsStepByAThird() {
        List<String> slow = meter("1", "2", "100");
        // Five full stops down from f/1 at 1/2 reach f/5.6 at 16 s. Times of a second or longer
        // are written as "16 s" rather than as a fraction.
        assertEquals("f/5.6 at 16 s, ISO 100", slow.get(slow.size() - 1));

        // 1.122 is about 2^(1/6) and 1.260 about 2^(1/3), the aperture and time ratios of one
        // third of a stop.
        RuntimeEnvironment.getApplication().getSharedPreferences("PhotoToolsConfig", 0).edit()
                .putFloat("stops-a", 1.122f).putFloat("stops-s", 1.260f).commit();
        List<String> rows = meter("8", "125", "100");
        // 8 × 1.122 ≈ 8.98, shown as f/9, and 125 / 1.26 ≈ 99.2, shown as 1/100.
        assertEquals("f/9 at 1/100, ISO 100", rows.get(rows.indexOf("f/8 at 1/125, ISO 100") + 1));
    }

    @Test
    public void aMissingShutterTimeShowsTheInputIncompleteMessage() {
        // With the shutter field empty no rows are produced, and a toast is shown instead.
        assertTrue(meter("8", "", "100").isEmpty());
        assertEquals("The input is incomplete.", ShadowToast.getTextOfLatestToast());
    }
}
