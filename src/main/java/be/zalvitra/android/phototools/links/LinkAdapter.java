/*
 * Supplies the name and URL shown on each web-link row by casting the item at that position to
 * WebLink. The base adapter holds the item list and does the rest of the row handling.
 */
package be.zalvitra.android.phototools.links;

import android.content.Context;

import be.zalvitra.android.phototools.domain.WebLink;
import be.zalvitra.android.phototools.items.BaseSharedItem;
import be.zalvitra.android.phototools.items.BaseSharedItemAdapter;

import java.util.List;

public class LinkAdapter extends BaseSharedItemAdapter {
    public LinkAdapter(Context context, List<BaseSharedItem> items) {
        super(context, items);
    }

    @Override
    protected String getItemName(int position) {
        return ((WebLink) mItems.get(position)).getName();
    }

    @Override
    protected String getItemInfo(int position) {
        return ((WebLink) mItems.get(position)).getUrl();
    }
}
