/*
 * Form to create, edit or delete one item of the checklist named by PARAM_CHECKLIST_TITLE. An item
 * is looked up by its title paired with that checklist title, and PARAM_TITLE being present
 * selects edit mode. On save, a changed title is handled as delete plus insert, an unchanged title
 * as update, and a new item as insert. A blank title raises an error, which is sent to
 * CommonUtils.handleError and keeps the form open.
 */
package be.zalvitra.android.phototools.checklist;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import be.zalvitra.android.phototools.R;
import be.zalvitra.android.phototools.domain.CheckListItem;
import be.zalvitra.android.phototools.service.local.CheckListService;
import be.zalvitra.android.phototools.template.ToolTemplateActivity;
import be.zalvitra.android.utils.CommonUtils;

public class CrudCheckListItemActivity extends ToolTemplateActivity {

	/**
	 * Key for the item's title; it is present only when an existing item is edited.
	 */
	public static final String PARAM_TITLE = "checklist-item-title";
	/**
	 * Key for the owning checklist title; CheckListItemActivity sends it on both the add and the
	 * edit launch.
	 */
	public static final String PARAM_CHECKLIST_TITLE = "checklist-title";

	private EditText inputTitle;
	private EditText inputDescription;
	private Button saveButton;
	private Button deleteButton;

	private CheckListService service;
	private String currentTitle = null;
	private String currentCheckListTitle = null;

	@Override
	public int onCreateView() {
		return R.layout.crud_check_list_item;
	}

	@Override
	public String getToolbarText() {
		return getString(R.string.title_checklist);
	}

	@Override
	public void onViewCreated(View view,
			Bundle savedInstanceState) {
		service = new CheckListService(getApplicationContext());

		saveButton = findViewById(R.id.buttonSaveCheckList);
		deleteButton = findViewById(R.id.buttonDeleteCheckList);
		inputTitle = findViewById(R.id.inputCheckListTitle);
		inputDescription = findViewById(R.id.inputCheckListDescription);

		// getStringExtra returns null when the key is absent, so a create launch needs no extras
		// check.
		this.currentTitle = getIntent().getStringExtra(PARAM_TITLE);
		this.currentCheckListTitle = getIntent().getStringExtra(PARAM_CHECKLIST_TITLE);

		if(currentTitle != null) {

			saveButton.setText(getString(R.string.save_item));
			deleteButton.setText(getString(R.string.delete_item));

			// The item is loaded by the pair of its title and its checklist title.
			CheckListItem item = service.getItemDetails(new CheckListItem(currentTitle, currentCheckListTitle));
			inputTitle.setText(item.getTitle());
			inputDescription.setText(item.getDescription());
		} else {

			saveButton.setText(getString(R.string.create_item));
			deleteButton.setText(getString(R.string.reset));
		}

		saveButton.setOnClickListener(clickedView -> {
			try {
				// A fresh item is built instead of reusing the loaded one. Only the checklist, the
				// title and the description are set on it.
				CheckListItem item = new CheckListItem();
				String inTitle = inputTitle.getText().toString();
				String inDescription = inputDescription.getText().toString();

				item.setCheckList(currentCheckListTitle);
				// The old title is set first, so that deleteItem in the rename branch targets the
				// stored item.
				item.setTitle(currentTitle);

				// The check uses the trimmed text and rejects "   ", but the untrimmed text is
				// what gets stored.
				if(inTitle.trim().length() > 0) {
					// Example: renaming "Lens cap" to "Lens caps" deletes the "Lens cap" item,
					// inserts "Lens caps" and updates currentTitle to match.
					if(currentTitle != null && !currentTitle.equals(inTitle)) {
						// title changed: replace the old item with a new one
						service.deleteItem(item);
						item.setTitle(inTitle);
						item.setDescription(inDescription);
						service.insertItem(item);
						currentTitle = inTitle;
					} else if(currentTitle != null) {
						item.setDescription(inDescription);
						service.update(item);
					} else {
						item.setTitle(inTitle);
						item.setDescription(inDescription);
						service.insertItem(item);
					}
				} else {
					// Caught below; finish is skipped so the user can enter a title.
					throw new Exception(getString(R.string.error_input_incomplete));
				}
				finish();
			} catch(Exception e) {
				CommonUtils.handleError(getApplicationContext(), CrudCheckListItemActivity.class.getName(), e.getMessage(), e);
			}
		});

		deleteButton.setOnClickListener(clickedView -> {
			if(currentTitle != null) {
				confirmDelete(currentTitle);
			} else {
				inputDescription.setText("");
				inputTitle.setText("");
			}
		});
	}

	/**
	 * Deletes by the pair of this title and the current checklist title once confirmed. A failure
	 * shows a toast and the form stays open.
	 */
	private void confirmDelete(final String title) {
		AlertDialog.Builder builder = new AlertDialog.Builder(CrudCheckListItemActivity.this);
		builder.setMessage(R.string.confirm_delete)
				.setCancelable(false)
				.setPositiveButton(R.string.yes, (dialog, which) -> {
					try {
						service.deleteItem(new CheckListItem(title, currentCheckListTitle));
						dialog.dismiss();
						finish();
					} catch(Exception e) {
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
