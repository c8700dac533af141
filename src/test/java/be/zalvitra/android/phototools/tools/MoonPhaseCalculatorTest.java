/*
 * Exercises the moon-phase activity, which loads its phase asynchronously. start builds the
 * activity and polls until the phase text leaves the loading string or a toast appears. pick opens
 * the date dialog, sets a date, confirms it and polls again, while phase and row read the phase
 * label and one item of the exposure list. Two tests call StandIns.startAll before starting. The
 * third points the "url-moonphase" preference at a local HTTP server that answers 500 and expects
 * the loading-failed toast.
 */
package be.zalvitra.android.phototools.tools;

import static org.junit.Assert.assertEquals;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import be.zalvitra.android.phototools.R;
import be.zalvitra.android.phototools.stubs.StandIns;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class MoonPhaseCalculatorTest {

    private MoonPhaseCalculator activity;

    /**
     * The toast condition lets start return when loading fails, since the phase text would then
     * stay on the loading string until the poll limit.
     */
    private void start() throws Exception {
        activity = Robolectric.buildActivity(MoonPhaseCalculator.class).setup().get();
        waitFor(() -> !phase().equals(activity.getString(R.string.loading_moon_phase))
                || ShadowToast.getTextOfLatestToast() != null);
    }

    /**
     * DatePickerDialog months are zero-based. Idling the main looper after confirming lets the
     * work the date listener posts run before polling starts.
     */
    private void pick(int year, int month, int day) throws Exception {
        activity.findViewById(R.id.buttonSelectDate).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        waitFor(() -> !phase().equals(activity.getString(R.string.loading_moon_phase)));
    }

    /**
     * Polls at most 500 times with 20 ms sleeps, about ten seconds in all. It idles the main
     * looper each round so results posted from another thread reach the views. On timeout it
     * returns silently and leaves the failure to the assertions.
     */
    private void waitFor(java.util.function.BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    private String phase() {
        return ((TextView) activity.findViewById(R.id.textViewMoonPhase)).getText().toString();
    }

    /**
     * Reads the adapter item's toString, so index 3 is the fourth exposure row whatever the list
     * currently shows on screen.
     */
    private String row(int index) {
        return ((ListView) activity.findViewById(R.id.listViewMoonPhaseExposure)).getAdapter().getItem(index).toString();
    }

    @Test
    public void aFullMoonShowsItsNameAndExposureTable() throws Exception {
        StandIns.startAll(RuntimeEnvironment.getApplication());
        start();
        pick(2024, 5, 22);
        assertEquals("Full Moon", phase());
        assertEquals("200 - 1/125 - f/16", row(3));
    }

    @Test
    public void anotherDayOfTheMonthHeldAndTheSameMonthOfAnotherYear() throws Exception {
        StandIns.startAll(RuntimeEnvironment.getApplication());
        start();
        // Three picks in a row check that each new pick replaces both the phase and the exposure
        // row, first within one month and then for the same month in another year.
        pick(2024, 5, 22);
        pick(2024, 5, 14);
        assertEquals("First Quarter", phase());
        assertEquals("200 - 1/30 - f/16", row(3));
        pick(2025, 5, 14);
        assertEquals("Waning Gibbous", phase());
        assertEquals("200 - 1/60 - f/16", row(3));
    }

    @Test
    public void aServerErrorShowsLoadingFailed() throws Exception {
        // Port 0 lets the system choose a free port, which is read back through getAddress when
        // the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // A response length of -1 sends the 500 status with no body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        // commit writes synchronously, so the URL is stored before the activity reads it on start.
        RuntimeEnvironment.getApplication().getSharedPreferences("PhotoToolsConfig", Context.MODE_PRIVATE).edit()
                .putString("url-moonphase", "http://127.0.0.1:" + server.getAddress().getPort()).commit();
        try {
            start();
            assertEquals(activity.getString(R.string.err_loading_failed), ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop(0);
        }
    }
}
