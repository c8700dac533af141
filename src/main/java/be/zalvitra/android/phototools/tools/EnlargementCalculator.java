/*
 * Reads three positive numbers, divides each pixel dimension by the resolution and writes the inch
 * and centimetre sizes into one text view through the enlarge_result string. Any bad input ends in
 * a toast and leaves the result empty.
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
 * Print size of an image: its pixel width and height divided by the print resolution give inches
 * (6000 x 4000 at 300 ppi: 20 x 13.33 in, or 50.8 x 33.87 cm).
 */
public class EnlargementCalculator extends ToolTemplateActivity {

    private EditText imageWidth;

    private EditText imageHeight;

    private EditText printResolution;

    private TextView resultText;

    private NumberFormat formatter = new DecimalFormat("0.##");

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        imageWidth = findViewById(R.id.imageWidth);
        imageHeight = findViewById(R.id.imageHeight);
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
        // Cleared first, so a failed run shows no stale size from an earlier one.
        resultText.setText("");
        try {
            // The resolution is read first: zero, a negative value or an empty field throws before
            // any division, so nothing is divided by zero.
            double ppi = readPositiveNumber(printResolution);
            // Decimals are accepted with either mark, so "6000,5" pixels reads as 6000.5.
            double widthInches = readPositiveNumber(imageWidth) / ppi;
            double heightInches = readPositiveNumber(imageHeight) / ppi;
            // 2.54 cm to the inch
            resultText.setText(getString(R.string.enlarge_result, formatter.format(widthInches),
                    formatter.format(heightInches), formatter.format(widthInches * 2.54),
                    formatter.format(heightInches * 2.54)));
        } catch (InputIncompleteException e) {
            // An empty field, or a value that is zero or below.
            showMessage(R.string.input_incomplete);
        } catch (NumberFormatException e) {
            // Text such as "abc" that parseNumber cannot read as a number.
            showMessage(R.string.err_not_numeric);
        }
    }

    @Override
    public String getToolbarText() {
        return getString(R.string.photo_enlargement_calculator);
    }

    @Override
    public int onCreateView() {
        return R.layout.enlargement_calc;
    }
}
