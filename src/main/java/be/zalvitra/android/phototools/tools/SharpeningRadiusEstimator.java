/*
 * Divides the entered print resolution by 200 and shows the result through the sharpen_result
 * string. The button runs calculate, which empties the result before reading, so a rejected entry
 * leaves no earlier radius on screen. An incomplete or non-numeric entry shows a message instead.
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
 * Output sharpening radius for a print by the rule of thumb radius = ppi / 200 pixels
 * (300 ppi gives 1.5 px).
 */
public class SharpeningRadiusEstimator extends ToolTemplateActivity {

    private EditText printResolution;

    private TextView resultText;

    /**
     * At most two decimals with trailing zeros dropped: a radius of 2.0 shows as 2 and 1.25 stays
     * 1.25.
     */
    private NumberFormat formatter = new DecimalFormat("0.##");

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        printResolution = findViewById(R.id.printResolution);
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
            // If readPositiveNumber throws, the line that sets a result is skipped.
            double radius = readPositiveNumber(printResolution) / 200;
            resultText.setText(getString(R.string.sharpen_result, formatter.format(radius)));
        } catch (InputIncompleteException e) {
            showMessage(R.string.input_incomplete);
        } catch (NumberFormatException e) {
            showMessage(R.string.err_not_numeric);
        }
    }

    @Override
    public String getToolbarText() {
        return getString(R.string.sharpening_radius_estimator);
    }

    @Override
    public int onCreateView() {
        return R.layout.sharpening_radius;
    }
}
