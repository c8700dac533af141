/*
 * Form to create or edit a checklist. If a PARAM_TITLE extra is present, it opens in edit mode:
 * the stored list is loaded, its title is locked, and the buttons mean save and delete. Otherwise
 * the buttons mean create and reset. Saving requires a non-empty title, then calls update or
 * insert and closes the screen. Any exception goes to CommonUtils.handleError and the screen stays
 * open. Deleting first asks for confirmation.
 */
package be.zalvitra.android.phototools.checklist;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import be.zalvitra.android.phototools.R;
import be.zalvitra.android.phototools.domain.CheckList;
import be.zalvitra.android.phototools.service.local.CheckListService;
import be.zalvitra.android.phototools.template.ToolTemplateActivity;
import be.zalvitra.android.utils.CommonUtils;

public class CrudCheckListActivity extends ToolTemplateActivity {

    /**
     * Intent key whose presence switches the form into edit mode.
     */
    public static final String PARAM_TITLE = "checklist-title";

    private EditText inputTitle;
    private EditText inputDescription;
    private Button saveButton;
    private Button deleteButton;

    private CheckListService service;
    /**
     * Null means create mode. It is set once from the extras and not changed after that.
     */
    private String currentTitle = null;

    @Override
    public int onCreateView() {
        return R.layout.crud_check_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        service = new CheckListService(getApplicationContext());

        saveButton = findViewById(R.id.buttonSaveCheckList);
        deleteButton = findViewById(R.id.buttonDeleteCheckList);
        inputTitle = findViewById(R.id.inputCheckListTitle);
        inputDescription = findViewById(R.id.inputCheckListDescription);

        // A create launch may carry no extras at all, so they are checked before reading.
        if (getIntent().getExtras() != null) {
            currentTitle = getIntent().getExtras().getString(PARAM_TITLE);
        }
        if (currentTitle != null) {

            // the title identifies an existing checklist, so it can't be edited
            inputTitle.setEnabled(false);

            saveButton.setText(getResources().getText(R.string.save_checklist));
            deleteButton.setText(getString(R.string.delete_checklist));

            // The stored list is loaded by its title, with an empty description.
            CheckList checklist = service.getDetails(new CheckList(currentTitle, ""));
            inputTitle.setText(checklist.getTitle());
            inputDescription.setText(checklist.getDescription());

        } else {

            inputTitle.setEnabled(true);

            saveButton.setText(getString(R.string.create_checklist));
            deleteButton.setText(getString(R.string.reset));
        }

        saveButton.setOnClickListener(clickedView -> {
            try {
                // An edit starts from the stored list, so its items are kept.
                CheckList checkList = currentTitle != null ? service.getDetails(new CheckList(currentTitle)) : new CheckList();
                // In edit mode the title field is disabled and holds the loaded title, so the key
                // of the list does not change.
                checkList.setTitle(inputTitle.getText().toString());

                // The length is not trimmed, so a title of one space (length 1) passes this check.
                if (checkList.getTitle() == null || checkList.getTitle().length() < 1) {
                    throw new Exception(getString(R.string.error_input_incomplete));
                }

                checkList.setDescription(inputDescription.getText().toString());
                if (currentTitle != null) {
                    service.update(checkList);
                } else {
                    service.insert(checkList);
                }

                finish();

            } catch (Exception e) {
                // Validation errors and service failures both land here; finish is skipped, so the
                // user can correct the input.
                CommonUtils.handleError(getApplicationContext(), CrudCheckListActivity.class.getName(), e.getMessage(), e);
            }
        });

        // In create mode the second button acts as a reset and only clears the fields.
        deleteButton.setOnClickListener(clickedView -> {
            if (currentTitle != null) {
                confirmDelete(new CheckList(CrudCheckListActivity.this.currentTitle, ""));
            } else {
                inputDescription.setText("");
                inputTitle.setText("");
            }
        });
    }

    @Override
    public String getToolbarText() {
        return getString(R.string.title_checklist);
    }

    /**
     * The dialog cannot be dismissed without a choice. A failed delete shows a toast and leaves
     * the activity open.
     */
    private void confirmDelete(final CheckList list) {
        AlertDialog.Builder builder = new AlertDialog.Builder(CrudCheckListActivity.this);
        builder.setMessage(R.string.confirm_delete)
                .setCancelable(false)
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    try {
                        service.delete(list);
                        dialog.dismiss();
                        finish();
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), getString(R.string.err_deleting_item), Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton(R.string.no, (dialog, which) -> {
                    dialog.cancel();
                });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
