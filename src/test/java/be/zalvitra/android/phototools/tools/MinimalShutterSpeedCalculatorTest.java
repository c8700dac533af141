/*
 * Drives the minimal-shutter-speed activity through its UI under Robolectric. The calculate helper
 * builds a fresh activity, fills the focal-length and crop-factor fields, clicks calculate and
 * reads back the shutter text. One test checks a computed value; the other checks that an empty
 * crop factor leaves the result empty and raises the incomplete-input toast.
 */
package be.zalvitra.android.phototools.tools;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import be.zalvitra.android.phototools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MinimalShutterSpeedCalculatorTest {

    /**
     * Builds a new activity on every call, so no field values or results carry over between calls.
     */
    private String calculate(String focal, String crop) {
        MinimalShutterSpeedCalculator activity =
                Robolectric.buildActivity(MinimalShutterSpeedCalculator.class).setup().get();
        ((EditText) activity.findViewById(R.id.minimal_focal)).setText(focal);
        ((EditText) activity.findViewById(R.id.minimal_crop)).setText(crop);
        activity.findViewById(R.id.minimal_calculate).performClick();
        return ((TextView) activity.findViewById(R.id.minimal_shutter)).getText().toString();
    }

    @Test
    public void fiftyMillimetresAtCrop16HoldsAnEightieth() {
        // The expected 1/80 matches 50 mm times the 1.6 crop factor, which is 80.
        assertEquals("1/80", calculate("50", "1.6"));
    }

    @Test
    public void aMissingCropFactorShowsTheInputIncompleteMessage() {
        // The shutter text stays empty when input is missing, so the failure can only be seen
        // through the toast checked next.
        assertEquals("", calculate("50", ""));
        assertEquals("The input is incomplete.", ShadowToast.getTextOfLatestToast());
    }
}
