/*
 * Turns a list of Tip objects into list rows. getView reuses a recycled row when one is given and
 * otherwise inflates list_item_tips, then puts the tip's content into its text_info view.
 */
package be.zalvitra.android.phototools.tips;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import be.zalvitra.android.phototools.R;
import be.zalvitra.android.phototools.domain.Tip;

import java.util.List;

public class TipsAdapter extends ArrayAdapter<Tip> {

    private List<Tip> mItems;

    public TipsAdapter(Context context, int textViewResourceId, List<Tip> objects) {
        super(context, textViewResourceId, objects);
        // Keeps the same list reference that was handed to the superclass, so getView reads the
        // items the adapter was built with.
        this.mItems = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        // convertView is null when no recycled row is available. Inflating with a null parent
        // means the list's layout params are not applied to the new row.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) super.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.list_item_tips, null);
        }

        Tip tip = mItems.get(position);

        // A null tip returns the row untouched, so a recycled row keeps showing the text of the
        // tip it held before.
        if (tip == null) {
            return view;
        }

        TextView tipText = (TextView) view.findViewById(R.id.text_info);
        if (tipText != null) {
            tipText.setText(tip.getContent());
        }

        return view;
    }
}
