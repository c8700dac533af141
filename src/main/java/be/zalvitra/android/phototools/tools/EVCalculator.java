package be.zalvitra.android.phototools.tools;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import be.zalvitra.android.phototools.R;
import be.zalvitra.android.phototools.helpers.InputIncompleteException;
import be.zalvitra.android.phototools.helpers.ValueMappingHelper;
import be.zalvitra.android.phototools.template.ToolTemplateActivity;

import java.text.DecimalFormat;

/**
 * Sunny 16: in sunlight f/16 at a shutter time of 1/ISO exposes right. Each kind of light of
 * R.array.sunny16_light is one full stop darker than the one above it: snow or sand f/22, sunny
 * f/16, slight overcast f/11, overcast f/8, heavy overcast f/5.6, open shade f/4.
 * The exposure value is EV = log2(N^2 / t).
 */
public class EVCalculator extends ToolTemplateActivity {

    /**
     * Position of "Sunny" in R.array.sunny16_light.
     */
    private static final int SUNNY = 1;

    private EditText inputIso;
    private Spinner spnrLight;
    private TextView resultAperture;
    private TextView resultShutter;
    private TextView resultEv;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        inputIso = view.findViewById(R.id.ev_iso);
        spnrLight = view.findViewById(R.id.ev_light);
        spnrLight.setAdapter(ArrayAdapter.createFromResource(getBaseContext(), R.array.sunny16_light,
                R.layout.simple_list_item_1));
        spnrLight.setSelection(SUNNY);
        resultAperture = view.findViewById(R.id.ev_aperture);
        resultShutter = view.findViewById(R.id.ev_shutter);
        resultEv = view.findViewById(R.id.ev_value);

        view.findViewById(R.id.ev_calculate).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                calculate();
            }
        });
    }

    private void calculate() {
        try {
            String text = inputIso.getText().toString().trim();
            if (text.length() == 0) {
                throw new InputIncompleteException();
            }
            int iso = Integer.parseInt(text);
            // one full stop (a factor sqrt 2 of the aperture) per line away from sunny
            double aperture = 16 * Math.pow(Math.sqrt(2), SUNNY - spnrLight.getSelectedItemPosition());
            // rounded to one decimal, the float equals the helper's keys (22.6 gives 22)
            float shown = ValueMappingHelper.getMappedApertureValue(Math.round(aperture * 10) / 10f);

            resultAperture.setText("f/" + new DecimalFormat("#.#").format(shown));
            resultShutter.setText("1/" + ValueMappingHelper.getMappedShutterValue(iso));
            // t = 1/ISO, so N^2 / t = N^2 * ISO
            resultEv.setText(new DecimalFormat("#0.0").format(
                    Math.log(aperture * aperture * iso) / Math.log(2)));
        } catch (InputIncompleteException e) {
            getTemplateActivity().showMessage(R.string.input_incomplete);
        } catch (NumberFormatException e) {
            getTemplateActivity().showMessage(R.string.err_not_numeric);
        } catch (Exception e) {
            getTemplateActivity().showMessage("Problem calculating result");
            Log.e("PhotoTools", e.getMessage(), e);
        }
    }

    @Override
    public String getToolbarText() {
        return getString(R.string.sunny_16_calculator);
    }

    @Override
    public int onCreateView() {
        return R.layout.ev_calculator;
    }
}
