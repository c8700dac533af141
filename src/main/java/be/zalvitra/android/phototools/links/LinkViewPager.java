/*
 * Web-link pager screen whose onCreate builds a Retrofit client that shareItem, reportItem and
 * getService all use. Calls to these methods must come after onCreate. Share and report calls run
 * asynchronously: a loading message shows first, then the callback replaces it with a success or
 * failure message. Local storage goes through WebLinkService, and the discover page comes from
 * LinksDiscoverPageActivity.
 */
package be.zalvitra.android.phototools.links;

import android.os.Bundle;

import be.zalvitra.android.phototools.R;
import be.zalvitra.android.phototools.domain.WebLink;
import be.zalvitra.android.phototools.items.BaseItemsViewPager;
import be.zalvitra.android.phototools.items.BaseListPageActivity;
import be.zalvitra.android.phototools.items.BaseSharedItem;
import be.zalvitra.android.phototools.service.LocalService;
import be.zalvitra.android.phototools.service.http.weblinks.WebLinksService;
import be.zalvitra.android.phototools.service.local.WebLinkService;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LinkViewPager extends BaseItemsViewPager {
	public static final String LINK_PARAMETER = "shared-link";

    private WebLinksService mService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mService stays null until this runs, so nothing that touches the service may run before
        // onCreate.
        RestAdapter lRestAdapter = new RestAdapter.Builder()
                .setEndpoint("http://weblinks.example")
                .build();
        this.mService = lRestAdapter.create(WebLinksService.class);
    }

	@Override
	protected BaseListPageActivity getOverviewPageInstance() {
		return null;
	}

	@Override
	public void shareItem(BaseSharedItem item) {
        getTemplateActivity().showMessage(R.string.loading);
        // The item must be a WebLink; any other BaseSharedItem fails this cast with
        // ClassCastException before any request is sent.
        mService.shareItem((WebLink) item, new retrofit.Callback<WebLink>() {
            @Override
            public void success(WebLink weblink, Response response) {
                getTemplateActivity().showMessage(R.string.item_shared);
            }
            @Override
            public void failure(RetrofitError error) {
                getTemplateActivity().showMessage(R.string.err_saving_item);
            }
        });
	}

    @Override
    public String getToolbarText() {
        return getString(R.string.manage_web_links);
    }

    @Override
    protected LocalService createLocalService() {
        return new WebLinkService(getActivity());
    }

    @Override
    public void updateRemoteItems() {

    }

    @Override
    protected BaseListPageActivity getDiscoverPageInstance() {
        return LinksDiscoverPageActivity.newInstance();
    }

    @Override
    protected String getDiscoverPageTitle() {
        return getString(R.string.manage_web_links);
    }

    /**
     * The overview title and the discover title both use the manage_web_links string.
     */
    @Override
    protected String getOverviewPageTitle() {
        return getString(R.string.manage_web_links);
    }

    public void reportItem(WebLink weblink) {
        getTemplateActivity().showMessage(R.string.loading);
        // Only the link's id is sent. The Void body is ignored, and only success or failure
        // decides the message.
        mService.reportItem(weblink.get_id(), new retrofit.Callback<Void>() {
            @Override
            public void success(Void s, Response response) {
                getTemplateActivity().showMessage(R.string.item_reported);
            }

            @Override
            public void failure(RetrofitError error) {
                getTemplateActivity().showMessage(R.string.reporting_failed);
            }
        });
    }

	/**
	 * Hands out the same client instance, so other classes share one endpoint configuration.
	 */
	public WebLinksService getService() {
		return mService;
	}
}
