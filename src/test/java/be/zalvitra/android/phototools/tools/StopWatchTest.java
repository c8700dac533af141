/*
 * Drives the stopwatch activity on Robolectric's paused main looper. run advances the looper clock
 * by the given milliseconds, and the test reads the elapsed-time label and the start/stop button
 * text after each click. It checks the display while running, that stopping freezes the value,
 * that a restart resumes from the stopped time, and that reset returns to zero.
 */
package be.zalvitra.android.phototools.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import be.zalvitra.android.phototools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StopWatchTest {

    private final StopWatch activity = Robolectric.buildActivity(StopWatch.class).setup().get();

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void run(long millis) {
        // Moves the simulated clock forward and runs every task due within that span, so no real
        // time passes.
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    @Test
    public void startStopAndResetShowTheElapsedTime() {
        activity.findViewById(R.id.buttonStartStop).performClick();
        // 61000 ms is one minute and one second, so the running display starts with 00:01:0
        // whichever tenth was last drawn.
        run(61000);
        // shown while it runs, updated every tenth of a second
        assertTrue(text(R.id.elapsedTime).startsWith("00:01:0"));
        run(500);
        activity.findViewById(R.id.buttonStartStop).performClick();
        // 61000 ms plus 500 ms is 61.5 s, shown as 00:01:01.5.
        assertEquals("00:01:01.5", text(R.id.elapsedTime));
        assertEquals("Start", text(R.id.buttonStartStop));
        run(5000);
        assertEquals("00:01:01.5", text(R.id.elapsedTime));

        // started again, it goes on from where it stopped
        activity.findViewById(R.id.buttonStartStop).performClick();
        assertEquals("Stop", text(R.id.buttonStartStop));
        run(1000);
        activity.findViewById(R.id.buttonStartStop).performClick();
        // The stopped 61.5 s plus 1 s of the second run gives 00:01:02.5.
        assertEquals("00:01:02.5", text(R.id.elapsedTime));

        activity.findViewById(R.id.buttonReset).performClick();
        assertEquals("00:00:00.0", text(R.id.elapsedTime));
    }
}
