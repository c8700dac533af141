package be.zalvitra.android.phototools.tools;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import be.zalvitra.android.phototools.R;
import be.zalvitra.android.phototools.helpers.Direction;
import be.zalvitra.android.phototools.helpers.InputIncompleteException;
import be.zalvitra.android.phototools.helpers.ValueMappingHelper;
import be.zalvitra.android.phototools.template.ToolTemplateActivity;

import java.text.DecimalFormat;
import java.util.LinkedList;

/**
 * Lists the exposures equivalent to a metered one: each step of the stops option closes the
 * aperture by "stops-a" and lengthens the time by "stops-s" (or opens and shortens), so the light
 * let in stays the same. Steps stop at the ends of the aperture and time ranges.
 */
public class EnumExposureCalculator extends ToolTemplateActivity {

    private static final float MIN_APERTURE = 1f;
    private static final float MAX_APERTURE = 32f;
    private static final float MIN_TIME = 1 / 8000f;
    private static final float MAX_TIME = 30f;
    /**
     * Repeated multiplication drifts, e.g. 8 / 1.414^3 = 2.829 and 1.189^2 = 1.4137: a range end
     * counts as reached within 1 %.
     */
    private static final float SLACK = 1.01f;

    /**
     * Aperture and time factor of one step, as the options screen writes them (default: full
     * stops).
     */
    private float stopsA = 1.414f;
    private float stopsS = 2f;

    private EditText inputAperture;
    private EditText inputShutter;
    private EditText inputIso;
    private ArrayAdapter<String> listAdapter;

    private DecimalFormat df = new DecimalFormat("#.#");

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        inputAperture = view.findViewById(R.id.exposure_aperture);
        inputShutter = view.findViewById(R.id.exposure_shutter);
        inputIso = view.findViewById(R.id.exposure_iso);
        listAdapter = new ArrayAdapter<String>(getBaseContext(), R.layout.simple_list_item_1);
        ((ListView) view.findViewById(R.id.exposure_list)).setAdapter(listAdapter);

        view.findViewById(R.id.exposure_calculate).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                calculate();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        stopsA = preferences.getFloat("stops-a", 1.414f);
        stopsS = preferences.getFloat("stops-s", 2f);
    }

    private void calculate() {
        try {
            float aperture = readNumber(inputAperture);
            float time = 1 / readNumber(inputShutter);
            int iso = Math.round(readNumber(inputIso));

            // widest aperture first: steps down are put in front, steps up behind
            LinkedList<String> rows = new LinkedList<String>();
            rows.add(show(aperture, time, iso));
            for (Direction dir : Direction.values()) {
                float a = aperture;
                float t = time;
                while (true) {
                    if (dir == Direction.UP) {
                        a *= stopsA;
                        t *= stopsS;
                    } else {
                        a /= stopsA;
                        t /= stopsS;
                    }
                    if (a * SLACK < MIN_APERTURE || a > MAX_APERTURE * SLACK
                            || t * SLACK < MIN_TIME || t > MAX_TIME * SLACK) {
                        break;
                    }
                    if (dir == Direction.UP) {
                        rows.addLast(show(a, t, iso));
                    } else {
                        rows.addFirst(show(a, t, iso));
                    }
                }
            }
            listAdapter.clear();
            listAdapter.addAll(rows);
        } catch (InputIncompleteException e) {
            getTemplateActivity().showMessage(R.string.input_incomplete);
        } catch (NumberFormatException e) {
            getTemplateActivity().showMessage(R.string.err_not_numeric);
        } catch (Exception e) {
            getTemplateActivity().showMessage("Problem calculating result");
            Log.e("PhotoTools", e.getMessage(), e);
        }
    }

    /**
     * One exposure as a camera shows it, e.g. "f/5.6 at 1/250, ISO 100"; times of a second and
     * longer in seconds ("2 s").
     */
    private String show(float aperture, float time, int iso) {
        // rounded to one decimal, the float equals the helper's keys (5.657 gives 5.7, shown 5.6)
        float a = ValueMappingHelper.getMappedApertureValue(Math.round(aperture * 10) / 10f);
        int denominator = Math.round(1 / time);
        String t = denominator >= 2 ? "1/" + ValueMappingHelper.getMappedShutterValue(denominator)
                : df.format(time) + " s";
        return "f/" + df.format(a) + " at " + t + ", ISO " + ValueMappingHelper.getMappedIsoValue(iso);
    }

    @Override
    public String getToolbarText() {
        return getString(R.string.exposure_calculator);
    }

    @Override
    public int onCreateView() {
        return R.layout.enum_exposure_calculator;
    }
}
