/*
 * Turns the device's light sensor readings into an exposure value and a shutter time for the
 * aperture and ISO picked in two spinners. super.onCreate builds the view and spinners first, then
 * the sensor is looked up; onResume registers for readings and onPause drops them. Each reading is
 * stored in lux and recalculates, and so does each spinner choice, but nothing is shown until a
 * first reading has arrived.
 */
package be.zalvitra.android.phototools.tools;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import be.zalvitra.android.phototools.R;
import be.zalvitra.android.phototools.helpers.ValueMappingHelper;
import be.zalvitra.android.phototools.template.ToolTemplateActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Incident light meter on the device's light sensor. The illuminance E (lux) gives
 * EV = log2(E / 2.5) at ISO 100; with aperture N and ISO S the shutter time is
 * t = N^2 / 2^(EV + log2(S / 100)).
 * The apertures (f/1 to f/32) and ISO values (50 to 6400) to choose from go in steps of the stops
 * option ("stops-a" and "stops-s").
 */
public class LightMeter extends ToolTemplateActivity implements SensorEventListener {

    private SensorManager sensorManager;
    private Sensor lightSensor;
    /**
     * The last reading, negative until the sensor reports.
     */
    private float lux = -1;

    private TextView luxView;
    private Spinner spnrAperture;
    private Spinner spnrIso;
    private TextView evView;
    private TextView shutterView;

    private DecimalFormat df = new DecimalFormat("#.#");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getDefaultSensor gives null on a device with no light sensor; onResume and onPause both
        // test for that.
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        luxView = view.findViewById(R.id.lightmeter_lux);
        evView = view.findViewById(R.id.lightmeter_ev);
        shutterView = view.findViewById(R.id.lightmeter_shutter);

        // rounded to one decimal, the floats equal the helper's keys (5.65 gives 5.7, shown 5.6)
        List<String> apertures = new ArrayList<String>();
        // With 1.414 the list is 1, 1.4, 2, 2.8, 4, 5.6, 8, 11, 16, 22, 32; the tenth step is
        // about 31.99 and the 1 % slack keeps a drifted last step within the range. The loop ends
        // only for a step above 1.
        float stopsA = preferences.getFloat("stops-a", 1.414f);
        for (float a = 1; a <= 32 * 1.01f; a *= stopsA) {
            apertures.add(df.format(ValueMappingHelper.getMappedApertureValue(Math.round(a * 10) / 10f)));
        }
        List<String> isos = new ArrayList<String>();
        float stopsS = preferences.getFloat("stops-s", 2f);
        // Full stops give 50, 100, 200 up to 6400, eight values.
        for (float s = 50; s <= 6400 * 1.01f; s *= stopsS) {
            isos.add(String.valueOf(ValueMappingHelper.getMappedIsoValue(Math.round(s))));
        }

        // Shared by both spinners; a selection callback that arrives before any reading returns
        // early in calculate.
        AdapterView.OnItemSelectedListener recalculate = new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
                calculate();
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        };
        spnrAperture = view.findViewById(R.id.lightmeter_aperture);
        spnrAperture.setAdapter(new ArrayAdapter<String>(getBaseContext(), R.layout.simple_list_item_1,
                apertures));
        // indexOf is -1 when a step setting skips f/8 (or ISO 100 below), and max then picks the
        // first entry.
        spnrAperture.setSelection(Math.max(0, apertures.indexOf("8")));
        spnrAperture.setOnItemSelectedListener(recalculate);
        spnrIso = view.findViewById(R.id.lightmeter_iso);
        spnrIso.setAdapter(new ArrayAdapter<String>(getBaseContext(), R.layout.simple_list_item_1, isos));
        spnrIso.setSelection(Math.max(0, isos.indexOf("100")));
        spnrIso.setOnItemSelectedListener(recalculate);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a sensor, lux stays negative, so the message is all that shows, once each time
        // the screen resumes.
        if (lightSensor == null) {
            getTemplateActivity().showMessage(R.string.no_light_sensor);
        } else {
            sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (lightSensor != null) {
            // Readings stop while the screen is paused; the same null test as in onResume keeps
            // both sides matched.
            sensorManager.unregisterListener(this);
        }
    }

    public void onSensorChanged(SensorEvent event) {
        // For a light sensor, values[0] is the illuminance in lux.
        lux = event.values[0];
        calculate();
    }

    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private void calculate() {
        if (lux < 0) {
            return;
        }
        // The entries were formatted with the locale's decimal mark, so one may read "5,6";
        // parseNumber accepts either mark.
        float aperture = parseNumber((String) spnrAperture.getSelectedItem());
        int iso = Integer.parseInt((String) spnrIso.getSelectedItem());
        // At 10000 lux EV is log2(4000), about 11.97; at f/8 and ISO 100, t = 64 / 4000 = 0.016 s.
        double ev = Math.log(lux / 2.5) / Math.log(2);
        // The factor 100 / iso is the ISO term of the formula: ISO 200 halves the time.
        double time = aperture * aperture / Math.pow(2, ev) * 100 / iso;

        luxView.setText(df.format(lux));
        evView.setText(df.format(ev));
        // A denominator under 2 means t above about 0.67 s, so 0.8 s shows as "0.8 s" rather than
        // as a fraction; 0.016 s gives 63 and shows as the mapped 1/63.
        int denominator = (int) Math.round(1 / time);
        shutterView.setText(denominator >= 2 ? "1/" + ValueMappingHelper.getMappedShutterValue(denominator)
                : df.format(time) + " s");
    }

    @Override
    public String getToolbarText() {
        return getString(R.string.lightmeter);
    }

    @Override
    public int onCreateView() {
        return R.layout.light_meter;
    }
}
