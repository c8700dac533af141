/*
 * Builds the camera-type pager on top of BaseItemsViewPager and supplies its local store, discover
 * page, titles and two remote actions. onCreate must run first, because it creates the Retrofit
 * service that shareItem, reportItem and getService all use. Sharing copies a local CameraType
 * into a CommunityCameraType and posts it. Reporting sends only the item's id. Both actions show a
 * loading message at once, and the asynchronous callback then replaces it with a success or error
 * message through the template activity.
 */
package be.zalvitra.android.phototools.cameratypes;

import android.os.Bundle;

import be.zalvitra.android.phototools.R;
import be.zalvitra.android.phototools.domain.CameraType;
import be.zalvitra.android.phototools.items.BaseItemsViewPager;
import be.zalvitra.android.phototools.items.BaseListPageActivity;
import be.zalvitra.android.phototools.items.BaseSharedItem;
import be.zalvitra.android.phototools.service.LocalService;
import be.zalvitra.android.phototools.service.http.cameratypes.CameraTypesService;
import be.zalvitra.android.phototools.service.http.cameratypes.CameraTypesServiceImpl;
import be.zalvitra.android.phototools.service.http.cameratypes.CommunityCameraType;
import be.zalvitra.android.phototools.service.local.CameraTypeService;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CameraViewPager extends BaseItemsViewPager {

    /**
     * Retrofit interface created in onCreate; it stays null until then, so neither remote action
     * works before onCreate.
     */
    private CameraTypesService service;
    private List<CameraType> cachedItems;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        service = (new CameraTypesServiceImpl("http://community.example")).getService();
    }

    @Override
    public void updateRemoteItems() {
        // TODO are we going to implement this?
    }

    @Override
    public void shareItem(BaseSharedItem item) {
        // The pager only hands CameraType items to this method; any other BaseSharedItem subtype
        // would throw ClassCastException here.
        CameraType cameraType = (CameraType) item;

        // Only the name and the two sensor dimensions are copied into the outgoing object; no
        // other CameraType field is sent.
        CommunityCameraType shareItem = new CommunityCameraType();
        shareItem.setType(cameraType.getName());
        shareItem.setSensorheight(cameraType.getSensorHeight());
        shareItem.setSensorwidth(cameraType.getSensorWidth());

        // The loading message is shown before the request is queued; the callback's message
        // replaces it when the request ends.
        getTemplateActivity().showMessage(R.string.loading);

        // enqueue returns at once, and Retrofit delivers the callbacks on the Android main thread,
        // so they can update the UI directly.
        service.shareItem(shareItem).enqueue(new Callback<CommunityCameraType>() {
            @Override
            public void onResponse(Call<CommunityCameraType> call, Response<CommunityCameraType> response) {
                // A non-2xx HTTP answer gets the same error text as a network failure in
                // onFailure.
                getTemplateActivity().showMessage(
                        response.isSuccessful() ? R.string.item_shared : R.string.err_saving_item);
            }

            @Override
            public void onFailure(Call<CommunityCameraType> call, Throwable t) {
                getTemplateActivity().showMessage(R.string.err_saving_item);
            }
        });
    }

    @Override
    public String getToolbarText() {
        return getString(R.string.manage_camera_types);
    }

    @Override
    protected BaseListPageActivity getOverviewPageInstance() {
        return null;
    }

    @Override
    protected LocalService createLocalService() {
        // Local storage for the pager's items, built on the hosting activity as its context.
        return new CameraTypeService(getActivity());
    }

    @Override
    protected BaseListPageActivity getDiscoverPageInstance() {
        return CameraDiscoverPageActivity.newInstance();
    }

    @Override
    protected String getDiscoverPageTitle() {
        return getString(R.string.title_cameratypes_discover);
    }

    @Override
    protected String getOverviewPageTitle() {
        return getString(R.string.title_cameratypes_overview);
    }

    /**
     * Sends only the item's id to the report endpoint; success and failure messages are chosen the
     * same way as in shareItem.
     */
    public void reportItem(CameraType item) {
        getTemplateActivity().showMessage(R.string.loading);

        service.reportItem(item.get_id()).enqueue(new Callback<Void>() {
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
     * Returns the service created in onCreate, or null if onCreate has not run yet.
     */
    public CameraTypesService getService() {
        return service;
    }
}
