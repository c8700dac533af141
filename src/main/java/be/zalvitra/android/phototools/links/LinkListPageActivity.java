/*
 * Common base for the two web-link list pages. onCreate builds the community web-link service from
 * a stored server URL, and subclasses reach it through getService. A tapped row opens its link in
 * a viewer app. The list is backed by a LinkAdapter, the local WebLinkService and a shared page
 * layout, while subclasses supply the row options and toolbar text.
 */
package be.zalvitra.android.phototools.links;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import be.zalvitra.android.phototools.R;
import be.zalvitra.android.phototools.domain.WebLink;
import be.zalvitra.android.phototools.items.BaseListPageActivity;
import be.zalvitra.android.phototools.items.BaseSharedItemAdapter;
import be.zalvitra.android.phototools.service.LocalService;
import be.zalvitra.android.phototools.service.http.weblinks.WebLinksService;
import be.zalvitra.android.phototools.service.http.weblinks.WebLinksServiceImpl;
import be.zalvitra.android.phototools.service.local.WebLinkService;

public abstract class LinkListPageActivity extends BaseListPageActivity {

    /**
     * Setting holding the community server's URL, and its default.
     */
    public static final String URL_SETTING = "url-weblinks";
    public static final String DEFAULT_URL = "http://weblinks.example";

    private WebLinksService mService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The URL is read only here, so a changed setting takes effect only when the page is
        // created again.
        mService = new WebLinksServiceImpl(preferences.getString(URL_SETTING, DEFAULT_URL)).getService();
    }

    /**
     * The community server's links: shared from the overview page, listed and reported from the
     * discover page.
     */
    protected WebLinksService getService() {
        return mService;
    }

    @Override
    protected void openItem(int position) {
        // A plain tap does the same thing as the globe icon in the long-click options.
        openLink(position);
    }

    protected void openLink(int position) {
        // An exception from parsing the URL or starting the view intent is shown as a message
        // instead of crashing the page. For example, an ActivityNotFoundException is raised when
        // no app handles the link.
        try {
            startActivity(new Intent(
                    Intent.ACTION_VIEW, Uri.parse(((WebLink) adapter.getItem(position)).getUrl())));
        } catch (Exception e) {
			getTemplateActivity().showMessage(e.getMessage());
        }
    }

    @Override
    public BaseSharedItemAdapter createAdapter() {
        // The adapter wraps the page's items list and uses the base context.
        return new LinkAdapter(getBaseContext(), items);
    }

    @Override
    public LocalService createLocalService() {
        return new WebLinkService(getActivity());
    }

    @Override
    public int onCreateView() {
        return R.layout.page_links_overview;
    }
}
