package be.zalvitra.android.phototools.tools;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import be.zalvitra.android.phototools.R;
import be.zalvitra.android.phototools.template.ToolTemplateActivity;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;

/**
 * Calculator for Time Lapse.
 * <p/>
 * <p/>
 * Leaders are in the code to distinguish between user input and method calculations.
 * <p/>
 * - f -> double, shall be used when dealing with a user input number (e.g. fPlaybackFPS)
 * - s -> string, shall be used when mapping a string
 * <p/>
 * Examples of calculation variables & methods
 * - f(value of frame length) -> fFrameLengthInput && fFrameLengthActual
 * - f(interval field user input) -> fIntervalHertzNumber
 * - f(interval unit) -> fIntervalHertzUnit
 * - f(interval result) -> fIntervalPeriod
 */
public class TimeLapseCalculator extends ToolTemplateActivity {

    /**
     * The radio button for the interval step.
     */
    private RadioButton checkInterval;

    /**
     * The radio button for the recording time step.
     */
    private RadioButton checkRecording;

    /**
     * The radio button for the playback time step.
     */
    private RadioButton checkPlayback;

    /**
     * The text view for the resulting text.
     */
    private TextView resultTextView;

    /**
     * The record time field.
     */
    private EditText record_time_number;

    /**
     * The interval field.
     */
    private EditText interval_hertz_number;

    /**
     * The playback time field.
     */
    private EditText playback_time_number;

    /**
     * The spinner with the pre-defined values for the playback fps values
     */
    private Spinner frame_fps_select;

    /**
     * The spinner with pre-defined values for the frame length.
     */
    private Spinner frame_length_select;

    /**
     * The spinner with the pre-defined values for the hertz value
     */
    private Spinner interval_hertz_unit;

    /**
     * The spinner with the pre-defined values for the time lapse length
     */
    private Spinner record_time_unit;

    /**
     * The spinner with the pre-defined values for the playback time values
     */
    private Spinner playback_time_unit;


    /*
     * Playback fps (frames per second)
     */
    double fPlaybackFPS = 30.0;

    /*
     * Frame length is variable. For a single image, it is 0.
     * But for video, it can vary between 0.2s and 2s.
     */
    double fFrameLengthInput = 0.0;
    /**
     * Equals 1/30, the frame length implied by the default 30 fps when a single image per frame is
     * chosen.
     */
    double fFrameLengthActual = 0.033333334;

    /*
     * int: number of units, e.g. "2" of "2 days"
     * unit: the unit of the variable, e.g. "days" of "2 days"
     */
    double fIntervalPeriodNumber = 1.0;
    double fIntervalPeriodUnit = 1.0;
    /**
     * Seconds between shots, computed as the hertz unit divided by the hertz number, e.g. 2 per
     * minute gives 60 / 2 = 30 s.
     */
    double fIntervalPeriod = 1.0;

    /*
     * HERTZ is the frequency. 1 Hertz means once per second (1)
     * 2 Hertz means twice per minute (60)
     * 5 Hertz means five times per hour (3600)
     */
    double fIntervalHertzNumber = 1.0;
    double fIntervalHertzUnit = 1.0;

    /*
     * The recording time is "number" x "unit" = 2 HOURS.
     */
    double fRecordingTime = 7200.0;
    double fRecordingTimeNumber = 2.0;
    /**
     * All time values are in seconds, computed as number times unit, e.g. 2 × 3600 = 7200.
     */
    double fRecordingTimeUnit = 3600.0;

    /*
     * The playback time is "number" x "unit" = 1 MINUTE.
     */
    double fPlaybackTime = 60.0;
    double fPlaybackTimeNumber = 1.0;
    double fPlaybackTimeUnit = 60.0;

    /*
     * The mode in which the calculation takes place.
     * Possible values: "playback_time", "recording_time" or "interval"
     */
    private String sCalculateMode = "playback_time";

    /*
     * The number formatter for the output (3 decimals)
     */
    private NumberFormat formatter = new DecimalFormat("#0.000");

    /**
     * The spinner entries come from keySet() of these HashMaps, so their order is HashMap
     * iteration order, which is unspecified. The positions saved in onPause index into that order.
     */
    private HashMap<String, Double> frameFPSValues = new HashMap<String, Double>();
    private HashMap<String, Double> frameLengthValues = new HashMap<String, Double>();
    private HashMap<String, Integer> intervalHertzUnitValues = new HashMap<String, Integer>();
    private HashMap<String, Integer> recordTimeUnitValues = new HashMap<String, Integer>();
    private HashMap<String, Integer> playbackTimeUnitValues = new HashMap<String, Integer>();

    {
        // Setup the available options for the spinners with types mapped to their values
        frameFPSValues.put("NTSC, 30fps", 30.0);
        frameFPSValues.put("PAL, 25fps", 25.0);
        frameFPSValues.put("15fps", 15.0);
        frameFPSValues.put("10fps", 10.0);
        frameFPSValues.put("60fps", 60.0);

        frameLengthValues.put("a single image", 0.0);
        frameLengthValues.put("0.2 second", 0.2);
        frameLengthValues.put("0.5 second", 0.5);
        frameLengthValues.put("1 second", 1.0);
        frameLengthValues.put("2 seconds", 2.0);

        intervalHertzUnitValues.put("second", 1);
        intervalHertzUnitValues.put("minute", 60);
        intervalHertzUnitValues.put("hour", 3600);
        // Unit values are whole seconds. timeText compares against these same products, so a
        // changed value here must change there too.
        intervalHertzUnitValues.put("day", (24 * 3600));

        recordTimeUnitValues.put("minutes", 60);
        recordTimeUnitValues.put("hours", 3600);
        recordTimeUnitValues.put("days", (24 * 3600));
        recordTimeUnitValues.put("weeks", (7 * 24 * 3600));
        // A month is fixed at 30 days, 2,592,000 s, in both unit maps and in timeText.
        recordTimeUnitValues.put("months", (30 * 24 * 3600));// 30 days hath september, april, june and november

        playbackTimeUnitValues.put("seconds", 1);
        playbackTimeUnitValues.put("minutes", 60);
        playbackTimeUnitValues.put("hours", 3600);
        playbackTimeUnitValues.put("days", (24 * 3600));
        playbackTimeUnitValues.put("weeks", (7 * 24 * 3600));
        playbackTimeUnitValues.put("months", (30 * 24 * 3600)); // 30 days hath september, april, june and november
    }

    /**
     * Listen to the changes of the check box
     */
    private CompoundButton.OnCheckedChangeListener changeCalculationModeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unchecking the other buttons in changeCalculateMode fires this listener again with
            // false. This guard stops that from recursing or switching the mode back.
            if (isChecked) {
                TimeLapseCalculator.this.changeCalculateMode(buttonView);
            }
        }
    };

    /**
     * Listen for changes that can be triggered by a click.
     */
    private AdapterView.OnItemSelectedListener changeSelectionListener = new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView<?> parent,
                                   View view, int pos, long id) {
            try {
                // Parse failures of the number fields, e.g. an empty field, end up here as a
                // message instead of a crash.
                updateValues();
            } catch (Exception e) {
                Log.e("PhotoTools", e.getMessage(), e);
                getTemplateActivity().showMessage("Problem Calculating values, message: " + e.getMessage());
            }
        }

        public void onNothingSelected(AdapterView<?> parent) {
            // Do nothing.
        }
    };

    /**
     * Listen for changes that can be triggered by a change of focus.
     */
    private View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            try {
                // Runs on focus gain and on focus loss alike, so leaving an edited field
                // recalculates.
                updateValues();
            } catch (Exception e) {
                Log.e("PhotoTools", e.getMessage(), e);
                getTemplateActivity().showMessage("Problem Calculating values, message: " + e.getMessage());
            }
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Find the radio buttons
        checkInterval = findViewById(R.id.checkInterval);
        // changeCalculateMode unchecks the other two buttons whenever one is checked.
        checkInterval.setOnCheckedChangeListener(changeCalculationModeListener);

        checkRecording = findViewById(R.id.checkRecording);
        checkRecording.setOnCheckedChangeListener(changeCalculationModeListener);

        checkPlayback = findViewById(R.id.checkPlayback);
        checkPlayback.setOnCheckedChangeListener(changeCalculationModeListener);

        // Find the text view for the resulting text
        resultTextView = findViewById(R.id.resultTextViewTimeLapse);

        // Find the input fields where the user can enter the interval
        interval_hertz_number = findViewById(R.id.interval_hertz_number);

        // Find the input field for the record time
        record_time_number = findViewById(R.id.record_time_number);

        // Find the input field for the playback time
        playback_time_number = findViewById(R.id.playback_time_number);

        interval_hertz_number.setOnFocusChangeListener(onFocusChangeListener);
        record_time_number.setOnFocusChangeListener(onFocusChangeListener);
        playback_time_number.setOnFocusChangeListener(onFocusChangeListener);

        // Find the spinner where the user can select the frame length values
        frame_length_select = findViewById(R.id.frame_length_select);
        ArrayAdapter<String> frame_length_select_adapter = new ArrayAdapter<String>(getBaseContext(),
                R.layout.simple_list_item_1,
                frameLengthValues.keySet().toArray(new String[frameLengthValues.size()]));
        frame_length_select.setAdapter(frame_length_select_adapter);
        frame_length_select.setOnItemSelectedListener(changeSelectionListener);

        // Find the spinner where the user can select the frame fps values
        frame_fps_select = findViewById(R.id.frame_fps_select);
        ArrayAdapter<String> frame_fps_select_adapter = new ArrayAdapter<String>(getBaseContext(),
                R.layout.simple_list_item_1,
                frameFPSValues.keySet().toArray(new String[frameFPSValues.size()]));
        frame_fps_select.setAdapter(frame_fps_select_adapter);
        frame_fps_select.setOnItemSelectedListener(changeSelectionListener);

        // Find the spinner where the user can select the interval unit values
        interval_hertz_unit = findViewById(R.id.interval_hertz_unit);
        ArrayAdapter<String> interval_hertz_unit_adapter = new ArrayAdapter<String>(getBaseContext(),
                R.layout.simple_list_item_1,
                intervalHertzUnitValues.keySet().toArray(new String[intervalHertzUnitValues.size()]));
        interval_hertz_unit.setAdapter(interval_hertz_unit_adapter);
        interval_hertz_unit.setOnItemSelectedListener(changeSelectionListener);

        // Find the record_time_unit select.
        record_time_unit = findViewById(R.id.record_time_unit);
        ArrayAdapter<String> record_time_unit_adapter = new ArrayAdapter<String>(getBaseContext(),
                R.layout.simple_list_item_1,
                recordTimeUnitValues.keySet().toArray(new String[recordTimeUnitValues.size()]));
        record_time_unit.setAdapter(record_time_unit_adapter);
        record_time_unit.setOnItemSelectedListener(changeSelectionListener);

        // Find the spinner where the user can select the playback time unit values
        playback_time_unit = findViewById(R.id.playback_time_unit);
        ArrayAdapter<String> playback_time_unit_adapter = new ArrayAdapter<String>(getBaseContext(),
                R.layout.simple_list_item_1,
                playbackTimeUnitValues.keySet().toArray(new String[playbackTimeUnitValues.size()]));
        playback_time_unit.setAdapter(playback_time_unit_adapter);
        playback_time_unit.setOnItemSelectedListener(changeSelectionListener);
    }

    @Override
    public void onPause() {
        // commit writes synchronously, so the settings are stored before the pause completes.
        try {
            // Store current user settings in preferences
            SharedPreferences.Editor edit = preferences.edit();
            edit.putBoolean("prop-timelapse-check-interval", checkInterval.isChecked());
            edit.putBoolean("prop-timelapse-check-recording", checkRecording.isChecked());
            edit.putBoolean("prop-timelapse-check-playback", checkPlayback.isChecked());
            edit.putInt("prop-timelapse-sel-framelength", frame_length_select.getSelectedItemPosition());
            edit.putInt("prop-timelapse-sel-framefps", frame_fps_select.getSelectedItemPosition());
            edit.putString("prop-timelapse-interval-num", interval_hertz_number.getText().toString());
            edit.putInt("prop-timelapse-interval-unit", interval_hertz_unit.getSelectedItemPosition());
            edit.putString("prop-timelapse-record-num", record_time_number.getText().toString());
            edit.putInt("prop-timelapse-record-unit", record_time_unit.getSelectedItemPosition());
            edit.putString("prop-timelapse-playback-num", playback_time_number.getText().toString());
            edit.putInt("prop-timelapse-playback-unit", playback_time_unit.getSelectedItemPosition());
            edit.commit();
        } catch (Exception e) {
            Log.e("PhotoTools", e.getMessage(), e);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        try {
            // Restore preferences
            checkInterval.setChecked(preferences.getBoolean("prop-timelapse-check-interval", false));
            checkRecording.setChecked(preferences.getBoolean("prop-timelapse-check-recording", false));
            checkPlayback.setChecked(preferences.getBoolean("prop-timelapse-check-playback", true));
            // Restored positions assume the spinner order built from the HashMap keys is the same
            // as when they were saved.
            frame_length_select.setSelection(preferences.getInt("prop-timelapse-sel-framelength", 0));
            frame_fps_select.setSelection(preferences.getInt("prop-timelapse-sel-framefps", 0));
            interval_hertz_number.setText(preferences.getString("prop-timelapse-interval-num", "1"));
            interval_hertz_unit.setSelection(preferences.getInt("prop-timelapse-interval-unit", 0));
            record_time_number.setText(preferences.getString("prop-timelapse-record-num", "2"));
            record_time_unit.setSelection(preferences.getInt("prop-timelapse-record-unit", 0));
            playback_time_number.setText(preferences.getString("prop-timelapse-playback-num", "4"));
            playback_time_unit.setSelection(preferences.getInt("prop-timelapse-playback-unit", 0));
        } catch (Exception e) {
            Log.e("PhotoTools", e.getMessage(), e);
        }
        super.onResume();
    }

    /**
     * Reads every input, derives seconds-based values, then fills the output field picked by
     * sCalculateMode. Throws NumberFormatException when a number field does not parse.
     */
    private void updateValues() throws Exception {
        // Calculate the f(FPS) values from the respective array
        fPlaybackFPS = frameFPSValues.get(frame_fps_select.getSelectedItem());
        // Calculate the f(frame length) values from the respective array
        fFrameLengthInput = frameLengthValues.get(frame_length_select.getSelectedItem());

        // A frame length above zero (video clips) overrides fps, so the fps spinner is disabled.
        // For single images each frame lasts 1 / fps, e.g. 1 / 25 = 0.04 s.
        if (fFrameLengthInput > 0) {
            // A user input value exists: use it!
            fFrameLengthActual = fFrameLengthInput;
            frame_fps_select.setEnabled(false);
        } else {
            // A user input value does not exist: use the FPS value!
            fFrameLengthActual = 1 / fPlaybackFPS;
            frame_fps_select.setEnabled(true);
        }

        // Extract an f(value) from the input string.
        fIntervalHertzNumber = Double.parseDouble(interval_hertz_number.getText().toString().replace(",", "."));

        // Calculate int values from the pre-defined values
        fIntervalHertzUnit = intervalHertzUnitValues.get(interval_hertz_unit.getSelectedItem());

        // Recalculate the interval value from the two input values
        fIntervalPeriod = fIntervalHertzUnit / fIntervalHertzNumber;

        // Calculate the f(time lapse length) value from the input values
        fRecordingTimeNumber = Double.parseDouble(record_time_number.getText().toString().replace(",", "."));
        fRecordingTimeUnit = recordTimeUnitValues.get(record_time_unit.getSelectedItem());

        // Recalculate the time lapse length value from the two input values
        fRecordingTime = fRecordingTimeNumber * fRecordingTimeUnit;

        // Calculate the f(playback time) value from the input values
        fPlaybackTimeNumber = Double.parseDouble(playback_time_number.getText().toString().replace(",", "."));
        fPlaybackTimeUnit = playbackTimeUnitValues.get(playback_time_unit.getSelectedItem());

        // Recalculate the playback time value from the two input values
        fPlaybackTime = fPlaybackTimeNumber * fPlaybackTimeUnit;

        /*
         * Do the calculation for the according calculate mode;
         * - Calculate playback time
         * - Calculate recording/time lapse time
         * - Calculate the interval length (in seconds)
         */
        if (sCalculateMode == "playback_time") {
            calcPlaybackTime();
        }
        if (sCalculateMode == "recording_time") {
            calcRecordingTime();
        }
        if (sCalculateMode == "interval") {
            calcInterval();
        }
    }


    /**
     * @param buttonRadio the radio button that got checked
     */
    private void changeCalculateMode(CompoundButton buttonRadio) {
        // enable the fields
        interval_hertz_number.setEnabled(true);
        record_time_number.setEnabled(true);
        playback_time_number.setEnabled(true);

        // Check which radio button was clicked
        if (buttonRadio.getId() == R.id.checkInterval) {
            sCalculateMode = "interval";
            interval_hertz_number.setEnabled(false);

            checkRecording.setChecked(false);
            checkPlayback.setChecked(false);
        } else if (buttonRadio.getId() == R.id.checkRecording) {
            sCalculateMode = "recording_time";
            record_time_number.setEnabled(false);

            checkInterval.setChecked(false);
            checkPlayback.setChecked(false);
        } else if (buttonRadio.getId() == R.id.checkPlayback) {
            sCalculateMode = "playback_time";
            playback_time_number.setEnabled(false);

            checkRecording.setChecked(false);
            checkInterval.setChecked(false);
        }

        try {
            updateValues();
        } catch (Exception e) {
            Log.e("PhotoTools", e.getMessage(), e);
            getTemplateActivity().showMessage("Problem Calculating values, message: " + e.getMessage());
        }
    }


    /**
     * Maps a unit in seconds back to its singular name. The values come as exact integers from the
     * unit maps, so double equality holds. Anything else yields "unknown time".
     */
    private String timeText(double value) {
        String timeString = "";
        if (value == 1) {
            timeString = "second";
        } else if (value == 60) {
            timeString = "minute";
        } else if (value == (3600)) {
            timeString = "hour";
        } else if (value == (24 * 3600)) {
            timeString = "day";
        } else if (value == (7 * 24 * 3600)) {
            timeString = "week";
        } else if (value == (30 * 24 * 3600)) {
            timeString = "month";
        } else {
            timeString = "unknown time";
        }
        return timeString;
    }

    /**
     * Calculate and display playback time.
     */
    private void calcPlaybackTime() {
        // Shots taken times seconds of playback per shot. Example: 7200 s / 1 s × 1/30 s = 240 s,
        // shown as 4.000 with the minute unit.
        fPlaybackTime = ((fRecordingTime / fIntervalPeriod) * fFrameLengthActual);
        fPlaybackTimeNumber = fPlaybackTime / fPlaybackTimeUnit;

        // Writing the result back into the field keeps it as an input when the mode changes.
        playback_time_number.setText(formatter.format(fPlaybackTimeNumber));
        resultTextView.setText("Playback time= " +
                formatter.format(fPlaybackTimeNumber) +
                " " + timeText(fPlaybackTimeUnit) + "s.");
    }

    /**
     * Calculate and display recording time.
     */
    private void calcRecordingTime() {
        // This inverts calcPlaybackTime: frames needed times seconds per shot. Example: 60 s /
        // (1/30 s) = 1800 frames, × 30 s = 54000 s, shown as 15.000 with the hour unit.
        fRecordingTime = (fPlaybackTime / fFrameLengthActual) * fIntervalPeriod;
        fRecordingTimeNumber = fRecordingTime / fRecordingTimeUnit;

        record_time_number.setText(formatter.format(fRecordingTimeNumber));
        resultTextView.setText("Recording time= " +
                formatter.format(fRecordingTimeNumber) +
                " " + timeText(fRecordingTimeUnit) + "s.");
    }

    /**
     * Calculate and display interval in seconds and hertz.
     */
    private void calcInterval() {
        // Number of frames the playback needs. The interval spreads the recording time evenly
        // across them.
        double frameCount = (fPlaybackTime / fFrameLengthActual);
        fIntervalPeriod = fRecordingTime / frameCount;
        // Example: 7200 s / 1800 frames = 4 s per shot. With the minute unit, 60 / 4 = 15.000
        // times per minute.
        fIntervalHertzNumber = fIntervalHertzUnit / fIntervalPeriod;

        interval_hertz_number.setText(formatter.format(fIntervalHertzNumber));
        resultTextView.setText("Interval= " +
                formatter.format(fIntervalHertzNumber) +
                " times per " + timeText(fIntervalHertzUnit) + ".");
    }

    @Override
    public String getToolbarText() {
        return getString(R.string.title_time_lapse_calc);
    }

    @Override
    public int onCreateView() {
        return R.layout.time_lapse_calc;
    }
}
