/*
 * Manages lens types in a two-page pager: it shares local lens types with a community server,
 * reports server items, and builds name suggestions for auto-complete. onCreate builds the remote
 * lens-type service, and shareItem, reportItem and getService all need it. shareItem turns a
 * LensType into a CommunityLensType record before sending it. Each asynchronous call first shows a
 * loading message, then a success or failure message through the template activity. Name
 * suggestions come from a list supplied through setCachedItems when it has entries, and otherwise
 * from the local store.
 */
package be.zalvitra.android.phototools.lenstypes;

import android.os.Bundle;

import be.zalvitra.android.phototools.R;
import be.zalvitra.android.phototools.domain.LensType;
import be.zalvitra.android.phototools.items.BaseItemsViewPager;
import be.zalvitra.android.phototools.items.BaseListPageActivity;
import be.zalvitra.android.phototools.items.BaseSharedItem;
import be.zalvitra.android.phototools.service.LocalService;
import be.zalvitra.android.phototools.service.http.lenstypes.CommunityLensType;
import be.zalvitra.android.phototools.service.http.lenstypes.LensTypeService;
import be.zalvitra.android.phototools.service.http.lenstypes.LensTypeServiceImpl;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LensViewPager extends BaseItemsViewPager {

    /**
     * Null until onCreate runs.
     */
    private LensTypeService mService;
    /**
     * Holds the caller's list reference as passed to setCachedItems. When it is non-empty,
     * getAutoCompleteSuggestions reads it instead of the local store.
     */
    private List<LensType> cachedItems;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mService = new LensTypeServiceImpl("http://api.example").getService();
    }

    @Override
    public void updateRemoteItems() {

    }

    @Override
    public void shareItem(BaseSharedItem item) {
        // The loading message stays until one of the callbacks below replaces it.
        getTemplateActivity().showMessage(R.string.loading);
        CommunityLensType type = new CommunityLensType();
        // The cast requires the shared item to be a LensType; any other BaseSharedItem subtype
        // throws ClassCastException here.
        LensType lenstype = (LensType) item;
        type.setType(lenstype.getName());
        // A zoom sends its range as focallength (minimum) and maxfocal, so a 24-70 zoom gives 24
        // and 70. A prime lens sends only its single focal length and leaves maxfocal unset.
        if (lenstype.isZoom()) {
            type.setFocallength(lenstype.getMinFocal());
            type.setMaxfocal(lenstype.getMaxFocal());
        } else {
            type.setFocallength(lenstype.getFocal());
        }

        // enqueue runs the call off the calling thread. onResponse separates success from HTTP
        // error statuses, while onFailure covers requests that got no usable response.
        mService.shareItem(type).enqueue(new Callback<CommunityLensType>() {
            @Override
            public void onResponse(Call<CommunityLensType> call, Response<CommunityLensType> response) {
                getTemplateActivity().showMessage(
                        response.isSuccessful() ? R.string.item_shared : R.string.err_saving_item);
            }

            @Override
            public void onFailure(Call<CommunityLensType> call, Throwable t) {
                getTemplateActivity().showMessage(R.string.err_saving_item);
            }
        });

    }

    @Override
    public String getToolbarText() {
    return getString(R.string.manage_lenses);
    }

    @Override
    protected LocalService createLocalService() {
    return new be.zalvitra.android.phototools.service.local.LensTypeService(getActivity());
}

    @Override
    protected BaseListPageActivity getDiscoverPageInstance() {
        return LensDiscoverPageActivity.newInstance();
    }

    @Override
    protected BaseListPageActivity getOverviewPageInstance() {
        return null;
    }

    @Override
    protected String getDiscoverPageTitle() {
    return getString(R.string.title_lenstypes_discover);
    }

    @Override
    protected String getOverviewPageTitle() {
        return getString(R.string.title_lenstypes_overview);
    }

    public void reportItem(LensType item) {
        getTemplateActivity().showMessage(R.string.loading);
        // The server identifies the item by its get_id value. Messages follow the same
        // loading-then-result pattern as shareItem.
        mService.reportItem(item.get_id()).enqueue(new Callback<Void>() {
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
     * Returns lens names in list order. A null or empty cache falls back to
     * mLocalService.getAllItems(), whose entries must all be LensType or the cast throws. With no
     * items in either source the result is an empty array.
     */
    public String[] getAutoCompleteSuggestions() {
        if (cachedItems != null && !cachedItems.isEmpty()) {
            String[] result = new String[cachedItems.size()];
            for (int i=0; i<cachedItems.size(); i++) {
                result[i] = cachedItems.get(i).getName();
            }
            return result;
        }
        List<BaseSharedItem> items = mLocalService.getAllItems();
        String[] result = new String[items.size()];
        for (int i=0; i<items.size(); i++) {
            result[i] = ((LensType) items.get(i)).getName();
        }
        return result;
    }
    public LensTypeService getService() {
        return mService;
    }


    public void setCachedItems(List<LensType> cachedItems) {
        this.cachedItems = cachedItems;
    }
}
