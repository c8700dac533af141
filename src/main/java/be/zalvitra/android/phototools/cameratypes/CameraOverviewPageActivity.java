/*
 * Cameras page of the generic type overview: it supplies the layout, title, help text, a
 * CameraTypeService for storage and a CameraTypeAdapter over the inherited items list. showForm
 * fills the inline edit panel, checks the input and hands a new CameraType to save, which inserts
 * or updates and then reloads the list.
 */
package be.zalvitra.android.phototools.cameratypes;

import static be.zalvitra.android.phototools.cameratypes.CameraTypeAdapter.mm;

import android.view.View;
import android.widget.EditText;

import be.zalvitra.android.phototools.R;
import be.zalvitra.android.phototools.domain.CameraType;
import be.zalvitra.android.phototools.items.BaseSharedItemAdapter;
import be.zalvitra.android.phototools.items.TypeOverviewPageActivity;
import be.zalvitra.android.phototools.service.LocalService;
import be.zalvitra.android.phototools.service.local.CameraTypeService;

/**
 * The stored cameras, with create, edit and delete: a camera has a name and a sensor width and
 * height in mm.
 */
public class CameraOverviewPageActivity extends TypeOverviewPageActivity<CameraType> {

    @Override
    public int onCreateView() {
        return R.layout.page_cameratypes_overview;
    }

    @Override
    public String getToolbarText() {
        return getString(R.string.title_cameratypes_overview);
    }

    @Override
    protected LocalService createLocalService() {
        return new CameraTypeService(getActivity());
    }

    @Override
    protected BaseSharedItemAdapter createAdapter() {
        // The adapter wraps the inherited items list itself, so refilling that list in updateItems
        // shows through once the adapter is notified.
        return new CameraTypeAdapter(getBaseContext(), items);
    }

    @Override
    protected int getHelpText() {
        return R.string.help_cameratypes;
    }

    /**
     * Opens the form empty for a new camera, or filled with the given one; its name stays fixed
     * then.
     */
    @Override
    protected void showForm(final CameraType camera) {
        final View edit = findViewById(R.id.edit);
        final EditText name = edit.findViewById(R.id.EditTextCameraName);
        final EditText width = edit.findViewById(R.id.EditTextSensorWidth);
        final EditText height = edit.findViewById(R.id.EditTextSensorHeight);
        // The name is the item's key, so it can be typed only for a new camera.
        name.setEnabled(camera == null);
        name.setText(camera == null ? "" : camera.getName());
        // mm trims the number, so a width of 36.0 shows as "36" and 23.456 shows as "23.46".
        width.setText(camera == null ? "" : mm(camera.getSensorWidth()));
        height.setText(camera == null ? "" : mm(camera.getSensorHeight()));
        // The listeners are set again on each opening, so the OK handler captures the camera shown
        // now rather than a previous one.
        edit.findViewById(R.id.button_ok).setOnClickListener(v -> {
            String n = name.getText().toString().trim();
            float w;
            float h;
            try {
                w = parseNumber(width.getText().toString());
                h = parseNumber(height.getText().toString());
            } catch (NumberFormatException e) {
                // Unparsable text shows an error and keeps the form open.
                showMessage(R.string.err_not_numeric);
                return;
            }
            // An empty name, or a width or height of zero or less (for example "0"), is rejected.
            if (n.isEmpty() || w <= 0 || h <= 0) {
                showMessage(R.string.input_incomplete);
                return;
            }
            // The constructor takes height before width, so the argument order is h, w.
            CameraType item = new CameraType(n, h, w);
            // A null camera means the form was opened for creation, so the item is inserted;
            // otherwise it is updated.
            save(edit, item, camera == null);
        });
        edit.findViewById(R.id.button_cancel).setOnClickListener(v -> edit.setVisibility(View.GONE));
        edit.setVisibility(View.VISIBLE);
    }
}
