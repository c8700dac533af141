/*
 * Computes the horizontal and vertical angle of view, and the width and height covered at a given
 * subject distance, from the selected camera sensor, the lens focal length and the typed distance.
 * The camera and lens spinners are refilled from local services on resume. Choosing a zoom lens
 * shows a focal seek bar whose range comes from that lens. The distance can be typed, stepped by
 * one or dragged, and the text field and seek bar are kept in step. Every change ends in
 * calculate(), which reads the current values straight from the widgets. Selections and distance
 * are saved to preferences on pause and restored on resume.
 */
package be.zalvitra.android.phototools.tools;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import be.zalvitra.android.phototools.OptionsActivity;
import be.zalvitra.android.phototools.R;
import be.zalvitra.android.phototools.adapter.SimpleCameraTypeAdapter;
import be.zalvitra.android.phototools.adapter.SimpleLensTypeAdapter;
import be.zalvitra.android.phototools.cameratypes.CameraOverviewPageActivity;
import be.zalvitra.android.phototools.domain.CameraType;
import be.zalvitra.android.phototools.domain.LensType;
import be.zalvitra.android.phototools.lenstypes.LensOverviewPageActivity;
import be.zalvitra.android.phototools.service.local.CameraTypeService;
import be.zalvitra.android.phototools.service.local.LensTypeService;
import be.zalvitra.android.phototools.template.ToolTemplateActivity;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Calculation formulas:
 * 	angle-of-view = 2 * arctan(sensor-dimension/2 / focal-length)
 * 	view-in-dimension = 2 * tan(angle-of-view/2) * distance-to-object
 */
public class FieldOfViewCalculator extends ToolTemplateActivity
{
	private EditText inputDistance;
	private SeekBar seekBarDistance;
	private TextView distanceUnitView;
	
	private Spinner spnrCameraTypes;
	private SimpleCameraTypeAdapter cameraTypeAdapter;
	private CameraTypeService serviceCameraTypes;
	
	private Spinner spnrLensTypes;
	private SimpleLensTypeAdapter lensTypeAdapter;
	private LensTypeService serviceLensTypes;
	
	private TextView resultHeightDegreesView;
	private TextView resultHeightView;
	private TextView resultHUnitView;
	
	private TextView resultWidthDegreesView;
	private TextView resultWidthView;
	private TextView resultWUnitView;

	private TextView selectedFocal;
	private View wrapperZoom;
	private SeekBar seekBarFocal;
	/**
	 * min and max hold the rounded focal bounds of the current zoom lens and are set in
	 * updateZoom. The shown focal is min + progress * step; for an 18–55 lens with step 1,
	 * progress 10 gives 28.
	 */
	private int min;
	private int max = 100;
	private int step = 1;
	
	@Override
	public int onCreateView() {
		return R.layout.fov_calculator;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    
		// The services are built here because onResume reads from them to fill the spinners.
		serviceCameraTypes = new CameraTypeService(getActivity());
	    serviceLensTypes = new LensTypeService(getActivity());
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		
	    distanceUnitView = view.findViewById(R.id.distanceUnit);
	    resultWUnitView = view.findViewById(R.id.resultWUnit);
	    resultHUnitView = view.findViewById(R.id.resultHUnit);
	    
	    resultHeightView = view.findViewById(R.id.resultHeight);
	    resultHeightDegreesView = view.findViewById(R.id.resultHeightDegrees);
	
	    resultWidthView = view.findViewById(R.id.resultWidth);
	    resultWidthDegreesView = view.findViewById(R.id.resultWidthDegrees);
	    
	    spnrCameraTypes = view.findViewById(R.id.spn_camera_type);
	    cameraTypeAdapter = new SimpleCameraTypeAdapter(getBaseContext());
	    spnrCameraTypes.setAdapter(cameraTypeAdapter);
	    spnrCameraTypes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onNothingSelected(AdapterView<?> parent) {
			}
			public void onItemSelected(AdapterView<?> parent, View itemView, int position,
					long id) {
				calculate();
			}
		});
	    
	    view.findViewById(R.id.buttonManageCameraTypes).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				getTemplateActivity().switchContent(CameraOverviewPageActivity.class);
			}
		});
	    
	    spnrLensTypes = view.findViewById(R.id.spinnerFocalLengths);
	    lensTypeAdapter = new SimpleLensTypeAdapter(getBaseContext());
	    spnrLensTypes.setAdapter(lensTypeAdapter);
	    // updateZoom runs before calculate so that getSelectedFocal already sees the new lens's
	    // min and seek-bar range.
	    spnrLensTypes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onNothingSelected(AdapterView<?> parent) {
				updateZoom(-1);
			}
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
				updateZoom(position);
		    	calculate();
			}
		});
	    
	    view.findViewById(R.id.buttonManageLenses).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				getTemplateActivity().switchContent(LensOverviewPageActivity.class);
			}
		});
	    
	    // zoom stuff
	    selectedFocal = view.findViewById(R.id.selected_focal);
	    wrapperZoom = view.findViewById(R.id.wrapper_zoom);
	    
	    seekBarFocal = view.findViewById(R.id.seekBarFocal);
	    seekBarFocal.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onStopTrackingTouch(SeekBar seekBar) { } 
			public void onStartTrackingTouch(SeekBar seekBar) { }
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// The label is worked out the same way as getSelectedFocal, so the number shown
				// matches the focal used in the calculation.
				selectedFocal.setText("" + (min + progress * step));
				calculate();
			}
		});

	    // distance
	    inputDistance = view.findViewById(R.id.inputDistance);
	    // Each edit first moves the distance seek bar to the rounded value, then recalculates.
	    // That setProgress call comes from code, not the user, so the seek-bar listener does not
	    // write back into the field.
	    inputDistance.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) { }
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
			public void afterTextChanged(Editable s) {
				updateSeekBarDistance();
				calculate();
			}
		});
	    
	    // This parses the text and writes it back one lower, e.g. "10.0" becomes "9.0". The
	    // setText call also fires the text watcher, so the seek bar update and the calculation run
	    // again. Text that does not parse shows the not-numeric message and leaves the field
	    // unchanged.
	    view.findViewById(R.id.down_distance).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					float inputAsfloat = Float.parseFloat(inputDistance.getText().toString());
					inputDistance.setText((inputAsfloat - 1) + "");
			    	updateSeekBarDistance();
					calculate();
				} catch(Exception e) {
					getTemplateActivity().showMessage(R.string.err_not_numeric);
				}
			}
	    });
	    
	    view.findViewById(R.id.up_distance).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					float inputAsfloat = Float.parseFloat(inputDistance.getText().toString());
					inputDistance.setText((inputAsfloat + 1) + "");
			    	updateSeekBarDistance();
					calculate();
				} catch(Exception e) {
					getTemplateActivity().showMessage(R.string.err_not_numeric);
				}
			}
	    });

	    // Distance - seekbar
	    seekBarDistance = view.findViewById(R.id.seekBar1);
	    // This syncs the seek bar with whatever text the field holds at creation. A parse failure
	    // is only logged.
	    updateSeekBarDistance();

	    seekBarDistance.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar seekBar) {
				// ignore
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
				// ignore
			}

			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Only real drags write to the field, which keeps the field, the seek bar and the
				// watcher from feeding each other in a loop. Progress is an integer, so a drag
				// replaces any fractional distance with a whole number.
				if (fromUser) {
		    		inputDistance.setText(String.valueOf(progress));
					calculate();
				}
			}
	    });
	}
	
	/**
	 * A negative position, such as when nothing is selected, or a prime lens hides the zoom
	 * controls. A zoom lens also resets the focal range.
	 */
	private void updateZoom(int spinnerPosition) {
		if (spinnerPosition < 0) {
			wrapperZoom.setVisibility(View.GONE);
			return;
		}
    	LensType lt = lensTypeAdapter.getItem(spinnerPosition);
    	wrapperZoom.setVisibility(lt.isZoom() ? View.VISIBLE : View.GONE);
    	if (lt.isZoom()) {
    		// setup seekbar
    		max = Math.round(lt.getMaxFocal());
    		min = Math.round(lt.getMinFocal());
    		// The tick count is the focal span divided by step; e.g. 18–55 with step 1 gives a
    		// maximum progress of 37.
    		seekBarFocal.setMax((max - min) / step);
    		// The label follows the new min even when the progress stays as it was.
    		selectedFocal.setText("" + (min + seekBarFocal.getProgress() * step));
    	}
	}
	
	private void updateSeekBarDistance() {
		try {
			// The typed distance is rounded to the nearest whole number for the seek bar, e.g.
			// 12.6 becomes 13.
			int asInt = (int) Math.round(Double.parseDouble(inputDistance.getText().toString()));
			seekBarDistance.setProgress(asInt);
		} catch (Exception e) {
			Log.e("PhotoTools", "Problem initialising seekbar in dof calc", e);
		}
	}

	/**
	 * Without a selected camera nothing is drawn. Empty or non-numeric distance text ends in the
	 * NumberFormatException branch, and the last results stay on screen.
	 */
	private void calculate() {
		try {
			CameraType chosen = (CameraType) spnrCameraTypes.getSelectedItem();
			if (chosen == null) {
				return;
			}
			double sensorWidth = chosen.getSensorWidth();
			double sensorHeight = chosen.getSensorHeight();
			float focalLength = getSelectedFocal();
			double distance = Double.parseDouble(inputDistance.getText().toString());
			
			// formula
			double angleOfViewWidth = 2 * Math.toDegrees(Math.atan2((sensorWidth / 2), focalLength));
			double angleOfViewHeight = 2 * Math.toDegrees(Math.atan2((sensorHeight / 2), focalLength));
		
			// tan of the half-angle equals sensor/2 divided by focal, so this reduces to sensor *
			// distance / focal. With 36 mm, 50 mm and a distance of 10 this gives 7.2, in the same
			// unit as the distance.
			double resultWidth = 2 * Math.tan(Math.toRadians(angleOfViewWidth / 2d)) * distance;
			double resultHeight = 2 * Math.tan(Math.toRadians(angleOfViewHeight / 2d)) * distance;
			
			// result
			DecimalFormat df = new DecimalFormat("#0.00");

			resultHeightDegreesView.setText(df.format(angleOfViewHeight));
			resultHeightView.setText(df.format(resultHeight));
			
			resultWidthView.setText(df.format(resultWidth));
			resultWidthDegreesView.setText(df.format(angleOfViewWidth));
		} catch (NumberFormatException e) {
			// when it's not yet filled in
			getTemplateActivity().showMessage(R.string.err_not_numeric);
		} catch (Exception e) {
			getTemplateActivity().showMessage("Problem calculating result");
			Log.e("PhotoTools", e.getMessage(), e);
		}
	}
	
	/**
	 * The focal is read in millimetres, the same unit as the sensor size. With no lens the focal
	 * is 0, and the angle then comes out as 180°.
	 */
	private float getSelectedFocal() throws Exception {
		LensType chosenLens = (LensType) spnrLensTypes.getSelectedItem();
		if (chosenLens == null) {
			// default, should only happen when there are no lenses
			return 0;
		} else if (chosenLens.isZoom()) {
			// For a zoom lens the seek-bar position decides the focal, not any single stored focal
			// value.
			return min + seekBarFocal.getProgress() * step;
		} else {
			return chosenLens.getFocal();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// persist
		try {
			// Float.valueOf throws on non-numeric distance text before commit is reached, so in
			// that case none of the three values is saved.
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("fov-last-camera", spnrCameraTypes.getSelectedItemPosition());
			editor.putInt("fov-last-lens", spnrLensTypes.getSelectedItemPosition());
			editor.putFloat("fov-last-distance", Float.valueOf(inputDistance.getText().toString()));
			editor.commit();
		} catch(Exception e) { 
			Log.e("PhotoTools", e.getMessage(), e);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The unit preference only picks which labels are shown below. calculate itself does no
		// conversion.
		float unit = preferences.getFloat("units", OptionsActivity.Companion.getDEFAULT_UNIT()); 
	    updateCameraTypes();
	    updateLensTypes();
	    
	    try {
			// init from prefs
    		spnrLensTypes.setSelection(preferences.getInt("fov-last-lens", 0));
    		spnrCameraTypes.setSelection(preferences.getInt("fov-last-camera", 0));
    		
    		// When nothing is stored the distance defaults to 10. setText also fires the text
    		// watcher, which recalculates.
    		inputDistance.setText(String.valueOf(preferences.getFloat("fov-last-distance", 10f)));
    		updateSeekBarDistance();
		} catch(Exception e) {
			Log.e("PhotoTools", e.getMessage(), e);
		}
	    
	    // The stored unit is matched exactly against the meter-to-feet factor. Any other value
	    // falls back to meters.
	    if (unit == OptionsActivity.Companion.getMETER_TO_FEET()) {
	    	distanceUnitView.setText(R.string.unit_feet);
		    resultWUnitView.setText(R.string.unit_feet);
		    resultHUnitView.setText(R.string.unit_feet);

	    } else {
	    	distanceUnitView.setText(R.string.unit_meter);
		    resultWUnitView.setText(R.string.unit_meter);
		    resultHUnitView.setText(R.string.unit_meter);
	    }
	}

	/**
	 * The adapter's own list is cleared and refilled in place, then notifyDataSetChanged makes the
	 * spinner show the new items.
	 */
	private void updateCameraTypes() {
    	List<CameraType> items = serviceCameraTypes.getAll(); 
    	cameraTypeAdapter.getItems().clear();
    	cameraTypeAdapter.getItems().addAll(items);
    	cameraTypeAdapter.notifyDataSetChanged();
	}

	private void updateLensTypes() {
    	List<LensType> items = serviceLensTypes.getAll(); 
    	lensTypeAdapter.getItems().clear();
    	lensTypeAdapter.getItems().addAll(items);
    	lensTypeAdapter.notifyDataSetChanged();
	}

	@Override
	public String getToolbarText() {
		return getString(R.string.field_of_view);
	}
}
