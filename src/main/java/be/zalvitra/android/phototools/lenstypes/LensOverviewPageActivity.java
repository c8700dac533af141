package be.zalvitra.android.phototools.lenstypes;

import static be.zalvitra.android.phototools.lenstypes.LensTypeAdapter.mm;

import android.view.View;
import android.widget.EditText;

import be.zalvitra.android.phototools.R;
import be.zalvitra.android.phototools.domain.LensType;
import be.zalvitra.android.phototools.items.BaseSharedItemAdapter;
import be.zalvitra.android.phototools.items.TypeOverviewPageActivity;
import be.zalvitra.android.phototools.service.LocalService;
import be.zalvitra.android.phototools.service.local.LensTypeService;

/**
 * The stored lenses, with create, edit and delete: a lens has a name and a focal length, or a zoom
 * range when the longest focal length is filled in too.
 */
public class LensOverviewPageActivity extends TypeOverviewPageActivity<LensType> {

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
    protected int getHelpText() {
        return R.string.help_lenstypes;
    }

    /**
     * Opens the form empty for a new lens, or filled with the given one; its name stays fixed then.
     */
    @Override
    protected void showForm(final LensType lens) {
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
                f = parseNumber(focal.getText().toString());
                m = max.isEmpty() ? 0 : parseNumber(max);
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
            save(edit, item, lens == null);
        });
        edit.findViewById(R.id.button_cancel).setOnClickListener(v -> edit.setVisibility(View.GONE));
        edit.setVisibility(View.VISIBLE);
    }
}
