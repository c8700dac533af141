/*
 * Manages the web links saved on the device through an inline edit panel (R.id.edit), used both to
 * create and to edit links. The create menu opens the panel, and so does an intent extra that
 * carries a URL to pre-fill. A confirmed entry goes into WebLinkService, and the list is then
 * reloaded from that store. A long click offers open, delete (after confirmation), edit and share,
 * and share posts the link to the community server. Every call to create or edit rebinds the
 * panel's OK button, so only the most recent handler runs.
 */
package be.zalvitra.android.phototools.links;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import be.zalvitra.android.phototools.R;
import be.zalvitra.android.phototools.domain.WebLink;
import be.zalvitra.android.phototools.helpers.HelpDialogUtils;
import be.zalvitra.android.phototools.service.local.WebLinkService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LinksOverviewPageActivity extends LinkListPageActivity {

    /**
     * Intent extra key for a URL that pre-fills the link field when the create panel opens.
     */
    public static final String LINK_PARAMETER = "shared-link";

    private Bundle args = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent i = getIntent();
        // The extras are checked for null first. If the key is present, the create panel opens
        // with this URL and an empty label.
        if (i.getExtras() != null && i.getExtras().containsKey(LINK_PARAMETER)) {
            createItem(i.getStringExtra(LINK_PARAMETER));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.shared_item_create, menu);
        return super.onCreateOptionsMenu(menu);
    }

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		final int id = item.getItemId();

        if (id == R.id.action_create) {
			createItem();
			return true;
        } else if (id == R.id.action_help_items) {
			HelpDialogUtils.createSimpleHelpDialog(getActivity(), R.string.help_local_links).show();
            return true;
        }
		return super.onOptionsItemSelected(item);
	}

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (args != null && args.containsKey(LINK_PARAMETER)) {
            createItem(args.getString(LINK_PARAMETER));
            args = null;
        }
    }

	/**
	 * Sends the whole WebLink at that position. The loading message stays until the callback
	 * reports the result.
	 */
	private void shareItem(int position) {
        getTemplateActivity().showMessage(R.string.loading);
        getService().shareItem((WebLink) adapter.getItem(position)).enqueue(new Callback<WebLink>() {
            @Override
            public void onResponse(Call<WebLink> call, Response<WebLink> response) {
                getTemplateActivity().showMessage(
                        response.isSuccessful() ? R.string.item_shared : R.string.err_saving_item);
            }

            @Override
            public void onFailure(Call<WebLink> call, Throwable t) {
                getTemplateActivity().showMessage(R.string.err_saving_item);
            }
        });
    }

    private void createItem() {
        createItem(null);
    }

    /**
     * A null url leaves the link field empty. The label is cleared and enabled again, because
     * editItem may have disabled it.
     */
    private void createItem(String url) {
        View edit = findViewById(R.id.edit);
        final EditText label = edit
                .findViewById(R.id.EditTextLinkLabel);
        label.setEnabled(true);
        label.setText("");
        final EditText link = edit
                .findViewById(R.id.EditTextWebLink);
        link.setText(url == null ? "" : url);
        // This lambda replaces any earlier OK listener, such as one set by editItem.
        edit.findViewById(R.id.button_ok).setOnClickListener(v -> {
            String l = label.getText().toString();
            String u = link.getText().toString();
            // Both fields need at least 3 characters. A label of "ab" fails: the incomplete-input
            // message appears and the panel stays open.
            if (l.length() >= 3 && u.length() >= 3) {
                WebLink item = new WebLink(l, u);
                ((WebLinkService) localService).insert(item);
                getTemplateActivity().showMessage(R.string.item_created);
                hideEditView();
                // The list is rebuilt from the store instead of adding to the adapter, so it shows
                // what the store holds after the insert.
                updateItems(localService.getAllItems());
            } else {
                getTemplateActivity().showMessage(R.string.input_incomplete);
            }
        });
        showEditView();
    }

    private void editItem(int position) {
        View edit = findViewById(R.id.edit);
        final WebLink item = (WebLink) adapter.getItem(position);
        final EditText label = edit
                .findViewById(R.id.EditTextLinkLabel);
        // The label is locked while editing, so only the URL can change.
        label.setEnabled(false);
        label.setText(item.getName());
        final EditText link = edit
                .findViewById(R.id.EditTextWebLink);
        link.setText(item.getUrl());
        edit.findViewById(R.id.button_ok).setOnClickListener(v -> {
            String l = label.getText().toString();
            String u = link.getText().toString();
            if (l.length() >= 3 && u.length() >= 3) {
                // The update is a delete followed by an insert of a fresh WebLink built from the
                // fields, with the label unchanged.
                WebLink updatedItem = new WebLink(l, u);
                ((WebLinkService) localService).delete(updatedItem);
                ((WebLinkService) localService).insert(updatedItem);
                getTemplateActivity().showMessage(R.string.item_updated);
                hideEditView();
                updateItems(localService.getAllItems());
            } else {
                getTemplateActivity().showMessage(R.string.input_incomplete);
            }
        });
        showEditView();
    }


    /**
     * Cancel is bound each time the panel opens and only hides it, without saving anything.
     */
    private void showEditView() {
        View view = findViewById(R.id.edit);
        view.setVisibility(View.VISIBLE);
        view.findViewById(R.id.button_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                hideEditView();
            }
        });
    }

    private void hideEditView() {
        View view = findViewById(R.id.edit);
        view.setVisibility(View.GONE);
    }

    @Override
    public String getToolbarText() {
        return getResources().getString(R.string.title_links_overview);
    }

    @Override
    public void onPause() {
        // Asks the host activity to rebuild its options menu on leaving, because this page
        // inflates its own create menu.
        getTemplateActivity().supportInvalidateOptionsMenu();
        super.onPause();
    }

    @Override
    protected void longClickOptions(View currentView, final int position) {
        currentView.findViewById(R.id.imageViewGlobe).setOnClickListener(v -> {
            openLink(position);
        });

        // Links on this page are already stored, so the save action is hidden.
        currentView.findViewById(R.id.imageViewSave).setVisibility(View.GONE);
		currentView.findViewById(R.id.imageViewDelete).setOnClickListener(v -> {
            deleteItem(position);
			resetOptions();
		});
        currentView.findViewById(R.id.imageViewEdit).setOnClickListener(v -> {
            editItem(position);
			resetOptions();
		});
        currentView.findViewById(R.id.imageViewShare).setOnClickListener(v -> {
            shareItem(position);
			resetOptions();
		});
    }

    /**
     * The item is captured before the dialog opens, so OK deletes this link from both the store
     * and the adapter. The cancel button has no listener and only dismisses the dialog.
     */
    private void deleteItem(int position) {
        final WebLink item = (WebLink) adapter.getItem(position);
        new AlertDialog.Builder(getActivity())
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(R.string.confirm_delete)
                .setMessage(R.string.confirm_delete_info)
                .setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((WebLinkService) localService).delete(item);
                        adapter.remove(item);
                        adapter.notifyDataSetChanged();
                    }
                })
                .setNegativeButton(R.string.cancel, null).show();
    }

}
