/*
 * Tests the two parts of the flash calculator. The first is a form where guide number, aperture
 * and distance are tied by guide number = aperture × distance, and exactly one field is left empty
 * to be filled in. The second is a stepper with up and down buttons and Held/Free locks on guide
 * number and aperture. A new activity is built before each test, and the controller is kept so a
 * test can tear the activity down and open another.
 */
package be.zalvitra.android.phototools.tools;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import be.zalvitra.android.phototools.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FlashExposureCalculatorTest {

    /**
     * Kept so that a test can run pause, stop and destroy before calling open again.
     */
    private ActivityController<FlashExposureCalculator> controller;
    private FlashExposureCalculator activity;

    @Before
    public void open() {
        controller = Robolectric.buildActivity(FlashExposureCalculator.class).setup();
        activity = controller.get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void calculate(String guideNumber, String aperture, String distance) {
        ((EditText) activity.findViewById(R.id.EditTextFlashGuideNumber)).setText(guideNumber);
        ((EditText) activity.findViewById(R.id.EditTextFlashAperture)).setText(aperture);
        ((EditText) activity.findViewById(R.id.EditTextFlashDistance)).setText(distance);
        activity.findViewById(R.id.ButtonSubmitManualFlash).performClick();
    }

    @Test
    public void guideNumberAndApertureGiveTheDistance() {
        calculate("32", "8", "");
        // 32 / 8 = 4.0 m, and 32 / 5 = 6.4, the aperture.
        assertEquals("4.0", text(R.id.EditTextFlashDistance));
        calculate("32", "", "5");
        assertEquals("6.4", text(R.id.EditTextFlashAperture));
    }

    @Test
    public void exactlyOneFieldMustBeEmptyAndTheOthersNumbers() {
        calculate("32", "", "");
        assertEquals(activity.getString(R.string.err_leave_one_field_empty), ShadowToast.getTextOfLatestToast());
        calculate("32", "8", "4");
        assertEquals(activity.getString(R.string.err_leave_one_field_empty), ShadowToast.getTextOfLatestToast());
        // A lone "." counts as not numeric, and the empty distance field is not filled.
        calculate("32", ".", "");
        assertEquals(activity.getString(R.string.err_not_numeric), ShadowToast.getTextOfLatestToast());
        assertEquals("", text(R.id.EditTextFlashDistance));
    }

    @Test
    public void withTheGuideNumberHeldAFullStopUpRecomputesTheDistanceAndIsKeptAcrossAPause() {
        // The stepper starts at guide number 10 and f/4.0, with the guide number held.
        assertEquals("10", text(R.id.txt_gn));
        assertEquals("f/4.0", text(R.id.txt_aperture));
        assertEquals("Held", text(R.id.lock_gn));

        activity.findViewById(R.id.up_aperture).performClick();
        assertEquals("f/5.6", text(R.id.txt_aperture));
        // One full stop up gives f/5.6. With the guide number held, the distance becomes 10 / 5.6
        // ≈ 1.79, shown as 1.8 m.
        assertEquals("1.8 m", text(R.id.txt_distance));
        assertEquals("10", text(R.id.txt_gn));

        // After a full teardown, open builds a new activity, which must show the stepped values
        // again.
        controller.pause().stop().destroy();
        open();
        assertEquals("f/5.6", text(R.id.txt_aperture));
        assertEquals("1.8 m", text(R.id.txt_distance));
    }

    @Test
    public void aDistanceStepThatRoundsToZeroIsRefused() {
        activity.findViewById(R.id.up_aperture).performClick();
        activity.findViewById(R.id.up_aperture).performClick();
        // Two full stops up give f/8.0, and 10 / 8 = 1.25, shown as 1.3 m.
        assertEquals("1.3 m", text(R.id.txt_distance));

        activity.findViewById(R.id.down_distance).performClick();
        assertEquals("MIN/MAX value exceeded", ShadowToast.getTextOfLatestToast());
        // The refused step leaves distance and aperture unchanged.
        assertEquals("1.3 m", text(R.id.txt_distance));
        assertEquals("f/8.0", text(R.id.txt_aperture));
    }

    @Test
    public void holdingTheApertureADistanceStepRecomputesTheGuideNumber() {
        activity.findViewById(R.id.lock_aperture).performClick();
        // Holding the aperture frees the guide number, so only one of the two is held.
        assertEquals("Held", text(R.id.lock_aperture));
        assertEquals("Free", text(R.id.lock_gn));

        activity.findViewById(R.id.up_distance).performClick();
        assertEquals("2.0 m", text(R.id.txt_distance));
        // With f/4.0 held, the guide number becomes 4 × 2.0 = 8.
        assertEquals("8", text(R.id.txt_gn));
        assertEquals("f/4.0", text(R.id.txt_aperture));
    }
}
