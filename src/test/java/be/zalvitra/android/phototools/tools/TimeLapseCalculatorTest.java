/*
 * Checks the time-lapse calculator. The tests make it recalculate by moving focus, changing a
 * spinner or checking a mode radio button. setUp selects spinner entries by their labels and fills
 * in the interval and recording time. select idles the looper after each selection so the
 * item-selected callbacks run. The tests cover the playback result, switching the radio to compute
 * recording time or interval, and the toast for a non-numeric field.
 */
package be.zalvitra.android.phototools.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import be.zalvitra.android.phototools.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TimeLapseCalculatorTest {

    private TimeLapseCalculator activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(TimeLapseCalculator.class).setup().get();
        select(R.id.frame_length_select, "a single image");
        select(R.id.frame_fps_select, "NTSC, 30fps");
        select(R.id.interval_hertz_unit, "second");
        select(R.id.record_time_unit, "hours");
        select(R.id.playback_time_unit, "minutes");
        field(R.id.interval_hertz_number).setText("1");
        field(R.id.record_time_number).setText("2");
    }

    /**
     * Matches by the exact item label. A label with no match leaves the spinner as it was, which
     * would make later expectations fail without a clear cause.
     */
    private void select(int spinnerId, String label) {
        Spinner spinner = activity.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (label.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    private EditText field(int id) {
        return activity.findViewById(id);
    }

    private String result() {
        return ((TextView) activity.findViewById(R.id.resultTextViewTimeLapse)).getText().toString();
    }

    @Test
    public void twoHoursAtOneShotASecondGiveFourMinutesAtThirtyFps() {
        // Focusing the record field and then the playback field moves focus off the record field,
        // and that change is what triggers the calculation here.
        field(R.id.record_time_number).requestFocus();
        field(R.id.playback_time_number).requestFocus();
        // Two hours at one shot per second is 7200 frames; at 30 fps they play for 240 s, which is
        // 4 minutes.
        assertEquals("Playback time= 4.000 minutes.", result());
    }

    @Test
    public void switchingTheModeComputesRecordingTimeOrInterval() {
        field(R.id.playback_time_number).setText("8");
        ((RadioButton) activity.findViewById(R.id.checkRecording)).setChecked(true);
        // 8 minutes at 30 fps is 14400 frames; at one shot per second they take 14400 s, which is
        // 4 hours.
        assertEquals("Recording time= 4.000 hours.", result());

        field(R.id.record_time_number).setText("2");
        ((RadioButton) activity.findViewById(R.id.checkInterval)).setChecked(true);
        // With a 2-hour recording (7200 s) and the same 14400 frames, the interval is 14400 / 7200
        // = 2 shots per second.
        assertEquals("Interval= 2.000 times per second.", result());
    }

    @Test
    public void aFieldThatIsNotANumberShowsTheMessage() {
        field(R.id.record_time_number).setText("two");
        // The unit change triggers a recalculation, which meets the non-numeric "two" and shows
        // the message.
        select(R.id.playback_time_unit, "seconds");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Problem Calculating values"));
    }
}
