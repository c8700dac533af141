package be.zalvitra.android.phototools.cameratypes;

import static be.zalvitra.android.phototools.cameratypes.CameraTypeAdapter.mm;

import android.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import be.zalvitra.android.phototools.R;
import be.zalvitra.android.phototools.domain.CameraType;
import be.zalvitra.android.phototools.helpers.HelpDialogUtils;
import be.zalvitra.android.phototools.items.BaseListPageActivity;
import be.zalvitra.android.phototools.items.BaseSharedItemAdapter;
import be.zalvitra.android.phototools.service.LocalService;
import be.zalvitra.android.phototools.service.local.CameraTypeService;

/**
 * The stored cameras, with create, edit and delete: a camera has a name and a sensor width and
 * height in mm.
 */
public class CameraOverviewPageActivity extends BaseListPageActivity {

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
        return new CameraTypeAdapter(getBaseContext(), items);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.shared_item_create, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_create) {
            showForm(null);
            return true;
        } else if (item.getItemId() == R.id.action_help_items) {
            HelpDialogUtils.createSimpleHelpDialog(getActivity(), R.string.help_cameratypes).show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void openItem(int position) {
        showForm((CameraType) adapter.getItem(position));
    }

    @Override
    protected void longClickOptions(View currentView, final int position) {
        currentView.findViewById(R.id.imageViewGlobe).setVisibility(View.GONE);
        currentView.findViewById(R.id.imageViewSave).setVisibility(View.GONE);
        currentView.findViewById(R.id.imageViewShare).setVisibility(View.GONE);
        currentView.findViewById(R.id.imageViewEdit).setOnClickListener(v -> {
            showForm((CameraType) adapter.getItem(position));
            resetOptions();
        });
        currentView.findViewById(R.id.imageViewDelete).setOnClickListener(v -> {
            deleteItem(position);
            resetOptions();
        });
    }

    /**
     * Opens the form empty for a new camera, or filled with the given one; its name stays fixed
     * then.
     */
    private void showForm(final CameraType camera) {
        final View edit = findViewById(R.id.edit);
        final EditText name = edit.findViewById(R.id.EditTextCameraName);
        final EditText width = edit.findViewById(R.id.EditTextSensorWidth);
        final EditText height = edit.findViewById(R.id.EditTextSensorHeight);
        name.setEnabled(camera == null);
        name.setText(camera == null ? "" : camera.getName());
        width.setText(camera == null ? "" : mm(camera.getSensorWidth()));
        height.setText(camera == null ? "" : mm(camera.getSensorHeight()));
        edit.findViewById(R.id.button_ok).setOnClickListener(v -> {
            String n = name.getText().toString().trim();
            float w;
            float h;
            try {
                w = Float.parseFloat(width.getText().toString());
                h = Float.parseFloat(height.getText().toString());
            } catch (NumberFormatException e) {
                showMessage(R.string.err_not_numeric);
                return;
            }
            if (n.isEmpty() || w <= 0 || h <= 0) {
                showMessage(R.string.input_incomplete);
                return;
            }
            CameraType item = new CameraType(n, h, w);
            if (camera == null) {
                ((CameraTypeService) localService).insert(item);
                showMessage(R.string.item_created);
            } else {
                ((CameraTypeService) localService).update(item);
                showMessage(R.string.item_updated);
            }
            edit.setVisibility(View.GONE);
            updateItems(localService.getAllItems());
        });
        edit.findViewById(R.id.button_cancel).setOnClickListener(v -> edit.setVisibility(View.GONE));
        edit.setVisibility(View.VISIBLE);
    }

    /**
     * The camera is removed only after the user confirms.
     */
    private void deleteItem(int position) {
        final CameraType item = (CameraType) adapter.getItem(position);
        new AlertDialog.Builder(getActivity())
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(R.string.confirm_delete)
                .setMessage(R.string.confirm_delete_info)
                .setPositiveButton(R.string.OK, (dialog, which) -> {
                    ((CameraTypeService) localService).delete(item);
                    adapter.remove(item);
                    adapter.notifyDataSetChanged();
                })
                .setNegativeButton(R.string.cancel, null).show();
    }
}
