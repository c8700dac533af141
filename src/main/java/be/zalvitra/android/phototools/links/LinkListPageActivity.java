package be.zalvitra.android.phototools.links;

import android.content.Intent;
import android.net.Uri;

import be.zalvitra.android.phototools.R;
import be.zalvitra.android.phototools.domain.WebLink;
import be.zalvitra.android.phototools.items.BaseListPageActivity;
import be.zalvitra.android.phototools.items.BaseSharedItemAdapter;
import be.zalvitra.android.phototools.service.LocalService;
import be.zalvitra.android.phototools.service.local.WebLinkService;

/**
 * Shared base for both link pages. Tapping a row opens its URL with whichever app handles
 * ACTION_VIEW.
 */
public abstract class LinkListPageActivity extends BaseListPageActivity {

    @Override
    protected void openItem(int position) {
        openLink(position);
    }

    protected void openLink(int position) {
        // Any failure here is shown as a message instead of ending the page. One example is when
        // no app can handle the URL.
        try {
            startActivity(new Intent(
                    Intent.ACTION_VIEW, Uri.parse(((WebLink) adapter.getItem(position)).getUrl())));
        } catch (Exception e) {
			getTemplateActivity().showMessage(e.getMessage());
        }
    }

    @Override
    public BaseSharedItemAdapter createAdapter() {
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
