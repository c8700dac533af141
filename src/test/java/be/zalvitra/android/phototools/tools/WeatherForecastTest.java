/*
 * Tests the weather-forecast activity against whatever serves the "url-forecast" preference after
 * StandIns.startAll. setUp saves a location through LocationService, and start builds the activity
 * and polls until the current-weather text fills in or a toast appears. The forecast test fetches
 * the same JSON itself from the preference URL and builds the expected current text, daily text
 * and icon from it, so the assertions follow the served data rather than fixed values. The failure
 * test points the preference at a port with nothing listening and expects the loading-failed
 * toast.
 */
package be.zalvitra.android.phototools.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import be.zalvitra.android.phototools.R;
import be.zalvitra.android.phototools.domain.Location;
import be.zalvitra.android.phototools.service.local.LocationService;
import be.zalvitra.android.phototools.stubs.StandIns;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class WeatherForecastTest {

    /**
     * The same application context is used for LocationService, for StandIns and for the
     * preferences the activity reads.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private WeatherForecast activity;

    @Before
    public void setUp() throws Exception {
        new LocationService(context).insert(new Location("Brussels", 50.85, 4.35));
        StandIns.startAll(context);
    }

    private void start() throws Exception {
        activity = Robolectric.buildActivity(WeatherForecast.class).setup().get();
        // Polls at most 500 rounds of 20 ms, about ten seconds. The main looper is idled each
        // round so results posted from the request reach the views.
        for (int i = 0; i < 500 && text(R.id.resultTextCurrent).isEmpty()
                && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aSavedLocationShowsTheForecastAndTheDailyIcon() throws Exception {
        // A second location is saved. Selecting spinner position 1 below is expected to choose it,
        // and its coordinates appear in the URL fetched later.
        new LocationService(context).insert(new Location("Ghent", 51.05, 3.72));
        start();
        ((TextView) activity.findViewById(R.id.resultTextCurrent)).setText("");
        ((Spinner) activity.findViewById(R.id.spinnerLocations)).setSelection(1);
        for (int i = 0; i < 500 && text(R.id.resultTextCurrent).isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // The path mirrors the activity's request for the second location's coordinates, so the
        // test reads the same answer the activity received.
        String url = preferences().getString("url-forecast", null) + "/forecast/YOUR_FORECAST_API_KEY/51.05,3.72";
        JsonObject answer = JsonParser.parseReader(new InputStreamReader(new URL(url).openStream())).getAsJsonObject();
        JsonObject now = answer.getAsJsonObject("currently");
        JsonObject daily = answer.getAsJsonObject("daily");
        JsonObject firstDay = daily.getAsJsonArray("data").get(0).getAsJsonObject();

        // The doubles are joined with Java's default number formatting, so this matches only if
        // the activity formats them the same way.
        assertEquals(now.get("summary").getAsString() + "\nTemperature: " + now.get("temperature").getAsDouble()
                        + "\nWind speed: " + now.get("windSpeed").getAsDouble()
                        + "\nWind bearing: " + now.get("windBearing").getAsDouble()
                        + "\nCloud cover: " + now.get("cloudCover").getAsDouble(),
                text(R.id.resultTextCurrent));
        // The "time" value is in seconds and is multiplied by 1000 for Date's milliseconds. The
        // weekday name uses the default locale and zone.
        String weekday = new SimpleDateFormat("EEEE").format(new Date(firstDay.get("time").getAsLong() * 1000));
        // Only the start of the forecast text is checked: the overall daily summary, then the
        // first day's name, summary and temperature range.
        assertTrue(text(R.id.resultTextForecast).startsWith(daily.get("summary").getAsString() + "\n\n" + weekday
                + "\n" + firstDay.get("summary").getAsString() + "\nTemperature: "
                + firstDay.get("temperatureMin").getAsDouble() + " - " + firstDay.get("temperatureMax").getAsDouble()));

        // The daily icon name, with hyphens turned into underscores, is looked up as a drawable
        // resource name. Hyphens are not allowed in resource names.
        int icon = activity.getResources().getIdentifier(daily.get("icon").getAsString().replace('-', '_'),
                "drawable", activity.getPackageName());
        assertEquals(activity.getDrawable(icon).getConstantState(),
                ((ImageView) activity.findViewById(R.id.resultImage)).getDrawable().getConstantState());
    }

    @Test
    public void aFailedCallShowsLoadingFailed() throws Exception {
        int port;
        // Opening and then closing the socket yields a port with nothing listening on it, so the
        // activity's connection is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        preferences().edit().putString("url-forecast", "http://127.0.0.1:" + port).commit();
        start();
        assertEquals(activity.getString(R.string.err_loading_failed), ShadowToast.getTextOfLatestToast());
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences("PhotoToolsConfig", Context.MODE_PRIVATE);
    }
}
