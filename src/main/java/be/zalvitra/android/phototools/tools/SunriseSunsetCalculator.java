/*
 * Shows the morning civil twilight, sunrise, sunset and evening civil twilight times for a chosen
 * place and date. The spinner lists saved location names, followed by "by gps" and "by network".
 * Picking an entry fills the shared latitude and longitude fields, then runs updateLocation,
 * updateDate and calculate in that order. The date fields mYear, mMonth and mDay start as today in
 * onViewCreated and are later replaced through the date dialog. Every change to either the place
 * or the date recomputes all four times.
 */
package be.zalvitra.android.phototools.tools;

import android.app.DatePickerDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import be.zalvitra.android.phototools.R;
import be.zalvitra.android.phototools.helpers.Permissions;
import be.zalvitra.android.phototools.service.local.LocationService;
import be.zalvitra.android.phototools.template.ToolTemplateActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import uk.me.jstott.sun.Sun;

public class SunriseSunsetCalculator extends ToolTemplateActivity {

    private Spinner spinner;
    private int mYear;
    /**
     * Holds Calendar's zero-based month, where January is 0, which is also what DatePickerDialog
     * takes and returns; only the displayed text adds 1.
     */
    private int mMonth;
    private int mDay;
    /**
     * Both coordinates stay 0.0 until a spinner selection fills them, so any calculation made
     * before that uses latitude 0 and longitude 0.
     */
    private double latitude;
    private double longitude;
    private LocationService service;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Must be created before updateSpinner, because updateSpinner reads service.getAll() to
        // build the spinner entries.
        service = new LocationService(getApplicationContext());

        // Gui elements
        spinner = findViewById(R.id.SpinnerLocations);
        updateSpinner();
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int pos, long id) {
                String location = (String) parent.getSelectedItem();

                if ("by network".equals(location)) {
                    // When the check returns false, nothing in this branch runs, so the previous
                    // coordinates and results stay on screen.
                    if (Permissions.Companion.runtimePermissionCheck(SunriseSunsetCalculator.this, android.Manifest.permission.ACCESS_COARSE_LOCATION, 0)) {
                        LocationManager locationManager = ((LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE));
                        // Only the provider's cached last fix is read and no new fix is requested;
                        // it can be null when the provider has none, which leads to the message
                        // below.
                        Location lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        if (lastKnownLocation == null) {
                            getTemplateActivity().showMessage(R.string.location_not_found);
                        } else {
                            latitude = lastKnownLocation.getLatitude();
                            longitude = lastKnownLocation.getLongitude();
                            updateLocation();
                        }
                    }
                } else if ("by gps".equals(location)) {
                    if (Permissions.Companion.runtimePermissionCheck(SunriseSunsetCalculator.this, android.Manifest.permission.ACCESS_FINE_LOCATION, 0)) {
                        LocationManager locationManager = ((LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE));
                        Location lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                        if (lastKnownLocation == null) {
                            getTemplateActivity().showMessage(R.string.location_not_found);
                        } else {
                            latitude = lastKnownLocation.getLatitude();
                            longitude = lastKnownLocation.getLongitude();
                            updateLocation();
                        }
                    }
                } else {
                    // Fall back to known location
                    try {
                        // The lookup is made with a Location built from the name alone. Any
                        // exception in the lookup or in reading the coordinates is caught, and the
                        // previous coordinates are left unchanged.
                        be.zalvitra.android.phototools.domain.Location known = service.getDetails(new be.zalvitra.android.phototools.domain.Location(location));
                        latitude = known.getLatitude();
                        longitude = known.getLongitude();
                        updateLocation();
                    } catch (Exception e) {
                        getTemplateActivity().showMessage(R.string.problem_restoring_location);
                        Log.e(SunriseSunsetCalculator.this.getClass().getName(), e.getMessage(), e);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing.
            }
        });

        // Setup Location button
        findViewById(R.id.buttonManageLocations).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getTemplateActivity().switchContent(LocationInfo.class);
            }
        });

        // Setup Date button and field
        findViewById(R.id.buttonSelectDate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog opens on the currently stored date; mDateSetListener writes the
                // picked values back.
                new DatePickerDialog(getActivity(), mDateSetListener, mYear, mMonth, mDay).show();
            }
        });
        // Seeds the date fields with today and runs the first calculation.
        updateDate(Calendar.getInstance());
    }

    private void updateDate(Calendar cal) {
        mYear = cal.get(Calendar.YEAR);
        mMonth = cal.get(Calendar.MONTH);
        mDay = cal.get(Calendar.DAY_OF_MONTH);

        updateDate();
    }

    private void updateDate() {
        ((TextView) findViewById(R.id.textViewDate)).setText(mDay + "/" + (mMonth + 1) + "/" + mYear);

        // Starts from the current instant and replaces only the year, month and day, so the time
        // of day stays the current one.
        final Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, mYear);
        c.set(Calendar.MONTH, mMonth);
        c.set(Calendar.DAY_OF_MONTH, mDay);
        // Uses the device's default time zone, not the zone of the selected place, so times for a
        // distant location are shown in device time.
        calculate(latitude, longitude, TimeZone.getDefault(), c);
    }

    /**
     * Stores the picked year, zero-based month and day, then recomputes; the coordinates are not
     * touched.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;

            updateDate();
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Saves the position index rather than the name, so after locations are added or removed
        // the restored index can point to a different entry.
        preferences.edit().putInt("sunset-last-location", spinner.getSelectedItemPosition()).commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Restoring the selection fires onItemSelected, which recomputes the times. Any
            // exception here is logged, and the current selection stays.
            spinner.setSelection(preferences.getInt("sunset-last-location", 0));
        } catch (Exception e) {
            Log.e(getClass().getName(), e.getMessage(), e);
        }
    }

    private void updateSpinner() {
        // Setup spinner options
        List<be.zalvitra.android.phototools.domain.Location> locations = service.getAll();
        // Capacity includes 2 extra slots for the provider entries appended after the saved names,
        // so those entries always come last.
        List<String> locationsResolved = new ArrayList<String>(locations.size() + 2);
        for (be.zalvitra.android.phototools.domain.Location location : locations) {
            locationsResolved.add(location.getName());
        }
        locationsResolved.add("by gps");
        locationsResolved.add("by network");

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getBaseContext(),
                R.layout.simple_list_item_1, locationsResolved);

        spinner.setAdapter(adapter);
    }


    private void updateLocation() {
        // A new place only needs the date path rerun, because updateDate ends by calling calculate
        // with the updated coordinate fields.
        updateDate();
    }

    /**
     * The parameters shadow the fields of the same name; the only caller passes those fields.
     */
    private void calculate(double latitude, double longitude, TimeZone timeZone, Calendar date) {
        // Obtain the UI elements
        TextView textViewSunrise = findViewById(R.id.TextViewSunRiseResult);
        TextView textViewSunSet = findViewById(R.id.TextViewSunSetResult);
        TextView textViewMorningCivilTwilight = findViewById(R.id.TextViewMorningTwilightResult);
        TextView textViewEveningCivilTwilight = findViewById(R.id.TextViewEveningTwilightResult);

        // calculate the data and show them
        textViewMorningCivilTwilight.setText(Sun.morningCivilTwilightTime(date, latitude, longitude, timeZone).toString());
        textViewSunrise.setText(Sun.sunriseTime(date, latitude, longitude, timeZone).toString());
        textViewSunSet.setText(Sun.sunsetTime(date, latitude, longitude, timeZone).toString());
        textViewEveningCivilTwilight.setText(Sun.eveningCivilTwilightTime(date, latitude, longitude, timeZone).toString());
    }

    @Override
    public String getToolbarText() {
        return getString(R.string.sun_calculator);
    }

    @Override
    public int onCreateView() {
        return R.layout.sun_calculator;
    }
}
