/*
 * Turns a number of exposures into the stop compensation each frame needs and shows it through the
 * multiexp_result string. A button press runs calculate, which clears the old result first, so a
 * rejected input leaves the field empty rather than showing a figure from earlier input.
 */
package be.zalvitra.android.phototools.tools;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import be.zalvitra.android.phototools.R;
import be.zalvitra.android.phototools.helpers.InputIncompleteException;
import be.zalvitra.android.phototools.template.ToolTemplateActivity;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * Exposure compensation for each frame of a multiple exposure: n exposures on one frame each get
 * 1/n of the light, so -log2(n) stops (2 gives -1, 3 gives -1.58, 4 gives -2).
 */
public class MultipleExposureCompensation extends ToolTemplateActivity {

    private EditText exposureCount;

    private TextView resultText;

    /**
     * Keeps at most two decimals and drops trailing zeros, so -2.0 shows as -2 and -1.58496 as
     * -1.58.
     */
    private NumberFormat formatter = new DecimalFormat("0.##");

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        exposureCount = findViewById(R.id.exposureCount);
        resultText = findViewById(R.id.resultText);
        findViewById(R.id.buttonCalculate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calculate();
            }
        });
    }

    private void calculate() {
        resultText.setText("");
        try {
            double exposures = readPositiveNumber(exposureCount);
            // Dividing natural logs gives the base-2 log, and the minus sign makes more exposures
            // mean less light per frame, so 8 exposures give -3.
            double stops = -Math.log(exposures) / Math.log(2);
            resultText.setText(getString(R.string.multiexp_result, formatter.format(stops)));
        } catch (InputIncompleteException e) {
            showMessage(R.string.input_incomplete);
        } catch (NumberFormatException e) {
            showMessage(R.string.err_not_numeric);
        }
    }

    @Override
    public String getToolbarText() {
        return getString(R.string.multiple_exposure_compensation);
    }

    @Override
    public int onCreateView() {
        return R.layout.multiple_exposure_compensation;
    }
}
