/*
 * Checks the print size worked out from pixel width, pixel height and print resolution. The result
 * is shown in inches and in centimetres, and an empty field gives a toast instead of a result.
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
public class EnlargementCalculatorTest {

    /**
     * Built as a field initialiser, so each test method gets its own fresh activity.
     */
    private final EnlargementCalculator activity =
            Robolectric.buildActivity(EnlargementCalculator.class).setup().get();

    private String calculate(String width, String height, String ppi) {
        ((EditText) activity.findViewById(R.id.imageWidth)).setText(width);
        ((EditText) activity.findViewById(R.id.imageHeight)).setText(height);
        ((EditText) activity.findViewById(R.id.printResolution)).setText(ppi);
        activity.findViewById(R.id.buttonCalculate).performClick();
        return ((TextView) activity.findViewById(R.id.resultText)).getText().toString();
    }

    @Test
    public void sixThousandByFourThousandAt300Ppi() {
        // 6000 / 300 = 20 in and 4000 / 300 ≈ 13.333 in, shown as 13.33. Times 2.54 these are 50.8
        // cm and about 33.867 cm, shown as 33.87.
        assertEquals("Print size: 20 x 13.33 in (50.8 x 33.87 cm)", calculate("6000", "4000", "300"));
    }

    @Test
    public void aMissingHeightIsReported() {
        // The result view stays empty when the height is missing.
        assertEquals("", calculate("6000", "", "300"));
        assertEquals("The input is incomplete.", ShadowToast.getTextOfLatestToast());
    }
}
