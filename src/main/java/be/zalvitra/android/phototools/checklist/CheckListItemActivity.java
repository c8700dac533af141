/*
 * Shows the items of one checklist, whose title arrives as a required intent extra. Tapping a row
 * flips its done flag, saves it and reloads the list. A long tap opens CrudCheckListItemActivity
 * to edit that item, and the add button opens the same editor for a new item. The check-all button
 * sets every item to the opposite of the first item's state on a worker thread, while a
 * cancellable progress dialog is shown. Every reload reads the list from CheckListService again
 * and restores the last tapped position, which is kept in SharedPreferences.
 */
package be.zalvitra.android.phototools.checklist;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import be.zalvitra.android.phototools.R;
import be.zalvitra.android.phototools.domain.CheckList;
import be.zalvitra.android.phototools.domain.CheckListItem;
import be.zalvitra.android.phototools.service.local.CheckListService;
import be.zalvitra.android.phototools.template.ToolTemplateActivity;

public class CheckListItemActivity extends ToolTemplateActivity {

	/**
	 * Intent key for the checklist title. It has the same string as
	 * CrudCheckListItemActivity.PARAM_TITLE, but here it names the checklist, not an item.
	 */
	public static final String PARAM_TITLE = "checklist-item-title";

    private static final int DIALOG_LOADING = 0;
    /**
     * Holds the most recent check-all worker, so that cancelling the dialog can interrupt it.
     */
    private Thread updateCheckedThread;
	
	private ListView itemsList;
	private CheckListService service;
	/**
	 * The title of the shown checklist; every lookup and both editor launches are keyed on it.
	 */
	private String currentCheckListTitle;
	private SharedPreferences prefs;

	@Override
	public int onCreateView() {
		return R.layout.check_list_item;
	}

	@Override
	public String getToolbarText() {
		return getString(R.string.title_checklist);
	}

	@Override
	public void onViewCreated(View view,
			Bundle savedInstanceState) {
		// The "PhotoToolsConfig" preferences file keeps the last tapped row position between
		// reloads.
		prefs = getSharedPreferences("PhotoToolsConfig", MODE_PRIVATE);
		service = new CheckListService(getApplicationContext());
		// getExtras() is not null-checked, so this activity must always be started with
		// PARAM_TITLE.
		currentCheckListTitle = getIntent().getExtras().getString(PARAM_TITLE);

		TextView textCheckListTitle = findViewById(R.id.textCheckListTitle);
		textCheckListTitle.setText(currentCheckListTitle);

		itemsList = findViewById(R.id.listViewCheckListItems);
		itemsList.setTextFilterEnabled(true);
		itemsList.setOnItemLongClickListener(new ListView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// The position is saved before leaving, so that onResume can scroll back to this
				// row.
				prefs.edit().putInt("prop-checklist-last-item", position).commit();
				CheckListItem item = (CheckListItem) itemsList.getItemAtPosition(position);
				// The editor finds the item by its title together with its checklist title, so
				// both are passed.
				Intent i = new Intent(getApplicationContext(), CrudCheckListItemActivity.class);
				i.putExtra(CrudCheckListItemActivity.PARAM_TITLE, item.getTitle());
				i.putExtra(CrudCheckListItemActivity.PARAM_CHECKLIST_TITLE, currentCheckListTitle);
				startActivity(i);
				return true;
			}
		});
		itemsList.setOnItemClickListener(new ListView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				prefs.edit().putInt("prop-checklist-last-item", position).commit();
				CheckListItem item = (CheckListItem) itemsList.getItemAtPosition(position);
				// The flag is flipped in memory and saved; updateList then rebuilds the rows from
				// storage, so the list shows the stored state.
				item.setDone(!item.isDone());
				service.update(item);
				updateList();
			}
		});
		updateList();
		findViewById(R.id.buttonAddCheckListItem).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent i = new Intent(getApplicationContext(), CrudCheckListItemActivity.class);
				i.putExtra(CrudCheckListItemActivity.PARAM_CHECKLIST_TITLE, currentCheckListTitle);
				startActivity(i);
			}
		});
		findViewById(R.id.buttonCheckAll).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				updateChecked();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads after returning from an editor, so that added, renamed or deleted items appear.
		updateList();
	}

	/**
	 * Builds a new adapter from a fresh lookup on each call instead of updating the old one, then
	 * restores the saved position (0 if none was saved).
	 */
	private void updateList() {
		final CheckList list = service.getDetails(new CheckList(this.currentCheckListTitle, ""));
        final CheckListItemAdapter adapter = new CheckListItemAdapter(getBaseContext(), R.layout.list_tools_item, list.getItems());
		itemsList.setAdapter(adapter);
		int position = prefs.getInt("prop-checklist-last-item", 0);
		itemsList.setSelection(position);
	}

	/**
	 * The progress dialog from onCreateDialog; the worker checks that it is still showing before
	 * dismissing it.
	 */
	private Dialog dialog;

    @Override
	protected Dialog onCreateDialog(int id) {
		switch(id){
			case DIALOG_LOADING:
				// The last two arguments make the dialog indeterminate and cancellable, so the
				// back key fires the cancel listener below.
				dialog = ProgressDialog.show(CheckListItemActivity.this, getString(R.string.title_updating), getString(R.string.please_hold_on), true, true);
				dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						// Cancelling the dialog also interrupts the worker thread while it is still
						// running, so it skips the bulk update.
						if(updateCheckedThread != null && updateCheckedThread.isAlive()) {
							updateCheckedThread.interrupt();
						}
					}
				});
				break;
			default:
				dialog = null;
		}
		return dialog;
	}

	private void updateChecked() {
		// The managed-dialog API calls onCreateDialog only the first time, so later runs reuse
		// this dialog and its cancel listener.
		showDialog(DIALOG_LOADING);
		updateCheckedThread = new Thread(new Runnable() {
			@Override
			public void run() {

				// Runs on the worker thread, so the storage reads and the bulk update stay off the
				// UI thread.
				CheckList list = service.getDetails(new CheckList(currentCheckListTitle, ""));
				if(list.getItems().size() < 1) {
					// nothing to toggle, just close the loading dialog
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Skips the dismiss when the user has already cancelled the dialog.
							if (dialog != null && dialog.isShowing()) {
								dismissDialog(DIALOG_LOADING);
							}
						}
					});
					return;
				}
				// toggle all items based on the state of the first one
				boolean checked = list.getItems().get(0).isDone();
				// Interruption is checked only here; a cancel after this point does not stop the
				// bulk update.
				if (Thread.currentThread().isInterrupted()) {
					return;
				}

				// Example: with items [done, undone, done], checked is true, so all three are
				// saved as not done.
				service.updateChecked(list, !checked);

				// Views and the managed dialog must be touched on the UI thread, so the reload and
				// the dismiss are posted there.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						updateList();
						if (dialog != null && dialog.isShowing()) {
							dismissDialog(DIALOG_LOADING);
						}
					}
				});
			}
		});
		updateCheckedThread.start();
	}
}
