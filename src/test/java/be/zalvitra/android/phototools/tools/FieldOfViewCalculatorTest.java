/*
 * Tests the field-of-view screen against a database seeded before each test with one full-frame
 * camera, plus one lens inserted per test. open stores the lens, builds the activity and idles the
 * looper, so the first result is already shown. Angles follow from sensor size and focal length,
 * and sizes from focal length and the distance field, which starts at 10 and is mirrored by a seek
 * bar. A zoom lens shows a focal seek bar whose maximum is its focal range. A units preference
 * switches the labels to feet.
 */
package be.zalvitra.android.phototools.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import be.zalvitra.android.phototools.R;
import be.zalvitra.android.phototools.cameratypes.CameraOverviewPageActivity;
import be.zalvitra.android.phototools.domain.CameraType;
import be.zalvitra.android.phototools.domain.LensType;
import be.zalvitra.android.phototools.lenstypes.LensOverviewPageActivity;
import be.zalvitra.android.phototools.service.local.CameraTypeService;
import be.zalvitra.android.phototools.service.local.LensTypeService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FieldOfViewCalculatorTest {

    private FieldOfViewCalculator activity;

    @Before
    public void setUp() {
        // A 24 x 36 mm sensor. The numbers below show the 36 mm side giving the width and the 24
        // mm side the height.
        new CameraTypeService(RuntimeEnvironment.getApplication()).insert(new CameraType("Full frame", 24f, 36f));
    }

    /**
     * The lens must be inserted before the activity is built so the screen loads it.
     */
    private void open(LensType lens) {
        new LensTypeService(RuntimeEnvironment.getApplication()).insert(lens);
        activity = Robolectric.buildActivity(FieldOfViewCalculator.class).setup().get();
        ShadowLooper.idleMainLooper();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void fullFrameFiftyMillimetresAtTenMetres() {
        open(new LensType("Fifty", 50f));
        assertEquals("10.0", text(R.id.inputDistance));
        // Width angle is 2·atan(36 / (2·50)) ≈ 39.60° and height angle is 2·atan(24 / 100) ≈
        // 26.99°. At 10 m the width is 10 × 36 / 50 = 7.20 and the height is 10 × 24 / 50 = 4.80.
        assertEquals("39.60", text(R.id.resultWidthDegrees));
        assertEquals("7.20", text(R.id.resultWidth));
        assertEquals("26.99", text(R.id.resultHeightDegrees));
        assertEquals("4.80", text(R.id.resultHeight));
        assertEquals("meter", text(R.id.resultWUnit));
        // A lens with one focal length hides the zoom controls.
        assertEquals(View.GONE, activity.findViewById(R.id.wrapper_zoom).getVisibility());

        ((EditText) activity.findViewById(R.id.inputDistance)).setText("20");
        // Setting the text alone recomputes, with no button press. Doubling the distance doubles
        // the width to 14.40, and the distance seek bar follows to 20.
        assertEquals("14.40", text(R.id.resultWidth));
        assertEquals(20, ((SeekBar) activity.findViewById(R.id.seekBar1)).getProgress());
    }

    @Test
    public void theSeekBarSetsTheFocalOfTheZoomBetweenItsEnds() {
        open(new LensType("Kit zoom", 18f, 55f));
        SeekBar focal = activity.findViewById(R.id.seekBarFocal);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.wrapper_zoom).getVisibility());
        // 55 − 18 = 37, so each unit of progress is 1 mm of focal length.
        assertEquals(37, focal.getMax());

        focal.setProgress(37);
        assertEquals("55", text(R.id.selected_focal));
        // At 55 mm: 10 × 36 / 55 ≈ 6.545, shown as 6.55. At 18 mm: 10 × 36 / 18 = 20.00.
        assertEquals("6.55", text(R.id.resultWidth));
        focal.setProgress(0);
        assertEquals("18", text(R.id.selected_focal));
        assertEquals("20.00", text(R.id.resultWidth));
    }

    @Test
    public void theFocalLabelShowsTheFocalInUseBeforeAnyDrag() {
        // a range of 100 leaves the bar's maximum as it was, so the bar itself reports no change
        open(new LensType("Tele zoom", 100f, 200f));
        assertEquals("100", text(R.id.selected_focal));
        // 10 × 36 / 100 = 3.60, so the widest end of the zoom is in use from the start.
        assertEquals("3.60", text(R.id.resultWidth));
    }

    @Test
    public void feetLabelsAndANonNumericDistance() {
        RuntimeEnvironment.getApplication().getSharedPreferences("PhotoToolsConfig", 0).edit()
                .putFloat("units", 3.28084f).commit();
        open(new LensType("Fifty", 50f));
        assertEquals("feet", text(R.id.distanceUnit));
        assertEquals("feet", text(R.id.resultWUnit));
        assertEquals("feet", text(R.id.resultHUnit));

        ((EditText) activity.findViewById(R.id.inputDistance)).setText("");
        assertEquals(activity.getString(R.string.err_not_numeric), ShadowToast.getTextOfLatestToast());
        // An empty distance gives the not-numeric toast, and the last result, 10 × 36 / 50 = 7.20,
        // stays on screen.
        assertEquals("7.20", text(R.id.resultWidth));
    }

    @Test
    public void theManageButtonsOpenTheCameraAndLensPages() {
        open(new LensType("Fifty", 50f));
        activity.findViewById(R.id.buttonManageCameraTypes).performClick();
        // getNextStartedActivity removes the intent it returns, so the second check sees the lens
        // page's intent.
        assertEquals(CameraOverviewPageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.buttonManageLenses).performClick();
        assertEquals(LensOverviewPageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
