/*
 * Drives the EV calculator screen through its widgets: each check picks a light condition in the
 * spinner, types an ISO, clicks calculate, and reads the aperture, shutter and EV text views. The
 * activity is built on the first calculate call of a test and then reused, so later calls in the
 * same test start from the state the earlier ones left.
 */
package be.zalvitra.android.phototools.tools;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import be.zalvitra.android.phototools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EVCalculatorTest {

    private EVCalculator activity;

    /**
     * The spinner is matched by each item's display string; if no item matches, the previous
     * selection stays. JUnit makes a new test instance per method, so activity is null at the
     * first call of every test.
     */
    private void calculate(String iso, String light) {
        if (activity == null) {
            activity = Robolectric.buildActivity(EVCalculator.class).setup().get();
        }
        Spinner spinner = activity.findViewById(R.id.ev_light);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (light.equals(spinner.getItemAtPosition(i).toString())) {
                spinner.setSelection(i);
            }
        }
        ((EditText) activity.findViewById(R.id.ev_iso)).setText(iso);
        activity.findViewById(R.id.ev_calculate).performClick();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void iso100InSunshineIsF16AtA100th() {
        calculate("100", "Sunny");
        assertEquals("f/16", text(R.id.ev_aperture));
        assertEquals("1/100", text(R.id.ev_shutter));
        // The EV agrees with log2(f² / t) at the shown settings: log2(16² × 100) = log2(25600) ≈
        // 14.64, shown as 14.6. In both tests the shutter shown is 1 / ISO.
        assertEquals("14.6", text(R.id.ev_value));
    }

    @Test
    public void eachLightIsAStopApartAsCamerasShowIt() {
        calculate("400", "Snow or sand");
        assertEquals("f/22", text(R.id.ev_aperture));
        assertEquals("1/400", text(R.id.ev_shutter));
        calculate("400", "Heavy overcast");
        assertEquals("f/5.6", text(R.id.ev_aperture));
        calculate("400", "Open shade");
        assertEquals("f/4", text(R.id.ev_aperture));
        // At open shade: log2(4² × 400) = log2(6400) ≈ 12.64, shown as 12.6.
        assertEquals("12.6", text(R.id.ev_value));
    }

    @Test
    public void anEmptyIsoShowsTheInputIncompleteMessage() {
        calculate("", "Sunny");
        assertEquals("The input is incomplete.", ShadowToast.getTextOfLatestToast());
        // Nothing was calculated on this fresh activity, so the aperture view still holds its
        // empty starting text.
        assertEquals("", text(R.id.ev_aperture));
    }
}
