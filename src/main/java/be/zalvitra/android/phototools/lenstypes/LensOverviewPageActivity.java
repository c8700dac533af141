package be.zalvitra.android.phototools.lenstypes;

import static be.zalvitra.android.phototools.lenstypes.LensTypeAdapter.mm;

import android.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import be.zalvitra.android.phototools.R;
import be.zalvitra.android.phototools.domain.LensType;
import be.zalvitra.android.phototools.helpers.HelpDialogUtils;
import be.zalvitra.android.phototools.items.BaseListPageActivity;
import be.zalvitra.android.phototools.items.BaseSharedItemAdapter;
import be.zalvitra.android.phototools.service.LocalService;
import be.zalvitra.android.phototools.service.local.LensTypeService;

/**
 * The stored lenses, with create, edit and delete: a lens has a name and a focal length, or a zoom
 * range when the longest focal length is filled in too.
 */
public class LensOverviewPageActivity extends BaseListPageActivity {

    @Override
    public int onCreateView() {
        return R.layout.page_lenstypes_overview;
    }

    @Override
    public String getToolbarText() {
        return getString(R.string.title_lenstypes_overview);
    }

    @Override
    protected LocalService createLocalService() {
        return new LensTypeService(getActivity());
    }

    @Override
    protected BaseSharedItemAdapter createAdapter() {
        return new LensTypeAdapter(getBaseContext(), items);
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
            HelpDialogUtils.createSimpleHelpDialog(getActivity(), R.string.help_lenstypes).show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void openItem(int position) {
        showForm((LensType) adapter.getItem(position));
    }

    @Override
    protected void longClickOptions(View currentView, final int position) {
        currentView.findViewById(R.id.imageViewGlobe).setVisibility(View.GONE);
        currentView.findViewById(R.id.imageViewSave).setVisibility(View.GONE);
        currentView.findViewById(R.id.imageViewShare).setVisibility(View.GONE);
        currentView.findViewById(R.id.imageViewEdit).setOnClickListener(v -> {
            showForm((LensType) adapter.getItem(position));
            resetOptions();
        });
        currentView.findViewById(R.id.imageViewDelete).setOnClickListener(v -> {
            deleteItem(position);
            resetOptions();
        });
    }

    /**
     * Opens the form empty for a new lens, or filled with the given one; its name stays fixed then.
     */
    private void showForm(final LensType lens) {
        final View edit = findViewById(R.id.edit);
        final EditText name = edit.findViewById(R.id.EditTextLensName);
        final EditText focal = edit.findViewById(R.id.EditTextFocal);
        final EditText maxFocal = edit.findViewById(R.id.EditTextMaxFocal);
        name.setEnabled(lens == null);
        name.setText(lens == null ? "" : lens.getName());
        focal.setText(lens == null ? "" : mm(lens.isZoom() ? lens.getMinFocal() : lens.getFocal()));
        maxFocal.setText(lens == null || !lens.isZoom() ? "" : mm(lens.getMaxFocal()));
        edit.findViewById(R.id.button_ok).setOnClickListener(v -> {
            String n = name.getText().toString().trim();
            String max = maxFocal.getText().toString().trim();
            float f;
            float m;
            try {
                f = Float.parseFloat(focal.getText().toString());
                m = max.isEmpty() ? 0 : Float.parseFloat(max);
            } catch (NumberFormatException e) {
                showMessage(R.string.err_not_numeric);
                return;
            }
            // A zoom needs a longest focal length above the shortest one.
            if (n.isEmpty() || f <= 0 || (!max.isEmpty() && m <= f)) {
                showMessage(R.string.input_incomplete);
                return;
            }
            LensType item = max.isEmpty() ? new LensType(n, f) : new LensType(n, f, m);
            if (lens == null) {
                ((LensTypeService) localService).insert(item);
                showMessage(R.string.item_created);
            } else {
                ((LensTypeService) localService).update(item);
                showMessage(R.string.item_updated);
            }
            edit.setVisibility(View.GONE);
            updateItems(localService.getAllItems());
        });
        edit.findViewById(R.id.button_cancel).setOnClickListener(v -> edit.setVisibility(View.GONE));
        edit.setVisibility(View.VISIBLE);
    }

    /**
     * The lens is removed only after the user confirms.
     */
    private void deleteItem(int position) {
        final LensType item = (LensType) adapter.getItem(position);
        new AlertDialog.Builder(getActivity())
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(R.string.confirm_delete)
                .setMessage(R.string.confirm_delete_info)
                .setPositiveButton(R.string.OK, (dialog, which) -> {
                    ((LensTypeService) localService).delete(item);
                    adapter.remove(item);
                    adapter.notifyDataSetChanged();
                })
                .setNegativeButton(R.string.cancel, null).show();
    }
}
