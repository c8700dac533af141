/*
 * Shows a single location on screen, taken either from a live GPS or network fix or from a named
 * location stored through LocationService, and lets the user save, delete or type in locations.
 * The spinner drives everything: it lists stored names followed by "by gps" and "by network".
 * Picking a provider registers locationListener, and picking a name loads it from storage. Both
 * paths set the shared selectedLocation and then call updateLocation to paint it. The save and
 * delete dialogs act on whatever selectedLocation holds at that moment. The spinner position is
 * kept in preferences across pause and resume, and location updates are removed whenever the
 * source changes or the screen is destroyed.
 */
package be.zalvitra.android.phototools.tools;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import be.zalvitra.android.phototools.R;
import be.zalvitra.android.phototools.config.Constants;
import be.zalvitra.android.phototools.domain.Location;
import be.zalvitra.android.phototools.helpers.Permissions;
import be.zalvitra.android.phototools.service.local.LocationService;
import be.zalvitra.android.phototools.template.ToolTemplateActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class LocationInfo extends ToolTemplateActivity {

    /**
     * Rebuilt by updateSpinner after every insert or delete, so its item positions shift when
     * stored locations change.
     */
    private Spinner spinner;
    /**
     * Kept as a field so updateLocation can enable or disable it for each newly shown location.
     */
    private Button deleteButton;

    // -- domain data -------------------------------------------------------

    private Location selectedLocation;
    /**
     * Raw platform fix with time, accuracy and extras. Only live fixes set it, and
     * unregisterListener clears it, so it is normally null while a stored location is shown.
     */
    private android.location.Location fetchedLocationDetails;

    // -- location services -------------------------------------------------

    private LocationService locationService;
    /**
     * One listener instance is shared by register and unregister. removeUpdates only detaches it
     * because the same object is passed both times.
     */
    private LocationListener locationListener = new LocationListener() {

        @Override
        public void onLocationChanged(android.location.Location location) {
            // Each update replaces both fields and repaints, so the screen follows the newest fix
            // with no filtering.
            selectedLocation = new Location(location.getProvider(), location.getLatitude(), location.getLongitude());
            fetchedLocationDetails = location;
            updateLocation();
        }

        @Override
        public void onProviderDisabled(String provider) {
            // The provider name from the system is built into the message so the user sees which
            // source to turn on.
            showMessage("The location provider you selected (" + provider + ") is currently not enabled on this device. Please check your settings.");
        }

        @Override
        public void onProviderEnabled(String provider) {
            // -- do nothing --------------------
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            // -- do nothing --------------------
        }

    };

    // -- other -------------------------------------------------------------

    private static final int DIALOG_DELETE = 1;
    private static final int DIALOG_MANUAL_INPUT = 2;
    private static final int DIALOG_SAVE = 3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        // Must be created before updateSpinner below, which reads all stored locations from it.
        locationService = new LocationService(getApplicationContext());

        spinner = findViewById(R.id.SpinnerLocations);

        // -- spinner "responses" --------------------------------------------
        updateSpinner();

        spinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        String selectedItem = parent.getSelectedItem().toString();
                        // These labels must match the two strings appended in updateSpinner
                        // exactly. Any other text is looked up as a stored name, so a stored
                        // location named "by gps" would pick the provider instead.
                        if ("by network".equals(selectedItem)) {
                            registerLocationListener("network");
                        } else if ("by gps".equals(selectedItem)) {
                            registerLocationListener("gps");
                        } else {
                            updateFromStoredLocation(selectedItem);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                        showMessage(R.string.err_no_provider_or_location_selected);
                    }
                });

        // -- buttons --------------------------------------------------------
        findViewById(R.id.ButtonSaveLocation).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A fresh dialog is built on each click, so its input field always starts
                        // empty.
                        createSaveDialog().show();
                    }
                });

        deleteButton = findViewById(R.id.ButtonDeleteLocation);
        deleteButton.setOnClickListener(
                new Button.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        createDeleteDialog().show();
                    }
                });

        findViewById(R.id.buttonManualInputLocation).setOnClickListener(
                new Button.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        createManualInputDialog().show();
                    }
                });
    }

    // -- dialogues ---------------------------------------------------------

    private Dialog createSaveDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_single_input);
        dialog.setTitle(R.string.save_location);

        ((TextView) dialog.findViewById(R.id.textViewOptionInfo)).setText(R.string.info_locations);
        ((EditText) dialog.findViewById(R.id.text_single_line_input)).setText("");

        dialog.findViewById(R.id.buttonCancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

        dialog.findViewById(R.id.buttonSubmit).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            String name = ((EditText) dialog.findViewById(R.id.text_single_line_input)).getText().toString();
                            // Names shorter than two characters after trimming are rejected. For
                            // example, " a " trims to "a" with length 1 and fails, while "ab"
                            // passes. The thrown message is appended to the error string by the
                            // catch below.
                            if (name == null || name.trim().length() < 2) {
                                throw new Exception("Input incomplete");
                            }

                            // Renames and stores the current selectedLocation object itself,
                            // whether it came from a live fix or from storage.
                            selectedLocation.setName(name);
                            locationService.insert(selectedLocation);
                            // The adapter is rebuilt first so the new name is in the list that
                            // updateSpinnerSelection then searches.
                            updateSpinner();
                            updateSpinnerSelection();
                            dialog.dismiss();
                        } catch (Exception e) {
                            showMessage(getResources().getString(R.string.error) + e.getMessage());
                            Log.e("PhotoTools", e.getMessage(), e);
                        }
                    }
                });

        return dialog;
    }

    private void updateSpinnerSelection() {
        if (selectedLocation == null || selectedLocation.getName() == null) {
            return;
        }

        // Linear search by name. If no item matches, index ends equal to the item count, one past
        // the last position.
        int index = 0;
        while (index < spinner.getAdapter().getCount()) {
            if (selectedLocation.getName().equals(spinner.getAdapter().getItem(index))) {
                break;
            } else {
                index++;
            }
        }

        try {
            // Any IndexOutOfBoundsException from the one-past-the-end index is swallowed, so a
            // missing name simply leaves the selection as it is.
            spinner.setSelection(index);
        } catch (IndexOutOfBoundsException e) {
            // -- this is not important --------------------------------------
        }
    }

    private Dialog createDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.confirm_delete)
                .setPositiveButton(
                        R.string.yes,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                try {
                                    // Deletes whatever selectedLocation holds when Yes is pressed,
                                    // then rebuilds the list so the removed name disappears.
                                    locationService.delete(selectedLocation);
                                    updateSpinner();
                                } catch (Exception e) {
                                    showMessage(getResources().getString(R.string.error) + e.getMessage());
                                    Log.e("PhotoTools", e.getMessage(), e);
                                }
                            }
                        })
                .setNegativeButton(
                        R.string.no,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });

        return builder.create();
    }

    private void updateFromStoredLocation(String selectedItem) {
        // Live updates are stopped first so a late fix cannot overwrite the stored location. This
        // also clears the detail fields when permission is held.
        unregisterListener();
        try {
            // Lookup is by name only: a Location built from the spinner text serves as the key,
            // and the full record comes back from the service.
            selectedLocation = locationService.getDetails(new Location(selectedItem));
            updateLocation();
        } catch (Exception e) {
            showMessage(R.string.problem_restoring_location);
            Log.e("PhotoTools", e.getMessage(), e);
        }
    }

    private void registerLocationListener(String provider) {
        // Without fine-location permission this returns at once and nothing is registered. The
        // check is given request code 0.
        if (!Permissions.Companion.runtimePermissionCheck(this, Manifest.permission.ACCESS_FINE_LOCATION, 0)) {
            return;
        }

        // Removes any earlier registration so only one provider feeds the shared listener at a
        // time.
        unregisterListener();
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // The cached last fix, if any, is shown right away so the screen is not empty until the
        // first update arrives.
        fetchedLocationDetails = locationManager.getLastKnownLocation(provider);
        if (fetchedLocationDetails != null) {
            selectedLocation = new Location(provider, fetchedLocationDetails.getLatitude(), fetchedLocationDetails.getLongitude());
            updateLocation();
        }
        // A minimum time of 0 and a minimum distance of 0 ask for every update the provider
        // produces.
        locationManager.requestLocationUpdates(provider, 0, 0, locationListener);
    }

    private void unregisterListener() {
        // The silent check never prompts. Without permission nothing was registered, so nothing is
        // removed and the detail fields keep their text.
        if (!Permissions.Companion.runtimePermissionCheckSilent(this, Manifest.permission.ACCESS_FINE_LOCATION, false)) {
            return;
        }
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        locationManager.removeUpdates(locationListener);
        // Resets fetchedLocationDetails and the detail labels, but not the name, latitude and
        // longitude labels.
        cleanUpDetails();
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Saves the position rather than the name, so if stored locations change before resume
            // another item may end up selected.
            preferences.edit().putInt("sunset-last-location", spinner.getSelectedItemPosition()).commit();
        } catch (Exception e) {
            Log.e("PhotoTools", e.getMessage(), e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // Defaults to position 0, which is the first stored name, or "by gps" when none are
            // stored. The selection change then reaches the item-selected listener, which reloads
            // that source.
            spinner.setSelection(preferences.getInt("sunset-last-location", 0));
        } catch (Exception e) {
            Log.e("PhotoTools", e.getMessage(), e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops updates so the listener no longer touches this screen's views after it is gone.
        unregisterListener();
    }

    private Dialog createManualInputDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_location);
        dialog.setTitle("Manual Location Input");

        dialog.findViewById(R.id.buttonCancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

        dialog.findViewById(R.id.buttonSave).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String name = ((EditText) dialog.findViewById(R.id.editTextName)).getText().toString();
                        String latitude = ((EditText) dialog.findViewById(R.id.editTextLatitude)).getText().toString();
                        String longitude = ((EditText) dialog.findViewById(R.id.editTextLongitude)).getText().toString();

                        try {
                            // Commas become dots so "50,85" parses as 50.85. Text that still fails
                            // to parse throws NumberFormatException and ends in the "Input
                            // invalid" message.
                            double latitudeValue = Double.parseDouble(latitude.replaceAll(",", "."));
                            double longitudeValue = Double.parseDouble(longitude.replaceAll(",", "."));
                            // Overwrites the fields of the current selectedLocation; with nothing
                            // selected yet (no fix, nothing saved) a new one is made.
                            if (selectedLocation == null) {
                                selectedLocation = new Location(name);
                            }
                            selectedLocation.setName(name);
                            selectedLocation.setLatitude(latitudeValue);
                            selectedLocation.setLongitude(longitudeValue);

                            // Stored through the same insert call as the save dialog, after which
                            // the list is rebuilt and the new name selected in that order.
                            locationService.insert(selectedLocation);
                            updateSpinner();
                            updateSpinnerSelection();
                            dialog.dismiss();

                        } catch (Exception e) {
                            showMessage("Input invalid");
                            Log.e("PhotoTools", e.getMessage(), e);
                        }
                    }
                });

        return dialog;
    }

    private void updateSpinner() {
        List<Location> locationList = locationService.getAll();
        // Capacity is the stored count plus 2 for the provider entries, which always come after
        // all stored names.
        List<String> responseList = new ArrayList<String>(locationList.size() + 2);
        for (Location l : locationList) {
            responseList.add(l.getName());
        }
        responseList.add("by gps");
        responseList.add("by network");

        // The adapter is replaced each time rather than updated, so earlier positions are not
        // preserved.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getBaseContext(), R.layout.simple_list_item_1, responseList);
        spinner.setAdapter(adapter);
    }

    /**
     * Dereferences selectedLocation without a check, so every caller sets it first.
     */
    private void updateLocation() {
        ((TextView) findViewById(R.id.resultLabel)).setText(selectedLocation.getName());
        ((TextView) findViewById(R.id.resultLatitude)).setText(String.valueOf(selectedLocation.getLatitude()));
        ((TextView) findViewById(R.id.resultLongitude)).setText(String.valueOf(selectedLocation.getLongitude()));

        // Only live fixes carry time and sensor data. For stored locations this block is skipped
        // and the detail labels keep their previous text.
        if (fetchedLocationDetails != null) {
            Calendar cal = Calendar.getInstance();
            // The fix time is in milliseconds since the epoch, and the calendar converts it for
            // the date and time formats.
            cal.setTimeInMillis(fetchedLocationDetails.getTime());

            ((TextView) findViewById(R.id.resultDate)).setText(Constants.FORMAT_DATE.format(cal.getTime()));
            ((TextView) findViewById(R.id.resultTime)).setText(Constants.FORMAT_TIME.format(cal.getTime()));

            // Each optional value is written only when the fix reports it. Otherwise the label
            // keeps its earlier value, such as "0" from cleanUpDetails.
            if (fetchedLocationDetails.hasAccuracy()) {
                ((TextView) findViewById(R.id.resultAccuracy)).setText(Constants.FORMAT_DECIMAL.format(fetchedLocationDetails.getAccuracy()));
            }

            if (fetchedLocationDetails.hasAltitude()) {
                ((TextView) findViewById(R.id.resultAltitude)).setText(Constants.FORMAT_DECIMAL.format(fetchedLocationDetails.getAltitude()));
            }

            if (fetchedLocationDetails.hasBearing()) {
                ((TextView) findViewById(R.id.resultBearing)).setText(Constants.FORMAT_DECIMAL.format(fetchedLocationDetails.getBearing()));
            }

            if (fetchedLocationDetails.hasSpeed()) {
                ((TextView) findViewById(R.id.resultSpeed)).setText(Constants.FORMAT_DECIMAL.format(fetchedLocationDetails.getSpeed()));
            }

            // Each extra adds a leading newline, so non-empty text starts with a blank line and a
            // fix without extras shows an empty string.
            Bundle extras = fetchedLocationDetails.getExtras();
            StringBuilder sb = new StringBuilder();
            if (extras != null) {
                for (String key : extras.keySet()) {
                    // Every extra is printed as its value's text, whatever its type.
                    sb.append("\n").append(key).append(": ").append(extras.get(key));
                }
            }
            ((TextView) findViewById(R.id.resultExtras)).setText(sb.toString());
        }

        // Delete stays disabled when the shown name is exactly "gps" or "network", the provider
        // strings passed into Location for live fixes.
        deleteButton.setEnabled(!"gps".equals(selectedLocation.getName()) && !"network".equals(selectedLocation.getName()));
    }

    private void cleanUpDetails() {
        // Nulling this makes the next updateLocation skip the detail block until a new fix
        // arrives.
        fetchedLocationDetails = null;
        ((TextView) findViewById(R.id.resultDate)).setText("0");
        ((TextView) findViewById(R.id.resultTime)).setText("0");

        ((TextView) findViewById(R.id.resultAccuracy)).setText("0");
        ((TextView) findViewById(R.id.resultAltitude)).setText("0");
        ((TextView) findViewById(R.id.resultBearing)).setText("0");
        ((TextView) findViewById(R.id.resultSpeed)).setText("0");

        ((TextView) findViewById(R.id.resultExtras)).setText("0");
    }

    // -- template methods --------------------------------------------------

    @Override
    public String getToolbarText() {
        // Template hook supplying the toolbar title from resources.
        return getString(R.string.location_info);
    }

    @Override
    public int onCreateView() {
        // Template hook returning the layout to inflate. The view lookups in onViewCreated rely on
        // the ids in this layout.
        return R.layout.location_info;
    }

}
