/*
 * Base list adapter for shared items. Subclasses supply each row's name and info text, and getView
 * fills a list_item_shared row with them, inflating the row or reusing a recycled one.
 */
package be.zalvitra.android.phototools.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import be.zalvitra.android.phototools.R;

import java.util.List;

/**
 * Rows of shared items: a name, an info line and the option icons a long press shows
 * (hidden until then).
 */
public abstract class BaseSharedItemAdapter extends ArrayAdapter<BaseSharedItem> {

    /**
     * Same list object that is passed to ArrayAdapter, so the adapter's add and remove calls and
     * the subclasses' reads act on one list.
     */
    protected List<BaseSharedItem> mItems;

    public BaseSharedItemAdapter(Context context, List<BaseSharedItem> items) {
        super(context, R.layout.list_item_shared, items);
        mItems = items;
    }

    protected abstract String getItemName(int position);

    protected abstract String getItemInfo(int position);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused; a new one is inflated only when none is offered.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.list_item_shared, parent, false);
        ((TextView) row.findViewById(R.id.item_name)).setText(getItemName(position));
        ((TextView) row.findViewById(R.id.item_info)).setText(getItemInfo(position));
        // A recycled row may still show the icons from a long press on another item, so they are
        // hidden on every bind.
        row.findViewById(R.id.item_options).setVisibility(View.GONE);
        return row;
    }
}
