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
 * Exposure correction for a lens moved out on bellows or extension tubes: the light falls off
 * with the square of the lens-to-film distance, so the factor is ((f + e) / f)^2. 100 mm plus
 * 50 mm gives 2.25, or 1.17 stops, and a metered 1/125 s becomes about 1/56 s.
 */
public class BellowsExtensionCalculator extends ToolTemplateActivity {

    private EditText focalLength;

    private EditText extension;

    /**
     * Optional: seconds as a number (2, 0.5) or a fraction (1/125).
     */
    private EditText meteredTime;

    private TextView resultText;

    private NumberFormat formatter = new DecimalFormat("0.##");

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        focalLength = findViewById(R.id.focalLength);
        extension = findViewById(R.id.extension);
        meteredTime = findViewById(R.id.meteredTime);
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
            double f = readPositiveNumber(focalLength);
            // An extension may be zero, not less.
            double e = readNumber(extension);
            if (e < 0) {
                throw new InputIncompleteException();
            }
            double factor = Math.pow((f + e) / f, 2);
            double stops = Math.log(factor) / Math.log(2);
            String result = getString(R.string.bellows_result, formatter.format(factor),
                    formatter.format(stops));

            String time = meteredTime.getText().toString().trim();
            if (time.length() > 0) {
                String[] parts = time.split("/");
                double seconds = Double.parseDouble(parts[0]);
                if (parts.length == 2) {
                    seconds = seconds / Double.parseDouble(parts[1]);
                } else if (parts.length > 2) {
                    throw new NumberFormatException(time);
                }
                double corrected = seconds * factor;
                // Times under a second read as shutter speeds: 0.018 s shows as 1/56.
                String shown = corrected < 1 ? "1/" + Math.round(1 / corrected)
                        : formatter.format(corrected);
                result += "\n" + getString(R.string.bellows_result_time, shown);
            }
            resultText.setText(result);
        } catch (InputIncompleteException e) {
            showMessage(R.string.input_incomplete);
        } catch (NumberFormatException e) {
            showMessage(R.string.err_not_numeric);
        }
    }

    @Override
    public String getToolbarText() {
        return getString(R.string.bellows_extension_calc);
    }

    @Override
    public int onCreateView() {
        return R.layout.bellows_extension_calc;
    }
}
