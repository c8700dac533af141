package be.zalvitra.android.phototools.tools;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import be.zalvitra.android.phototools.OptionsActivity;
import be.zalvitra.android.phototools.R;
import be.zalvitra.android.phototools.helpers.InputIncompleteException;
import be.zalvitra.android.phototools.helpers.ValueMappingHelper;
import be.zalvitra.android.phototools.template.ToolTemplateActivity;

import java.text.DecimalFormat;

/**
 * Depth of field for a format (its circle of confusion c), focal length f, aperture N and subject
 * distance s, all in mm:
 * 	hyperfocal H = f^2 / (N c) + f
 * 	near = s (H - f) / (H + s - 2f)
 * 	far = s (H - f) / (H - s), infinite when s >= H
 * The distance is typed and shown in the unit of the "units" option.
 */
public class DoFCalculator extends ToolTemplateActivity {

	/**
	 * Multiplier from metres to the chosen unit (1 = metres, 3.28084 = feet).
	 */
	private float unit = OptionsActivity.Companion.getDEFAULT_UNIT();

	private Spinner spnrFormat;
	private EditText inputFocal;
	private EditText inputAperture;
	private EditText inputDistance;
	private TextView distanceUnitView;
	private TextView resultHyperfocal;
	private TextView resultNear;
	private TextView resultFar;
	private TextView resultTotal;

	private DecimalFormat df = new DecimalFormat("#0.00");

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		spnrFormat = view.findViewById(R.id.dof_format);
		spnrFormat.setAdapter(new ArrayAdapter<String>(getBaseContext(), R.layout.simple_list_item_1,
				ValueMappingHelper.cocValues.keySet().toArray(new String[0])));
		inputFocal = view.findViewById(R.id.dof_focal);
		inputAperture = view.findViewById(R.id.dof_aperture);
		inputDistance = view.findViewById(R.id.dof_distance);
		distanceUnitView = view.findViewById(R.id.dof_distance_unit);
		resultHyperfocal = view.findViewById(R.id.dof_hyperfocal);
		resultNear = view.findViewById(R.id.dof_near);
		resultFar = view.findViewById(R.id.dof_far);
		resultTotal = view.findViewById(R.id.dof_total);

		view.findViewById(R.id.dof_calculate).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				calculate();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		unit = preferences.getFloat("units", OptionsActivity.Companion.getDEFAULT_UNIT());
		distanceUnitView.setText(unit == OptionsActivity.Companion.getDEFAULT_UNIT() ? R.string.unit_meter : R.string.unit_feet);
	}

	private void calculate() {
		try {
			float coc = ValueMappingHelper.cocValues.get((String) spnrFormat.getSelectedItem());
			double f = readPositiveNumber(inputFocal);
			double n = readPositiveNumber(inputAperture);
			// typed in the chosen unit, computed in mm
			double s = readPositiveNumber(inputDistance) / unit * 1000;

			double h = f * f / (n * coc) + f;
			double near = s * (h - f) / (h + s - 2 * f);
			resultHyperfocal.setText(show(h));
			resultNear.setText(show(near));
			if (s >= h) {
				resultFar.setText(R.string.infinity);
				resultTotal.setText(R.string.infinity);
			} else {
				double far = s * (h - f) / (h - s);
				resultFar.setText(show(far));
				resultTotal.setText(show(far - near));
			}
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
	 * A length in mm as text in the chosen unit.
	 */
	private String show(double mm) {
		return df.format(mm / 1000 * unit) + " " + distanceUnitView.getText();
	}

	@Override
	public String getToolbarText() {
		return getString(R.string.dof_calculator);
	}

	@Override
	public int onCreateView() {
		return R.layout.dof_calculator;
	}
}
