package be.zalvitra.android.phototools.items;

import android.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import be.zalvitra.android.phototools.R;
import be.zalvitra.android.phototools.helpers.HelpDialogUtils;
import be.zalvitra.android.phototools.service.GenericService;

/**
 * A page of stored types (lenses, cameras): the menu creates one or shows the help, a tap or the
 * edit icon opens the page's form, the delete icon removes one after the user confirms.
 */
public abstract class TypeOverviewPageActivity<T extends BaseSharedItem> extends BaseListPageActivity {

    /**
     * Opens the form empty for a new item (null), or filled with the given one.
     */
    protected abstract void showForm(T item);

    protected abstract int getHelpText();

    @SuppressWarnings("unchecked")
    private GenericService<T> getService() {
        return (GenericService<T>) localService;
    }

    @SuppressWarnings("unchecked")
    private T getItem(int position) {
        return (T) adapter.getItem(position);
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
            HelpDialogUtils.createSimpleHelpDialog(getActivity(), getHelpText()).show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void openItem(int position) {
        showForm(getItem(position));
    }

    @Override
    protected void longClickOptions(View currentView, final int position) {
        currentView.findViewById(R.id.imageViewGlobe).setVisibility(View.GONE);
        currentView.findViewById(R.id.imageViewSave).setVisibility(View.GONE);
        currentView.findViewById(R.id.imageViewShare).setVisibility(View.GONE);
        currentView.findViewById(R.id.imageViewEdit).setOnClickListener(v -> {
            showForm(getItem(position));
            resetOptions();
        });
        currentView.findViewById(R.id.imageViewDelete).setOnClickListener(v -> {
            deleteItem(position);
            resetOptions();
        });
    }

    /**
     * Stores the form's item, new or edited, and closes the form.
     */
    protected void save(View form, T item, boolean isNew) {
        if (isNew) {
            getService().insert(item);
            showMessage(R.string.item_created);
        } else {
            getService().update(item);
            showMessage(R.string.item_updated);
        }
        form.setVisibility(View.GONE);
        updateItems(localService.getAllItems());
    }

    /**
     * The item is removed only after the user confirms.
     */
    private void deleteItem(int position) {
        final T item = getItem(position);
        new AlertDialog.Builder(getActivity())
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(R.string.confirm_delete)
                .setMessage(R.string.confirm_delete_info)
                .setPositiveButton(R.string.OK, (dialog, which) -> {
                    getService().delete(item);
                    adapter.remove(item);
                    adapter.notifyDataSetChanged();
                })
                .setNegativeButton(R.string.cancel, null).show();
    }
}
