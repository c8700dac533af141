/*
 * Feeds a list view with one row per gallery category, showing only the category's name in white
 * text on a transparent row background.
 */
package be.zalvitra.android.phototools.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import be.zalvitra.android.phototools.R;
import be.zalvitra.android.phototools.domain.GalleryCategory;

import java.util.List;

public class GalleryAdapter extends ArrayAdapter<GalleryCategory> {

    private List<GalleryCategory> items;
    private SharedPreferences prefs;

    public GalleryAdapter(Context context, int textViewResourceId, List<GalleryCategory> items) {
        super(context, textViewResourceId, items);
        this.items = items;
        this.prefs = context.getSharedPreferences("PhotoToolsConfig", Context.MODE_PRIVATE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // A null convertView means there is no row to reuse, so one is inflated from list_item.
        // Otherwise the old row is filled again, which is why the colours are set on every call.
        if (v == null) {
            LayoutInflater vi;
            vi = (LayoutInflater) super.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.list_item, null);
        }
        // Items are read from the list given to the constructor. A null entry leaves the row as
        // inflated or as it was last filled.
        GalleryCategory o = items.get(position);
        if (o != null) {
            TextView tt = v.findViewById(R.id.liText);

            if (tt != null) {
                v.setBackgroundColor(Color.TRANSPARENT);
                tt.setTextColor(Color.WHITE);
                tt.setText(o.getName());
            }
        }
        return v;
    }
}
