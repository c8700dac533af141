/*
 * Calculates flash exposure from the relation guide number = distance × aperture, in two ways. The
 * submit button reads three text fields, requires exactly one to be empty and fills it from the
 * other two. The up/down buttons step a shared trio of values (guidenumber, distance, aperture).
 * When the stepped value's toggle is checked, updateValue recomputes the other checked value while
 * the single unchecked one stays as it is, and printValue formats each value into its text view.
 * The trio and the stopsA and unit settings are read from SharedPreferences in onResume and the
 * trio is written back in onPause.
 */
package be.zalvitra.android.phototools.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import be.zalvitra.android.phototools.OptionsActivity;
import be.zalvitra.android.phototools.R;
import be.zalvitra.android.phototools.template.ToolTemplateActivity;

public class FlashExposureCalculator extends ToolTemplateActivity {
    /**
     * Names the manual field that is left empty and therefore receives the computed result.
     */
    private enum EmptyField {
        DISTANCE,
        GUIDENUMBER,
        APERTURE
    }

    /**
     * Step direction handed to calculateValue to choose increase or decrease.
     */
    private enum Direction {
        UP,
        DOWN
    }

    /**
     * Working values for the stepped calculator; these initial numbers only matter as the
     * fallbacks onResume uses when nothing has been saved yet.
     */
    private float aperture = 4;
    private float distance = 1;
    /**
     * Factor applied per aperture step, overwritten from the "stops-a" preference on resume; with
     * 1.414, f/4 steps up to 5.656.
     */
    private float stopsA = 1.414f;
    /**
     * Only compared with METER_TO_FEET to choose the "ft" or "m" label; distances are never
     * converted by it.
     */
    private float unit = OptionsActivity.Companion.getDEFAULT_UNIT();
    private int guidenumber = 10;

    /**
     * Limits checked only against the value a button steps to; values recomputed by updateValue
     * are not held to them.
     */
    private static final int MAX_GN = 300;
    private static final int MIN_GN = 1;
    private static final int MAX_APERTURE = 32;
    private static final int MIN_APERTURE = 1;
    private static final int MAX_DISTANCE = 100;
    private static final float MIN_DISTANCE = 0.1f;

    /* edit text fields */
    private EditText editFlashDistance;
    private EditText editFlashGN;
    private EditText editFlashAperture;

    /* image buttons */
    private ImageButton btnDownGN;
    private ImageButton btnDownAperture;
    private ImageButton btnDownDistance;
    private ImageButton btnUpGN;
    private ImageButton btnUpAperture;
    private ImageButton btnUpDistance;

    private ToggleButton btnLockGN;
    private ToggleButton btnLockAperture;
    private ToggleButton btnLockDistance;

    /* text views for flashguide */
    private TextView txtGN;
    private TextView txtAperture;
    private TextView txtDistance;

    private SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The file the options screen writes "stops-a" and "units" to, as the template's preferences.
        prefs = getActivity().getSharedPreferences("PhotoToolsConfig", Context.MODE_PRIVATE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        editFlashDistance = view.findViewById(R.id.EditTextFlashDistance);
        editFlashGN = view.findViewById(R.id.EditTextFlashGuideNumber);
        editFlashAperture = view.findViewById(R.id.EditTextFlashAperture);

        btnLockGN = view.findViewById(R.id.lock_gn);
        btnLockAperture = view.findViewById(R.id.lock_aperture);
        btnLockDistance = view.findViewById(R.id.lock_distance);
        btnDownGN = view.findViewById(R.id.down_gn);
        btnDownAperture = view.findViewById(R.id.down_aperture);
        btnDownDistance = view.findViewById(R.id.down_distance);
        btnUpGN = view.findViewById(R.id.up_gn);
        btnUpAperture = view.findViewById(R.id.up_aperture);
        btnUpDistance = view.findViewById(R.id.up_distance);

        /* flashguide */
        txtGN = view.findViewById(R.id.txt_gn);
        txtAperture = view.findViewById(R.id.txt_aperture);
        txtDistance = view.findViewById(R.id.txt_distance);

        // Starts with guide number as the one unchecked toggle, the same state a click on
        // btnLockGN produces, so exactly one of the three is unchecked from the start.
        btnLockGN.setChecked(false);
        btnLockAperture.setChecked(true);
        btnLockDistance.setChecked(true);

        /** DEFINING LISTENER FOR LOCK BUTTONS */
        View.OnClickListener lockListener = new LockOnClickListener();
        btnLockGN.setOnClickListener(lockListener);
        btnLockDistance.setOnClickListener(lockListener);
        btnLockAperture.setOnClickListener(lockListener);

        /** DEFINING LISTENER FOR UP DOWN BUTTONS */
        View.OnClickListener updownListener = new UpDownOnClickListener();
        btnDownGN.setOnClickListener(updownListener);
        btnDownAperture.setOnClickListener(updownListener);
        btnDownDistance.setOnClickListener(updownListener);

        btnUpGN.setOnClickListener(updownListener);
        btnUpAperture.setOnClickListener(updownListener);
        btnUpDistance.setOnClickListener(updownListener);

        // A NumberFormatException from parsing gets the localized not-numeric message; any other
        // exception, such as the one-field-empty check, shows its own message.
        view.findViewById(R.id.ButtonSubmitManualFlash).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    calculateManualInput();
                } catch (NumberFormatException e) {
                    getTemplateActivity().showMessage(R.string.err_not_numeric);
                } catch (Exception e) {
                    getTemplateActivity().showMessage(e.getMessage());
                }
            }

        });

    }

    @Override
    public void onResume() {
        super.onResume();

        // Settings are reread on every resume, so changes made in the options screen take effect
        // when returning here.
        stopsA = prefs.getFloat("stops-a", 1.414f);
        unit = prefs.getFloat("units", OptionsActivity.Companion.getDEFAULT_UNIT());

        // The current field values are the defaults, so a first run starts from f/4, distance 1
        // and guide number 10. These keys must stay identical to the ones written in onPause.
        aperture = prefs.getFloat("flash-calc-last-aperture", aperture);
        distance = prefs.getFloat("flash-calc-last-distance", distance);
        guidenumber = prefs.getInt("flash-last-guidenumber", guidenumber);

        /* printing flashGuide */
        printValue(txtGN);
        printValue(txtDistance);
        printValue(txtAperture);


    }

    @Override
    public void onPause() {
        super.onPause();

        // commit writes synchronously, so the values are stored before the pause finishes.
        SharedPreferences.Editor editor = prefs.edit();

        editor.putFloat("flash-calc-last-aperture", aperture);
        editor.putFloat("flash-calc-last-distance", distance);
        editor.putInt("flash-last-guidenumber", guidenumber);
        editor.commit();
    }

    /**
     * Only the exact empty string counts as empty; whitespace-only text counts as filled and then
     * fails Float.parseFloat, ending in the not-numeric message.
     */
    private boolean isEmpty(String str) {
        return "".equals(str);
    }

    private void calculateManualInput() throws Exception {
        EmptyField emptyField = null;
        String distanceStr = editFlashDistance.getText().toString();
        String guidenumberStr = editFlashGN.getText().toString();
        String apertureStr = editFlashAperture.getText().toString();

        // Each negated clause is one allowed pattern (only distance, only guide number or only
        // aperture empty); any other combination, including none or several empty, throws.
        if (!(isEmpty(distanceStr) && !isEmpty(guidenumberStr) && !isEmpty(apertureStr))
                && !(!isEmpty(distanceStr) && isEmpty(guidenumberStr) && !isEmpty(apertureStr))
                && !(!isEmpty(distanceStr) && !isEmpty(guidenumberStr) && isEmpty(apertureStr))) {
            throw new Exception(getResources().getString(R.string.err_leave_one_field_empty));
        }

        if (isEmpty(distanceStr))
            emptyField = EmptyField.DISTANCE;
        else if (isEmpty(guidenumberStr))
            emptyField = EmptyField.GUIDENUMBER;
        else if (isEmpty(apertureStr))
            emptyField = EmptyField.APERTURE;

        // Empty fields keep 0 and are never read, since each case below uses only the two filled
        // values.
        float d = 0;
        if (!isEmpty(distanceStr))
            d = Float.parseFloat(distanceStr);
        float gn = 0;
        if (!isEmpty(guidenumberStr))
            gn = Float.parseFloat(guidenumberStr);
        float a = 0;
        if (!isEmpty(apertureStr))
            a = Float.parseFloat(apertureStr);


        // emptyField is never null here, because the check above guarantees exactly one empty field.
        switch (emptyField) {
            // Results are rounded to two decimals: guide number 10 at f/2.8 gives 3.5714, times
            // 100 rounds to 357, shown as 3.57.
            case DISTANCE:
                editFlashDistance.setText("" + (Math.round((gn / a) * 100) / 100f));
                break;

            case GUIDENUMBER:
                // Guide number = distance × aperture; 3 at f/5.6 gives 16.8.
                editFlashGN.setText("" + (Math.round((d * a) * 100) / 100f));
                break;

            case APERTURE:
                editFlashAperture.setText("" + (Math.round((gn / d) * 100) / 100f));
                break;
        }
    }

    /* Listener for UP DOWN BUTTONS */
    private class UpDownOnClickListener implements View.OnClickListener {

        private static final String MIN_MAX_VALUE_EXCEEDED = "MIN/MAX value exceeded";
        private static final String PLEASE_ENTER_ONLY_NUMBERS = "Please enter only numbers";

        /**
         * Each branch computes the stepped value and checks it against its bound before storing
         * it. It then prints the value and, if that value's toggle is checked, lets updateValue
         * recompute the other checked value. From the defaults (guide number 10, distance 1,
         * aperture 4, guide number unchecked), distance up gives 2 and aperture becomes 10 / 2 =
         * 5.0. A value past its bound is not stored; the thrown message is shown instead.
         */
        public void onClick(View v) {
            try {
                if (v == btnDownGN) {
                    // The guide number is rounded to an int before the range check, so it always
                    // stays whole.
                    int gnDown = Math.round(calculateValue(txtGN, Direction.DOWN));
                    if (gnDown >= MIN_GN) {
                        guidenumber = gnDown;
                        printValue(txtGN);
                        if (btnLockGN.isChecked())
                            updateValue(txtGN, Direction.DOWN);
                    } else {
                        throw new Exception(MIN_MAX_VALUE_EXCEEDED);
                    }
                } else if (v == btnUpGN) {
                    int gnUp = Math.round(calculateValue(txtGN, Direction.UP));
                    if (gnUp <= MAX_GN) {
                        guidenumber = gnUp;
                        printValue(txtGN);
                        if (btnLockGN.isChecked())
                            updateValue(txtGN, Direction.UP);
                    } else {
                        throw new Exception(MIN_MAX_VALUE_EXCEEDED);
                    }
                } else if (v == btnDownDistance) {
                    float dDown = Math.round(calculateValue(txtDistance, Direction.DOWN));
                    if (dDown >= MIN_DISTANCE) {
                        // The stepped distance is rounded to a whole unit before the check. A
                        // recomputed 2.5 stepped down gives 1.5 and is stored as 2. From 1.0 or a
                        // recomputed 1.25, stepping down gives 0, which fails the MIN_DISTANCE check.
                        distance = dDown;
                        printValue(txtDistance);
                        if (btnLockDistance.isChecked())
                            updateValue(txtDistance, Direction.DOWN);
                    } else {
                        throw new Exception(MIN_MAX_VALUE_EXCEEDED);
                    }
                } else if (v == btnUpDistance) {
                    // Unlike the down case, the bound is checked on the unrounded value and
                    // rounding happens when storing, so 99.6 stepped up to 100.6 is refused.
                    float dUp = calculateValue(txtDistance, Direction.UP);
                    if (dUp <= MAX_DISTANCE) {
                        distance = Math.round(dUp);
                        printValue(txtDistance);
                        if (btnLockDistance.isChecked())
                            updateValue(txtDistance, Direction.UP);
                    } else {
                        throw new Exception(MIN_MAX_VALUE_EXCEEDED);
                    }
                } else if (v == btnDownAperture) {
                    // Aperture is stored unrounded, so repeated steps compound exactly on stopsA
                    // while printValue only rounds for display.
                    float aDown = calculateValue(txtAperture, Direction.DOWN);
                    if (aDown >= MIN_APERTURE) {
                        aperture = aDown;
                        printValue(txtAperture);
                        if (btnLockAperture.isChecked())
                            updateValue(txtAperture, Direction.DOWN);
                    } else {
                        throw new Exception(MIN_MAX_VALUE_EXCEEDED);
                    }
                } else if (v == btnUpAperture) {
                    float aUp = calculateValue(txtAperture, Direction.UP);
                    if (aUp <= MAX_APERTURE) {
                        aperture = aUp;
                        printValue(txtAperture);
                        if (btnLockAperture.isChecked())
                            updateValue(txtAperture, Direction.UP);
                    } else {
                        throw new Exception(MIN_MAX_VALUE_EXCEEDED);
                    }
                }
            } catch (NumberFormatException nfe) {
                getTemplateActivity().showMessage(PLEASE_ENTER_ONLY_NUMBERS);

            } catch (Exception e) {
                getTemplateActivity().showMessage(e.getMessage());
            }
        }

    }

    private class LockOnClickListener implements View.OnClickListener {
        /**
         * A click leaves the clicked toggle unchecked and the other two checked, overriding
         * whatever state the click itself gave it. This keeps exactly one toggle unchecked, which
         * getOtherEnabledField relies on.
         */
        public void onClick(View v) {
            if (v == btnLockGN) {
                btnLockGN.setChecked(false);
                btnLockDistance.setChecked(true);
                btnLockAperture.setChecked(true);
            } else if (v == btnLockAperture) {
                btnLockGN.setChecked(true);
                btnLockDistance.setChecked(true);
                btnLockAperture.setChecked(false);
            } else if (v == btnLockDistance) {
                btnLockGN.setChecked(true);
                btnLockDistance.setChecked(false);
                btnLockAperture.setChecked(true);
            }
        }
    }

    private void printValue(TextView tv) {

        // Rounds to one decimal, then replaces some computed values with nearby f-number labels,
        // e.g. 4 × 1.414 = 5.656 rounds to 5.7 and is shown as f/5.6. The else-if chain applies at
        // most one replacement, so a computed 3.4 shows as 3.3 while a computed 3.3 shows as 3.2.
        // Only the display changes; the aperture field keeps its unrounded value.
        if (tv == txtAperture) {
            float f = Math.round(aperture * 10) / 10f;
            if (f == 5.7f) {
                f = 5.6f;
            } else if (f == 11.3f) {

                f = 11.0f;
            } else if (f == 22.6f) {

                f = 22.0f;
            } else if (f == 3.4f) {

                f = 3.3f;
            } else if (f == 4.7f) {

                f = 4.8f;
            } else if (f == 13.4f) {

                f = 13.0f;
            } else if (f == 31.9f) {

                f = 32f;
            } else if (f == 3.6f) {

                f = 3.5f;
            } else if (f == 12.6f) {

                f = 13f;
            } else if (f == 14.2f) {

                f = 14.0f;
            } else if (f == 15.9f) {

                f = 16f;
            } else if (f == 17.9f) {

                f = 18f;
            } else if (f == 22.5f) {

                f = 22.0f;
            } else if (f == 1.7f) {

                f = 1.8f;
            } else if (f == 3.3f) {

                f = 3.2f;
            } else if (f == 19.0f) {

                f = 20f;
            }

            tv.setText("f/" + f);
        } else if (tv == txtDistance) {
            // Shown to one decimal with a label chosen by unit; the number itself is the same
            // under either label.
            float d = Math.round(distance * 10) / 10f;
            if (unit == OptionsActivity.Companion.getMETER_TO_FEET())
                tv.setText(d + " ft");
            else
                tv.setText(d + " m");
        } else if (tv == txtGN) {

            tv.setText("" + guidenumber);

        }

    }

    /**
     * Returns the stepped value without storing it, so the caller can check bounds first. Aperture
     * steps multiply or divide by stopsA, while distance and guide number add or subtract 1. A
     * view not matched here yields 0.
     */
    private float calculateValue(TextView tv, Direction dir) {
        float result = 0;
        if (tv == txtAperture) {
            result = aperture;
            if (dir == Direction.UP)
                result *= stopsA;
            else
                result /= stopsA;
        } else if (tv == txtDistance) {
            result = distance;
            if (dir == Direction.UP)
                result++;
            else
                result--;

        } else if (tv == txtGN) {
            result = guidenumber;
            if (dir == Direction.UP)
                result++;
            else
                result--;
        }

        return result;
    }

    /**
     * Keeps guide number = distance × aperture by recomputing the field chosen by
     * getOtherEnabledField from the other two, then prints only that field. Guide number is
     * rounded to an int, so distance 2 at f/5.6 gives 11.2, stored as 11.
     */
    private void updateValue(TextView tv, Direction dir) {
        TextView res = getOtherEnabledField(tv);
        if (res == txtAperture) {
            aperture = guidenumber / distance;

        } else if (res == txtGN) {
            guidenumber = Math.round(distance * aperture);

        } else if (res == txtDistance) {
            distance = guidenumber / aperture;

        }

        printValue(res);
    }

    /**
     * Returns the first checked field, in the order guide number, aperture, distance, that is not
     * tv. With exactly one toggle unchecked and tv checked, this is the other checked field; the
     * final branch falls back to distance.
     */
    private TextView getOtherEnabledField(TextView tv) {
        if (tv != txtGN && btnLockGN.isChecked()) {
            return txtGN;
        } else if (tv != txtAperture && btnLockAperture.isChecked()) {
            return txtAperture;
        } else if (tv != txtDistance && btnLockDistance.isChecked()) {
            return txtDistance;
        } else {
            return txtDistance;
        }

    }

    @Override
    public String getToolbarText() {
        return getString(R.string.flash_exposure_calculator);
    }

    @Override
    public int onCreateView() {
        return R.layout.flash_exposure_calculator;
    }
}
