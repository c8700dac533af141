/*
 * Checks the bellows extension calculator by typing focal length, extension and metered time,
 * pressing calculate and reading the result text. The expected numbers agree with an exposure
 * factor of ((focal + extension) / focal) squared. For focal 100 and extension 50 that is 1.5² =
 * 2.25, which is log2(2.25) ≈ 1.17 stops, and 1/125 s × 2.25 ≈ 1/56 s.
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
public class BellowsExtensionCalculatorTest {

    private final BellowsExtensionCalculator activity =
            Robolectric.buildActivity(BellowsExtensionCalculator.class).setup().get();

    private String calculate(String focalLength, String extension, String time) {
        ((EditText) activity.findViewById(R.id.focalLength)).setText(focalLength);
        ((EditText) activity.findViewById(R.id.extension)).setText(extension);
        ((EditText) activity.findViewById(R.id.meteredTime)).setText(time);
        // The click runs synchronously, so the result text can be read right away without idling
        // the looper.
        activity.findViewById(R.id.buttonCalculate).performClick();
        return ((TextView) activity.findViewById(R.id.resultText)).getText().toString();
    }

    @Test
    public void fiftyMillimetresOnAHundredGiveFactor2_25() {
        assertEquals("Exposure factor: 2.25 (+1.17 stops)\nCorrected time: 1/56 s",
                calculate("100", "50", "1/125"));
    }

    @Test
    public void theTimeIsOptionalAndLongTimesShowInSeconds() {
        // With an empty time the corrected-time line is left out. Zero extension gives factor 1.
        // For 50 + 50 on 50 the factor is 2² = 4, and 0.5 s × 4 = 2 s, shown in whole seconds.
        assertEquals("Exposure factor: 1 (+0 stops)", calculate("100", "0", ""));
        assertEquals("Exposure factor: 4 (+2 stops)\nCorrected time: 2 s", calculate("50", "50", "0.5"));
    }

    @Test
    public void aMissingFocalLengthOrABadTimeIsReported() {
        // A refused input leaves the result text empty, and the reason is reported only by the
        // toast.
        assertEquals("", calculate("", "50", "1/125"));
        assertEquals("The input is incomplete.", ShadowToast.getTextOfLatestToast());
        assertEquals("", calculate("100", "50", "1/x"));
        assertEquals("Please enter a number.", ShadowToast.getTextOfLatestToast());
    }
}
