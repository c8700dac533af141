/*
 * Checks the multiple-exposure compensation activity. calculate types a count into the shared
 * activity, clicks calculate and returns the result text. The expected values follow -log2(count).
 * An empty or zero count gives an empty result and the incomplete-input toast.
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
public class MultipleExposureCompensationTest {

    /**
     * JUnit creates a new test instance per method, so each test gets its own activity, shared by
     * all of that test's calculate calls.
     */
    private final MultipleExposureCompensation activity =
            Robolectric.buildActivity(MultipleExposureCompensation.class).setup().get();

    private String calculate(String exposures) {
        ((EditText) activity.findViewById(R.id.exposureCount)).setText(exposures);
        activity.findViewById(R.id.buttonCalculate).performClick();
        return ((TextView) activity.findViewById(R.id.resultText)).getText().toString();
    }

    @Test
    public void eachExposureLosesLog2OfTheCount() {
        assertEquals("Compensation per exposure: -1 stops", calculate("2"));
        assertEquals("Compensation per exposure: -2 stops", calculate("4"));
        // log2(3) is 1.58496…, which is shown to two decimals as -1.58.
        assertEquals("Compensation per exposure: -1.58 stops", calculate("3"));
    }

    @Test
    public void aMissingOrZeroCountIsReported() {
        assertEquals("", calculate(""));
        assertEquals("The input is incomplete.", ShadowToast.getTextOfLatestToast());
        // Clearing the toasts means the next assertion can only pass on a toast raised by the zero
        // count, not on the one left by the empty input.
        ShadowToast.reset();
        assertEquals("", calculate("0"));
        assertEquals("The input is incomplete.", ShadowToast.getTextOfLatestToast());
    }
}
