/*
 * Multiplies focal length by crop factor, rounds the product to a whole number and shows "1/"
 * followed by the value ValueMappingHelper.getMappedShutterValue maps it to. onViewCreated looks
 * up the two inputs and the result view and wires the calculate button. Every press recomputes
 * from the current text, and input errors become on-screen messages instead of a result.
 */
package be.zalvitra.android.phototools.tools;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import be.zalvitra.android.phototools.R;
import be.zalvitra.android.phototools.helpers.InputIncompleteException;
import be.zalvitra.android.phototools.helpers.ValueMappingHelper;
import be.zalvitra.android.phototools.template.ToolTemplateActivity;

/**
 * The slowest time to hold a camera by hand without shake: 1 / (focal length x crop factor), the
 * focal length as on a 35 mm camera, shown as cameras show it (50 mm at 1.6 gives 1/80).
 */
public class MinimalShutterSpeedCalculator extends ToolTemplateActivity {

    private EditText inputFocal;
    private EditText inputCrop;
    private TextView resultShutter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        inputFocal = view.findViewById(R.id.minimal_focal);
        inputCrop = view.findViewById(R.id.minimal_crop);
        resultShutter = view.findViewById(R.id.minimal_shutter);

        view.findViewById(R.id.minimal_calculate).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                calculate();
            }
        });
    }

    private void calculate() {
        try {
            // Math.round here returns an int and rounds a half up, so a float product of 52.5 (35
            // mm at crop 1.5) becomes 53 before the mapping.
            int denominator = Math.round(readNumber(inputFocal) * readNumber(inputCrop));
            resultShutter.setText("1/" + ValueMappingHelper.getMappedShutterValue(denominator));
        } catch (InputIncompleteException e) {
            getTemplateActivity().showMessage(R.string.input_incomplete);
        } catch (NumberFormatException e) {
            getTemplateActivity().showMessage(R.string.err_not_numeric);
        } catch (Exception e) {
            // Any other failure, including one raised by the mapping, shows a fixed English text
            // and is logged with its stack trace under the PhotoTools tag.
            getTemplateActivity().showMessage("Problem calculating result");
            Log.e("PhotoTools", e.getMessage(), e);
        }
    }

    @Override
    public String getToolbarText() {
        return getString(R.string.minimal_shutterspeed_calc);
    }

    @Override
    public int onCreateView() {
        return R.layout.minimal_shutter_speed_calculator;
    }
}
