/*
 * Checks the depth-of-field calculator. The start helper builds a fresh activity, picks the film
 * format in the spinner, fills focal length, aperture and distance, presses calculate and idles
 * the looper. The tests then read the hyperfocal distance, the near and far limits, and the total
 * depth shown.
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DoFCalculatorTest {

    private DoFCalculator activity;

    private void start(String format, String focal, String aperture, String distance) {
        activity = Robolectric.buildActivity(DoFCalculator.class).setup().get();
        Spinner spinner = activity.findViewById(R.id.dof_format);
        // The entry whose item equals the format text is selected. If no entry matches, the
        // spinner keeps its default selection.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (format.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
            }
        }
        ((EditText) activity.findViewById(R.id.dof_focal)).setText(focal);
        ((EditText) activity.findViewById(R.id.dof_aperture)).setText(aperture);
        ((EditText) activity.findViewById(R.id.dof_distance)).setText(distance);
        activity.findViewById(R.id.dof_calculate).performClick();
        ShadowLooper.idleMainLooper();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void fiftyMillimetresAtF8FocusedAtFiveMetresOn35mm() {
        start("35 mm", "50", "8", "5");
        assertEquals("9.82 meter", text(R.id.dof_hyperfocal));
        assertEquals("3.32 meter", text(R.id.dof_near));
        assertEquals("10.14 meter", text(R.id.dof_far));
        // The total is far minus near: 10.14 − 3.32 = 6.82 meter.
        assertEquals("6.82 meter", text(R.id.dof_total));
    }

    @Test
    public void anEmptyOrZeroFieldShowsTheInputIncompleteMessage() {
        start("35 mm", "50", "", "5");
        assertEquals("The input is incomplete.", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(R.id.dof_hyperfocal));
        // The toast record is cleared so the second check cannot pass on the toast from the first
        // run.
        ShadowToast.reset();
        start("35 mm", "50", "0", "5");
        assertEquals("The input is incomplete.", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(R.id.dof_hyperfocal));
    }

    @Test
    public void feetAreTypedAndShownAndBeyondHyperfocalTheFarLimitIsInfinite() {
        RuntimeEnvironment.getApplication().getSharedPreferences("PhotoToolsConfig", 0).edit()
                .putFloat("units", 3.28084f).commit();
        start("35 mm", "50", "8", "16.4042");
        assertEquals("32.20 feet", text(R.id.dof_hyperfocal));
        assertEquals("33.27 feet", text(R.id.dof_far));

        ((EditText) activity.findViewById(R.id.dof_distance)).setText("40");
        activity.findViewById(R.id.dof_calculate).performClick();
        assertEquals("infinity", text(R.id.dof_far));
        assertEquals("infinity", text(R.id.dof_total));
    }
}
