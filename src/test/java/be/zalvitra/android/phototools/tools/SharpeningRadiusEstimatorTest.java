/*
 * Checks the sharpening-radius activity. calculate enters a print resolution, presses calculate
 * and reads the result line. 300 ppi is expected to give a 1.5 px radius. An empty field leaves
 * the result empty and raises the incomplete-input toast.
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
public class SharpeningRadiusEstimatorTest {

    /**
     * Built once per test instance; JUnit makes a new instance for each test method, so the two
     * tests do not share an activity.
     */
    private final SharpeningRadiusEstimator activity =
            Robolectric.buildActivity(SharpeningRadiusEstimator.class).setup().get();

    private String calculate(String ppi) {
        ((EditText) activity.findViewById(R.id.printResolution)).setText(ppi);
        activity.findViewById(R.id.buttonCalculate).performClick();
        return ((TextView) activity.findViewById(R.id.resultText)).getText().toString();
    }

    @Test
    public void threeHundredPpiGiveARadiusOf1_5() {
        assertEquals("Output sharpening radius: 1.5 px", calculate("300"));
    }

    @Test
    public void aMissingResolutionIsReported() {
        // The empty result together with the toast shows that nothing was computed from the
        // missing value.
        assertEquals("", calculate(""));
        assertEquals("The input is incomplete.", ShadowToast.getTextOfLatestToast());
    }
}
