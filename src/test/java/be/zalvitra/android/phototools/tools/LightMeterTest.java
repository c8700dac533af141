/*
 * Tests the light meter. A shadow light sensor is added to the sensor manager before the activity
 * is built, lux readings are sent to the registered listeners, and the lux, EV and shutter texts
 * are read for the aperture and ISO chosen in spinners. select matches spinner items by string and
 * idles the looper so selection callbacks run. One test switches the app to French through the
 * options screen and restores the default locale afterwards. Another builds the screen with no
 * sensor added and expects a toast.
 */
package be.zalvitra.android.phototools.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.Spinner;
import android.widget.TextView;

import be.zalvitra.android.phototools.OptionsActivity;
import be.zalvitra.android.phototools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LightMeterTest {

    private LightMeter activity;

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void select(int spinnerId, String value) {
        Spinner spinner = activity.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (value.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    private final SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
            .getSystemService(Context.SENSOR_SERVICE);
    /**
     * Created here but only registered by tests that call addSensor, so a test that skips it sees
     * a device without a light sensor.
     */
    private final Sensor light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);

    /**
     * Delivers one reading to every listener registered with the manager.
     */
    private void measure(float lux) {
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(light, new float[] {lux}).build());
    }

    @Test
    public void theSensorsLuxGiveEvAndShutterTimeForTheChosenApertureAndIso() {
        shadowOf(sensors).addSensor(light);
        activity = Robolectric.buildActivity(LightMeter.class).setup().get();
        select(R.id.lightmeter_aperture, "4");

        measure(5000f);
        assertEquals("5000", text(R.id.lightmeter_lux));
        // EV agrees with log2(lux / 2.5): log2(5000 / 2.5) = log2(2000) ≈ 10.97, shown as 11.
        // Likewise, 10 lux gives log2(4) = 2.
        assertEquals("11", text(R.id.lightmeter_ev));
        // Shutter times agree with N² × 2.5 / lux at ISO 100: f/4 at 5000 lux gives 16 × 2.5 /
        // 5000 = 0.008 s = 1/125. ISO 200 halves that to 1/250.
        assertEquals("1/125", text(R.id.lightmeter_shutter));

        select(R.id.lightmeter_iso, "200");
        assertEquals("1/250", text(R.id.lightmeter_shutter));

        // dim light: EV 2 at f/8 and ISO 100 is 16 seconds
        select(R.id.lightmeter_iso, "100");
        select(R.id.lightmeter_aperture, "8");
        measure(10f);
        assertEquals("2", text(R.id.lightmeter_ev));
        assertEquals("16 s", text(R.id.lightmeter_shutter));
    }

    @Test
    public void inFrenchAnApertureWithADecimalCommaIsRead() {
        Locale locale = Locale.getDefault();
        // Clicking the French option changes the default locale, which is why the finally block
        // restores it.
        Robolectric.buildActivity(OptionsActivity.class).setup().get().findViewById(R.id.select_french).performClick();
        try {
            shadowOf(sensors).addSensor(light);
            activity = Robolectric.buildActivity(LightMeter.class).setup().get();
            select(R.id.lightmeter_aperture, "5,6");
            measure(5000f);
            // 5.6² × 2.5 / 5000 ≈ 0.01568 s ≈ 1/64, so "5,6" is read as 5.6.
            assertEquals("1/64", text(R.id.lightmeter_shutter));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void aDeviceWithoutLightSensorShowsAMessage() {
        activity = Robolectric.buildActivity(LightMeter.class).setup().get();
        assertEquals("This device has no light sensor.", ShadowToast.getTextOfLatestToast());
    }
}
