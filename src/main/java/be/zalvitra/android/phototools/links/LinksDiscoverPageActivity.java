/*
 * Shows web links from the community server that are not already saved locally, and reloads them
 * each time the page resumes. A long click offers open, save and report on a row, and hides
 * delete, edit and share. Saving copies the link into the local store and drops it from the
 * displayed list. Reporting sends the link's id to the server. Server results and failures appear
 * as messages through the template activity.
 */
package be.zalvitra.android.phototools.links;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import be.zalvitra.android.phototools.R;
import be.zalvitra.android.phototools.domain.WebLink;
import be.zalvitra.android.phototools.helpers.HelpDialogUtils;
import be.zalvitra.android.phototools.items.BaseSharedItem;
import be.zalvitra.android.phototools.service.http.weblinks.WebLinks;
import be.zalvitra.android.phototools.service.local.WebLinkService;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LinksDiscoverPageActivity extends LinkListPageActivity {

    public static LinksDiscoverPageActivity newInstance() {
        return new LinksDiscoverPageActivity();
    }

    @Override
    protected void longClickOptions(View currentView, final int position) {
        // Listeners are rebound on every long click, so each one captures the position of the row
        // that was pressed.
        currentView.findViewById(R.id.imageViewGlobe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLink(position);
            }
        });

        currentView.findViewById(R.id.imageViewSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveLink(position);
                resetOptions();
            }
        });
        // Deleting, editing and sharing belong to locally stored links, so those actions are
        // hidden on this page.
        currentView.findViewById(R.id.imageViewDelete).setVisibility(View.GONE);
        currentView.findViewById(R.id.imageViewEdit).setVisibility(View.GONE);
        currentView.findViewById(R.id.imageViewShare).setVisibility(View.GONE);

        currentView.findViewById(R.id.imageViewReport).setVisibility(View.VISIBLE);
        currentView.findViewById(R.id.imageViewReport).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reportItem(position);
            }
        });
    }

    /**
     * The item is looked up by position when the report icon is clicked, and its get_id value is
     * sent to the server.
     */
    private void reportItem(int position) {
        WebLink item = (WebLink) adapter.getItem(position);
        getTemplateActivity().showMessage(R.string.loading);
        getService().reportItem(item.get_id()).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                getTemplateActivity().showMessage(
                        response.isSuccessful() ? R.string.item_reported : R.string.reporting_failed);
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                getTemplateActivity().showMessage(R.string.reporting_failed);
            }
        });
    }

    /**
     * Inserting the link and then removing it from the adapter makes it vanish at once. On later
     * refreshes handleItemsReceived filters it out because it is now stored locally.
     */
    private void saveLink(int position) {
        WebLink item = (WebLink) adapter.getItem(position);
        ((WebLinkService) localService).insert(item);
        adapter.remove(item);
        adapter.notifyDataSetChanged();
    }

    @Override
    public String getToolbarText() {
        return getResources().getString(R.string.title_links_discover);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.shared_item_help, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_help_items) {
            HelpDialogUtils.createSimpleHelpDialog(getActivity(),
                    R.string.help_remote_items).show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume keeps the list in step with links saved or deleted on other
        // pages.
        updateRemoteItems();
    }

    private void updateRemoteItems() {
        // Until the server answers, the page shows nothing rather than the stored links.
        updateItems(new ArrayList<BaseSharedItem>());
        getService().listItems().enqueue(new Callback<WebLinks>() {
            @Override
            public void onResponse(Call<WebLinks> call, Response<WebLinks> response) {
                // A successful status with a null body counts as a failure, so handleItemsReceived
                // never gets null.
                if (response.isSuccessful() && response.body() != null) {
                    handleItemsReceived(response.body());
                } else {
                    getTemplateActivity().showMessage(R.string.err_loading_failed);
                }
            }

            @Override
            public void onFailure(Call<WebLinks> call, Throwable t) {
                getTemplateActivity().showMessage(R.string.err_loading_failed);
            }
        });
    }

    /**
     * Keeps only server links that localItems.contains does not match, which relies on WebLink
     * equality. For example, if the server returns 5 links and 2 of them equal saved ones, 3 are
     * shown.
     */
    private void handleItemsReceived(WebLinks weblinks) {
        List<BaseSharedItem> localItems = localService.getAllItems();
        List<BaseSharedItem> itemsToDisplay = new ArrayList<>();
        for (WebLink item : weblinks.getWeblinks()) {
            if (!localItems.contains(item)) {
                itemsToDisplay.add(item);
            }
        }
        updateItems(itemsToDisplay);
    }
}
